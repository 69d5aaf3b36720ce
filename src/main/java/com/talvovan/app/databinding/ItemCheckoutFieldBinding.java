/*
 * Binds item_checkout_field, whose root is a CheckoutFieldView with no child views bound, so the
 * binding exposes only that view.
 */
package com.talvovan.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talvovan.app.view.checkout.CheckoutFieldView;
import com.talvovan.client.R;

public final class ItemCheckoutFieldBinding implements ViewBinding {
  @NonNull
  private final CheckoutFieldView rootView;

  /**
   * Same CheckoutFieldView as rootView; bind passes the one view for both constructor arguments.
   */
  @NonNull
  public final CheckoutFieldView root;

  private ItemCheckoutFieldBinding(@NonNull CheckoutFieldView rootView,
      @NonNull CheckoutFieldView root) {
    this.rootView = rootView;
    this.root = root;
  }

  @Override
  @NonNull
  public CheckoutFieldView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCheckoutFieldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCheckoutFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params; a true attachToParent adds the view below and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_checkout_field, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCheckoutFieldBinding bind(@NonNull View rootView) {
    // No child lookups follow, so a non-null root of the wrong class fails only at the
    // CheckoutFieldView cast, with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemCheckoutFieldBinding((CheckoutFieldView) rootView, (CheckoutFieldView) rootView);
  }
}
