/*
 * Binds item_restaurant_pridelin_all_places, a LinearLayout root holding an icon ImageView and a
 * name TextView. inflate creates the tree, attaches it to the parent only when asked and then
 * calls bind. bind looks up the icon first and the name second. A missing one stops it with an
 * exception naming that id; otherwise the holder stores both children and the root.
 */
package com.talvovan.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvovan.client.R;

/**
 * Binding for item_restaurant_pridelin_all_places. contentLayout is the root LinearLayout
 * itself.
 */
public final class ItemRestaurantPridelinAllPlacesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  /**
   * Found under the id icon; bind fails if it is absent.
   */
  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView nameView;

  private ItemRestaurantPridelinAllPlacesBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView iconView, @NonNull LinearLayout contentLayout, @NonNull TextView nameView) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.iconView = iconView;
    this.nameView = nameView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRestaurantPridelinAllPlacesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRestaurantPridelinAllPlacesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the parent only shapes layout params, and attachToParent true with
    // a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_restaurant_pridelin_all_places, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRestaurantPridelinAllPlacesBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so the shared error path can name whichever view was missing.
    // For example, it names name when the icon exists but name does not.
    missingId: {
      id = R.id.icon;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, before the name lookup
      // runs.
      LinearLayout contentLayout = (LinearLayout) rootView;

      id = R.id.name;
      TextView nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      return new ItemRestaurantPridelinAllPlacesBinding((LinearLayout) rootView, iconView,
          contentLayout, nameView);
    }
    // getResourceName turns the numeric id into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
