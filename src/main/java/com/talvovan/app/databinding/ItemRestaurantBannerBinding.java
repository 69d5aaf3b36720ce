/*
 * Holds the views of item_restaurant_banner: title, description, emoji text, icon image and a
 * barrier, all under a ConstraintLayout root. inflate inflates without attaching, optionally adds
 * the result to the parent, then passes it to bind. bind looks the children up in the order
 * description, emoji, icon, iconBarrier, title. When several are missing, the exception names the
 * first of these in that order. Every field is set once in the constructor and never changes.
 */
package com.talvovan.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvovan.client.R;

public final class ItemRestaurantBannerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A Barrier is a constraint helper rather than a drawn view. It is still required here, and its
   * absence fails bind like any other view.
   */
  @NonNull
  public final Barrier iconBarrier;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView descriptionView;

  @NonNull
  public final TextView emojiView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView titleView;

  private ItemRestaurantBannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier iconBarrier, @NonNull ConstraintLayout contentLayout,
      @NonNull TextView descriptionView, @NonNull TextView emojiView, @NonNull ImageView iconView,
      @NonNull TextView titleView) {
    this.rootView = rootView;
    this.iconBarrier = iconBarrier;
    this.contentLayout = contentLayout;
    this.descriptionView = descriptionView;
    this.emojiView = emojiView;
    this.iconView = iconView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRestaurantBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRestaurantBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater give the root layout params that fit that parent.
    // Adding happens afterwards only when attachToParent is true, which then needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_restaurant_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRestaurantBannerBinding bind(@NonNull View rootView) {
    int id;
    // On any null lookup, control breaks to the error path with id still set to the failing id.
    // For example, if description and emoji resolve but icon does not, the message names icon.
    missingId: {
      id = R.id.description;
      TextView descriptionView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionView == null) {
        break missingId;
      }

      id = R.id.emoji;
      TextView emojiView = ViewBindings.findChildViewById(rootView, id);
      if (emojiView == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.iconBarrier;
      Barrier iconBarrier = ViewBindings.findChildViewById(rootView, id);
      if (iconBarrier == null) {
        break missingId;
      }

      // The root doubles as contentLayout; it is cast, not looked up.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.title;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      return new ItemRestaurantBannerBinding((ConstraintLayout) rootView, iconBarrier, contentLayout,
          descriptionView, emojiView, iconView, titleView);
    }
    // Converts the numeric id to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
