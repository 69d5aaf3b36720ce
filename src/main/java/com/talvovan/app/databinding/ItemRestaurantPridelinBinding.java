/*
 * Holds typed references to the views of the item_restaurant_pridelin layout: a ConstraintLayout
 * root with collapse, desc, expand_icon, list, title and title_clicks children. Callers either
 * inflate the layout through one of the two inflate overloads, both of which end in bind, or pass
 * an already inflated view straight to bind. bind looks up each child by ID in a fixed order. It
 * either returns one instance holding all of them or throws, naming the first ID it could not
 * find.
 */
package com.talvovan.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvovan.client.R;

/**
 * Binds the views of item_restaurant_pridelin. Every field is resolved once in bind and never
 * reassigned.
 */
public final class ItemRestaurantPridelinBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView collapseText;

  @NonNull
  public final TextView descText;

  @NonNull
  public final ImageView expandIcon;

  /**
   * Same object as rootView, because bind casts the root instead of looking up a child; it gives
   * public access to the root typed as ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final RecyclerView recyclerList;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final View titleClicks;

  private ItemRestaurantPridelinBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView collapseText, @NonNull TextView descText, @NonNull ImageView expandIcon,
      @NonNull ConstraintLayout layout, @NonNull RecyclerView recyclerList,
      @NonNull TextView titleText, @NonNull View titleClicks) {
    this.rootView = rootView;
    this.collapseText = collapseText;
    this.descText = descText;
    this.expandIcon = expandIcon;
    this.layout = layout;
    this.recyclerList = recyclerList;
    this.titleText = titleText;
    this.titleClicks = titleClicks;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRestaurantPridelinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRestaurantPridelinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout params from
    // parent without adding it, and the inflater returns the layout's own root rather than the
    // parent; with a null parent the root gets no such params.
    View root = inflater.inflate(R.layout.item_restaurant_pridelin, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, since addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRestaurantPridelinBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before searching, so a break leaves id holding the ID that
    // failed; for example, if collapse and desc are found but expand_icon is not, id is
    // R.id.expand_icon when the block exits.
    missingId: {
      id = R.id.collapse;
      TextView collapseText = ViewBindings.findChildViewById(rootView, id);
      if (collapseText == null) {
        break missingId;
      }

      id = R.id.desc;
      TextView descText = ViewBindings.findChildViewById(rootView, id);
      if (descText == null) {
        break missingId;
      }

      id = R.id.expand_icon;
      ImageView expandIcon = ViewBindings.findChildViewById(rootView, id);
      if (expandIcon == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a ConstraintLayout; the collapse, desc and
      // expand_icon lookups run first, so a missing one of those is reported before a wrong root
      // type.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = R.id.list;
      RecyclerView recyclerList = ViewBindings.findChildViewById(rootView, id);
      if (recyclerList == null) {
        break missingId;
      }

      id = R.id.title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.title_clicks;
      View titleClicks = ViewBindings.findChildViewById(rootView, id);
      if (titleClicks == null) {
        break missingId;
      }

      return new ItemRestaurantPridelinBinding((ConstraintLayout) rootView, collapseText, descText,
          expandIcon, layout, recyclerList, titleText, titleClicks);
    }
    // Reached only through a break; getResourceName turns the integer ID into a package:type/entry
    // string, so the message ends in id/expand_icon in the example above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
