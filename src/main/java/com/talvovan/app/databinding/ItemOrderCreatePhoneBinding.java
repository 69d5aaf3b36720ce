/*
 * Binds item_order_create_phone, a CardView root around a single EditText found by id etPhone and
 * exposed as phone. Both inflate overloads inflate the layout and hand its root to bind, which
 * either returns a complete binding or throws.
 */
package com.talvovan.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvovan.client.R;

public final class ItemOrderCreatePhoneBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final EditText phone;

  private ItemOrderCreatePhoneBinding(@NonNull CardView rootView, @NonNull EditText phone) {
    this.rootView = rootView;
    this.phone = phone;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOrderCreatePhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent lets the inflater build matching layout params; bind receives the inflated view
   * itself, not parent.
   */
  @NonNull
  public static ItemOrderCreatePhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_order_create_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOrderCreatePhoneBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.etPhone;
      EditText phone = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      // The root is cast only after etPhone is found, so a missing field is reported before a
      // wrong root type.
      return new ItemOrderCreatePhoneBinding((CardView) rootView, phone);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
