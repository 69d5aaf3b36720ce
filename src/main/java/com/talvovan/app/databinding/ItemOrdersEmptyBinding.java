/*
 * Binds the item_orders_empty layout, a CardView root with one MaterialButton under the shop id.
 * inflate creates the view tree and calls bind. bind casts the root to CardView, finds the button,
 * and either returns a binding or throws NullPointerException carrying the button id's resource
 * name.
 */
package com.talvovan.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvovan.client.R;
import com.google.android.material.button.MaterialButton;

public final class ItemOrdersEmptyBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Points at the same CardView object as rootView.
   */
  @NonNull
  public final CardView emptyCard;

  @NonNull
  public final MaterialButton shopButton;

  private ItemOrdersEmptyBinding(@NonNull CardView rootView, @NonNull CardView emptyCard,
      @NonNull MaterialButton shopButton) {
    this.rootView = rootView;
    this.emptyCard = emptyCard;
    this.shopButton = shopButton;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOrdersEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOrdersEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching is a separate step below when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_orders_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOrdersEmptyBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id set.
    int id;
    missingId: {
      // The cast runs first, so a root that is not a CardView throws ClassCastException before the
      // shop button is searched for.
      CardView emptyCard = (CardView) rootView;

      id = R.id.shop;
      MaterialButton shopButton = ViewBindings.findChildViewById(rootView, id);
      if (shopButton == null) {
        break missingId;
      }

      return new ItemOrdersEmptyBinding((CardView) rootView, emptyCard, shopButton);
    }
    // Reached only when the shop lookup returned null; the message carries that id's
    // package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
