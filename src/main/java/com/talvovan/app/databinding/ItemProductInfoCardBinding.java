/*
 * Holds typed references to the views of the item_product_info_card layout: a ViewPager2, a
 * TabLayout and five text views, all under a ConstraintLayout root. inflate builds the tree and
 * delegates to bind. bind looks up seven children by id in a fixed order and aborts with
 * NullPointerException at the first one that is absent. A successful bind therefore guarantees
 * that every public field is non-null, and rootLayout is the root itself.
 */
package com.talvovan.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvovan.client.R;
import com.google.android.material.tabs.TabLayout;

public final class ItemProductInfoCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TabLayout dotsContainer;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView tvProductName;

  @NonNull
  public final TextView tvProductOldPriceForUnit;

  @NonNull
  public final TextView tvProductPriceForUnit;

  @NonNull
  public final TextView tvProductQuantity;

  @NonNull
  public final TextView tvProductUnit;

  @NonNull
  public final ViewPager2 vpProductPicturesList;

  private ItemProductInfoCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull TabLayout dotsContainer, @NonNull ConstraintLayout rootLayout,
      @NonNull TextView tvProductName, @NonNull TextView tvProductOldPriceForUnit,
      @NonNull TextView tvProductPriceForUnit, @NonNull TextView tvProductQuantity,
      @NonNull TextView tvProductUnit, @NonNull ViewPager2 vpProductPicturesList) {
    this.rootView = rootView;
    this.dotsContainer = dotsContainer;
    this.rootLayout = rootLayout;
    this.tvProductName = tvProductName;
    this.tvProductOldPriceForUnit = tvProductOldPriceForUnit;
    this.tvProductPriceForUnit = tvProductPriceForUnit;
    this.tvProductQuantity = tvProductQuantity;
    this.tvProductUnit = tvProductUnit;
    this.vpProductPicturesList = vpProductPicturesList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProductInfoCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProductInfoCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater compute layout params while leaving attachment to the
    // addView step. A true attachToParent with a null parent is not allowed.
    View root = inflater.inflate(R.layout.item_product_info_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProductInfoCardBinding bind(@NonNull View rootView) {
    int id;
    // Every break leaves id holding the id that was just searched, so the code after the block can
    // report exactly which view is missing. Ids of views found earlier are overwritten and play no
    // part in the message.
    missingId: {
      id = R.id.dotsContainer;
      // Returns null when no view under the root has this id. That null sends control straight to
      // the missing-view error.
      TabLayout dotsContainer = (TabLayout) ViewBindings.findChildViewById(rootView, id);
      if (dotsContainer == null) {
        break missingId;
      }

      // rootLayout needs no lookup because the root is cast directly and cannot be missing. A root
      // that is not a ConstraintLayout throws ClassCastException here, after dotsContainer was
      // found.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.tvProductName;
      TextView tvProductName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvProductName == null) {
        break missingId;
      }

      id = R.id.tvProductOldPriceForUnit;
      TextView tvProductOldPriceForUnit = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvProductOldPriceForUnit == null) {
        break missingId;
      }

      id = R.id.tvProductPriceForUnit;
      TextView tvProductPriceForUnit = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvProductPriceForUnit == null) {
        break missingId;
      }

      id = R.id.tvProductQuantity;
      TextView tvProductQuantity = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvProductQuantity == null) {
        break missingId;
      }

      id = R.id.tvProductUnit;
      TextView tvProductUnit = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvProductUnit == null) {
        break missingId;
      }

      id = R.id.vpProductPicturesList;
      ViewPager2 vpProductPicturesList = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (vpProductPicturesList == null) {
        break missingId;
      }

      // The root is passed twice: once as rootView for getRoot and once as rootLayout.
      return new ItemProductInfoCardBinding((ConstraintLayout) rootView, dotsContainer, rootLayout,
          tvProductName, tvProductOldPriceForUnit, tvProductPriceForUnit, tvProductQuantity,
          tvProductUnit, vpProductPicturesList);
    }
    // Reached only through a break. For example, if every view except tvProductUnit exists, id
    // equals R.id.tvProductUnit and the thrown message ends with that resource's entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
