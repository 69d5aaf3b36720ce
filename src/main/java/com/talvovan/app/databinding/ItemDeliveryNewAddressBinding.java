/*
 * Binds item_delivery_new_address, whose whole layout is one TextView. bind needs no ID lookups,
 * so it only checks for null and casts the root.
 */
package com.talvovan.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talvovan.client.R;

public final class ItemDeliveryNewAddressBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView text;

  private ItemDeliveryNewAddressBinding(@NonNull TextView rootView, @NonNull TextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDeliveryNewAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeliveryNewAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params. Attachment, when requested, goes through
    // addView and so needs a non-null parent.
    View root = inflater.inflate(R.layout.item_delivery_new_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeliveryNewAddressBinding bind(@NonNull View rootView) {
    // Casting null does not throw, so without this check a binding holding null fields would be
    // returned.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // text and the root are one object. A root that is not a TextView throws ClassCastException
    // here.
    TextView text = (TextView) rootView;

    return new ItemDeliveryNewAddressBinding((TextView) rootView, text);
  }
}
