/*
 * Holds typed references to the views of item_restaurant_pridelin_place, a FrameLayout root with
 * image, image_foreground and name children. Both inflate overloads inflate that layout and pass
 * the result to bind. bind looks up the children by ID in order and returns a complete instance,
 * or throws a NullPointerException naming the first missing ID.
 */
package com.talvovan.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvovan.client.R;

/**
 * Binds item_restaurant_pridelin_place, whose root FrameLayout doubles as the layout field.
 */
public final class ItemRestaurantPridelinPlaceBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final View imageForeground;

  @NonNull
  public final FrameLayout layout;

  @NonNull
  public final TextView nameText;

  private ItemRestaurantPridelinPlaceBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView image, @NonNull View imageForeground, @NonNull FrameLayout layout,
      @NonNull TextView nameText) {
    this.rootView = rootView;
    this.image = image;
    this.imageForeground = imageForeground;
    this.layout = layout;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRestaurantPridelinPlaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRestaurantPridelinPlaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params here; attaching is left to the check below, so bind
    // receives the layout's own root rather than the parent the inflater would return when
    // attaching.
    View root = inflater.inflate(R.layout.item_restaurant_pridelin_place, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRestaurantPridelinPlaceBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so after a break it names the view that was not found,
    // e.g. R.id.name when image and image_foreground exist.
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.image_foreground;
      View imageForeground = ViewBindings.findChildViewById(rootView, id);
      if (imageForeground == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a FrameLayout; a missing image or
      // image_foreground is reported first because those lookups run earlier.
      FrameLayout layout = (FrameLayout) rootView;

      id = R.id.name;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      return new ItemRestaurantPridelinPlaceBinding((FrameLayout) rootView, image,
          imageForeground, layout, nameText);
    }
    // id still holds the last ID assigned, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
