/*
 * Binds item_shop_other_category: a LinearLayoutCompat root, also exposed as container, holding a
 * categoryDescription text view and a categoryIcon image view. Both inflate overloads inflate the
 * layout and hand it to bind. bind looks up categoryDescription, then categoryIcon, and only then
 * casts the root, so a missing child is reported before a wrong root type.
 */
package com.talvovan.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvovan.client.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class ItemShopOtherCategoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Found under the ID categoryDescription.
   */
  @NonNull
  public final TextView descriptionText;

  /**
   * Found under the ID categoryIcon; the lookup result is assigned as ShapeableImageView, so a
   * view of another type under that ID fails with ClassCastException in bind.
   */
  @NonNull
  public final ShapeableImageView iconImage;

  @NonNull
  public final LinearLayoutCompat container;

  private ItemShopOtherCategoryBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextView descriptionText, @NonNull ShapeableImageView iconImage,
      @NonNull LinearLayoutCompat container) {
    this.rootView = rootView;
    this.descriptionText = descriptionText;
    this.iconImage = iconImage;
    this.container = container;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShopOtherCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShopOtherCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params; attaching is handled by the check below.
    View root = inflater.inflate(R.layout.item_shop_other_category, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShopOtherCategoryBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup; if categoryDescription is found and categoryIcon is not, id is
    // R.id.categoryIcon on exit.
    missingId: {
      id = R.id.categoryDescription;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.categoryIcon;
      ShapeableImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayoutCompat.
      LinearLayoutCompat container = (LinearLayoutCompat) rootView;

      return new ItemShopOtherCategoryBinding((LinearLayoutCompat) rootView, descriptionText,
          iconImage, container);
    }
    // Reached only by a break, with id naming the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
