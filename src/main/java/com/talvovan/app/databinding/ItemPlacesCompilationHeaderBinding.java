/*
 * Holds typed references to the views of the item_places_compilation_header layout: two text
 * views, a ShapeableImageView and the ConstraintLayout root. Both inflate methods build the view
 * tree and end in bind; bind can also take a root that was inflated elsewhere. bind looks up each
 * required child by id and throws at the first one it cannot find, so every field of a returned
 * binding is non-null.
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

public final class ItemPlacesCompilationHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView header;

  @NonNull
  public final ShapeableImageView image;

  /**
   * Same object as rootView, because bind casts the root itself rather than searching for a child
   * with this name.
   */
  @NonNull
  public final ConstraintLayout rootContainer;

  private ItemPlacesCompilationHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView description, @NonNull TextView header, @NonNull ShapeableImageView image,
      @NonNull ConstraintLayout rootContainer) {
    this.rootView = rootView;
    this.description = description;
    this.header = header;
    this.image = image;
    this.rootContainer = rootContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlacesCompilationHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlacesCompilationHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so that the inflater can derive layout params
    // from it without adding the view. The addView below is the only attach step, and
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.item_places_compilation_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlacesCompilationHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching. On a break, the id left in place names the first
    // missing view in the order description, header, image.
    missingId: {
      id = R.id.description;
      TextView description = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.header;
      TextView header = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.image;
      ShapeableImageView image = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      ConstraintLayout rootContainer = (ConstraintLayout) rootView;

      return new ItemPlacesCompilationHeaderBinding((ConstraintLayout) rootView, description, header,
          image, rootContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
