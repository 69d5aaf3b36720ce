/*
 * Holds typed references to the item_product_option_header layout: the ConstraintLayout root plus
 * two text views, productOptionAsterisk and productOptionChoice. The inflate methods create the
 * tree and pass it to bind. bind casts the root, looks up both text views by id, and throws
 * NullPointerException naming whichever one it fails to find first.
 */
package com.talvovan.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvovan.client.R;

public final class ItemProductOptionHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView productOptionAsterisk;

  @NonNull
  public final TextView productOptionChoice;

  private ItemProductOptionHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout rootLayout, @NonNull TextView productOptionAsterisk,
      @NonNull TextView productOptionChoice) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.productOptionAsterisk = productOptionAsterisk;
    this.productOptionChoice = productOptionChoice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProductOptionHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProductOptionHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here. The view is attached by addView, and only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_product_option_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProductOptionHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root cast comes before the lookups, so a wrong root type surfaces as
      // ClassCastException rather than as a missing-id error.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.productOptionAsterisk;
      TextView productOptionAsterisk = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (productOptionAsterisk == null) {
        break missingId;
      }

      id = R.id.productOptionChoice;
      TextView productOptionChoice = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (productOptionChoice == null) {
        break missingId;
      }

      return new ItemProductOptionHeaderBinding((ConstraintLayout) rootView, rootLayout,
          productOptionAsterisk, productOptionChoice);
    }
    // Reached only by a break. If productOptionAsterisk exists but productOptionChoice does not,
    // id is R.id.productOptionChoice and that name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
