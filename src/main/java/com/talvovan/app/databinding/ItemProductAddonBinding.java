/*
 * Holds typed references to the views of the item_product_addon layout. These are a check box with
 * its price text, a name text, and a counter card with add and delete image buttons around a count
 * text. Both inflate methods create the view tree and pass it to bind. bind resolves each child by
 * id and throws NullPointerException naming the first one it cannot find, so a returned binding
 * has every field set. rootLayout and getRoot return the same ConstraintLayout.
 */
package com.talvovan.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvovan.client.R;

public final class ItemProductAddonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox addon;

  @NonNull
  public final TextView addonPrice;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView productAddButton;

  @NonNull
  public final TextView productCount;

  @NonNull
  public final ImageView productDeleteButton;

  @NonNull
  public final TextView txtName;

  @NonNull
  public final CardView viewCounter;

  private ItemProductAddonBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox addon,
      @NonNull TextView addonPrice, @NonNull ConstraintLayout rootLayout,
      @NonNull ImageView productAddButton, @NonNull TextView productCount,
      @NonNull ImageView productDeleteButton, @NonNull TextView txtName,
      @NonNull CardView viewCounter) {
    this.rootView = rootView;
    this.addon = addon;
    this.addonPrice = addonPrice;
    this.rootLayout = rootLayout;
    this.productAddButton = productAddButton;
    this.productCount = productCount;
    this.productDeleteButton = productDeleteButton;
    this.txtName = txtName;
    this.viewCounter = viewCounter;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProductAddonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProductAddonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so that the inflater can build layout params for the new root.
    // Attaching happens in the addView step below, which runs only when attachToParent is true and
    // then requires parent to be non-null.
    View root = inflater.inflate(R.layout.item_product_addon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProductAddonBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is a single exit for failures. Each break skips the constructor and falls
    // through to the error path, with id still set to the view that was not found.
    missingId: {
      id = R.id.addon;
      // findChildViewById returns null when no view under the root carries this id. The cast
      // throws ClassCastException if the view it finds is of another type.
      CheckBox addon = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (addon == null) {
        break missingId;
      }

      id = R.id.addonPrice;
      TextView addonPrice = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (addonPrice == null) {
        break missingId;
      }

      // This root cast sits between lookups, so a root of the wrong type fails only after addon
      // and addonPrice have been found.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.productAddButton;
      ImageView productAddButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (productAddButton == null) {
        break missingId;
      }

      id = R.id.productCount;
      TextView productCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (productCount == null) {
        break missingId;
      }

      id = R.id.productDeleteButton;
      ImageView productDeleteButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (productDeleteButton == null) {
        break missingId;
      }

      id = R.id.txtName;
      TextView txtName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.viewCounter;
      CardView viewCounter = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (viewCounter == null) {
        break missingId;
      }

      return new ItemProductAddonBinding((ConstraintLayout) rootView, addon, addonPrice, rootLayout,
          productAddButton, productCount, productDeleteButton, txtName, viewCounter);
    }
    // getResourceName turns the numeric id into its full resource name. For example, when only the
    // counter card is absent, the message ends with a name ending in id/viewCounter.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
