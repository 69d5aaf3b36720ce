/*
 * Binds the item_category_horizontal layout, a CardView root with two TextViews and a
 * ShapeableImageView. bind resolves the children in the order categoryAnnotation, categoryHeader,
 * categoryImage, stops at the first one missing and throws with that ID's resource name; the
 * inflate methods only produce the view and pass it on.
 */
package com.talvovan.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvovan.client.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class ItemCategoryHorizontalBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Looked up under R.id.categoryAnnotation, not under a name matching the field.
   */
  @NonNull
  public final TextView annotationText;

  /**
   * Looked up under R.id.categoryHeader.
   */
  @NonNull
  public final TextView headerText;

  @NonNull
  public final ShapeableImageView categoryImage;

  @NonNull
  public final CardView root;

  private ItemCategoryHorizontalBinding(@NonNull CardView rootView,
      @NonNull TextView annotationText, @NonNull TextView headerText,
      @NonNull ShapeableImageView categoryImage, @NonNull CardView root) {
    this.rootView = rootView;
    this.annotationText = annotationText;
    this.headerText = headerText;
    this.categoryImage = categoryImage;
    this.root = root;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCategoryHorizontalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCategoryHorizontalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with the parent for layout params only; addView below attaches it when requested,
    // so a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.item_category_horizontal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCategoryHorizontalBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every search so a break leaves it on the failed lookup: with categoryHeader
    // absent, the message ends in that ID's name.
    missingId: {
      id = R.id.categoryAnnotation;
      TextView annotationText = ViewBindings.findChildViewById(rootView, id);
      if (annotationText == null) {
        break missingId;
      }

      id = R.id.categoryHeader;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.categoryImage;
      ShapeableImageView categoryImage = ViewBindings.findChildViewById(rootView, id);
      if (categoryImage == null) {
        break missingId;
      }

      // Cast after all lookups, so a missing child is reported before a wrong root type would
      // raise ClassCastException.
      CardView root = (CardView) rootView;

      return new ItemCategoryHorizontalBinding((CardView) rootView, annotationText, headerText,
          categoryImage, root);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
