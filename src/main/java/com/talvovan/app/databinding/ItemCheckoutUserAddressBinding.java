/*
 * Binds item_checkout_user_address, whose root is a CheckoutUserAddressView; no children are
 * bound, so inflate and bind both reduce to casting and wrapping that view.
 */
package com.talvovan.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talvovan.app.view.checkout.CheckoutUserAddressView;
import com.talvovan.client.R;

public final class ItemCheckoutUserAddressBinding implements ViewBinding {
  @NonNull
  private final CheckoutUserAddressView rootView;

  /**
   * Same instance as rootView; bind casts the one view once per constructor argument.
   */
  @NonNull
  public final CheckoutUserAddressView root;

  private ItemCheckoutUserAddressBinding(@NonNull CheckoutUserAddressView rootView,
      @NonNull CheckoutUserAddressView root) {
    this.rootView = rootView;
    this.root = root;
  }

  @Override
  @NonNull
  public CheckoutUserAddressView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCheckoutUserAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCheckoutUserAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params without taking the view; addView below attaches it only on
    // request and then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_checkout_user_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCheckoutUserAddressBinding bind(@NonNull View rootView) {
    // Apart from this null test, the only check is the CheckoutUserAddressView cast, which throws
    // ClassCastException for any other root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemCheckoutUserAddressBinding((CheckoutUserAddressView) rootView,
        (CheckoutUserAddressView) rootView);
  }
}
