/*
 * Binds item_shop_top_category, a ConstraintLayout root, also exposed as container, with an image
 * and a name child. The inflate overloads inflate the layout and call bind. bind finds image,
 * casts the root, then finds name. It returns a full instance, or throws a NullPointerException
 * with the resource name of the first ID it could not find.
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
import com.google.android.material.imageview.ShapeableImageView;

public final class ItemShopTopCategoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Assigned as ShapeableImageView, so a different view type under the image ID throws
   * ClassCastException during bind.
   */
  @NonNull
  public final ShapeableImageView image;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView nameText;

  private ItemShopTopCategoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView image, @NonNull ConstraintLayout container,
      @NonNull TextView nameText) {
    this.rootView = rootView;
    this.image = image;
    this.container = container;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShopTopCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShopTopCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only provides layout params; attaching happens below if requested.
    View root = inflater.inflate(R.layout.item_shop_top_category, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShopTopCategoryBinding bind(@NonNull View rootView) {
    int id;
    // Each ID is written to id before its lookup, so a break leaves the failing one there; a
    // missing name with image present leaves R.id.name.
    missingId: {
      id = R.id.image;
      ShapeableImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // The cast sits between the two lookups: a missing image is reported before a wrong root
      // type, and a wrong root type before a missing name.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.name;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      return new ItemShopTopCategoryBinding((ConstraintLayout) rootView, image, container,
          nameText);
    }
    // Builds the message from the resource name of the ID still in id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
