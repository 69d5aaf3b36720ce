/*
 * Binds the item_promo_description layout, a LinearLayout root holding a discount TextView.
 * inflate produces the tree and passes it to bind. bind finds the discount view by id below the
 * root and throws, naming that id, if it is absent. Otherwise it wraps the root and the discount
 * view in a holder whose fields never change.
 */
package com.talvovan.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvovan.client.R;

public final class ItemPromoDescriptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView discountView;

  /**
   * Refers to the same LinearLayout as rootView.
   */
  @NonNull
  public final LinearLayout contentLayout;

  private ItemPromoDescriptionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView discountView, @NonNull LinearLayout contentLayout) {
    this.rootView = rootView;
    this.discountView = discountView;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPromoDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPromoDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_promo_description, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPromoDescriptionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This is the only lookup, so the error path below can only ever report the discount id.
      id = R.id.discount;
      TextView discountView = ViewBindings.findChildViewById(rootView, id);
      if (discountView == null) {
        break missingId;
      }

      // Throws ClassCastException when the root is not a LinearLayout.
      LinearLayout contentLayout = (LinearLayout) rootView;

      return new ItemPromoDescriptionBinding((LinearLayout) rootView, discountView, contentLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
