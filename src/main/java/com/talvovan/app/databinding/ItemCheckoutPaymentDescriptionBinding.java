/*
 * Binds item_checkout_payment_description, whose whole content is one TextView root; the binding
 * gives typed access to it through getRoot and the root field.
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

public final class ItemCheckoutPaymentDescriptionBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView root;

  /**
   * One view is stored in both fields, so root and rootView are the same TextView.
   */
  private ItemCheckoutPaymentDescriptionBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
    this.root = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCheckoutPaymentDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCheckoutPaymentDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params here; the addView below runs when attachToParent is
    // true and then requires a non-null parent.
    View root = inflater.inflate(R.layout.item_checkout_payment_description, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCheckoutPaymentDescriptionBinding bind(@NonNull View rootView) {
    // Nothing else is validated: there are no child IDs, and a root of another class fails at the
    // TextView cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemCheckoutPaymentDescriptionBinding((TextView) rootView);
  }
}
