/*
 * Collects the nine child views of view_basket_button into public final fields: card, texts, icon,
 * spacer, constraint Group, progress bar and badge. bind resolves them one at a time in
 * constructor order and throws as soon as one ID is missing. inflate puts the layout's content
 * inside the caller's parent and binds that parent, so getRoot returns the parent.
 */
package com.talvovan.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Group;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.Constants;
import res.UikitLayouts;

/**
 * View binding for the {@code view_basket_button} layout.
 */
public final class ViewBasketButtonBinding implements ViewBinding {
  /**
   * Root is the view passed to bind, which for inflate is the caller's parent rather than a view
   * created from the layout.
   */
  @NonNull
  private final View root;

  @NonNull
  public final CardView card;

  @NonNull
  public final TextView badge;

  /**
   * Group here is the ConstraintLayout helper; it is bound like any other view and must be present
   * for bind to succeed.
   */
  @NonNull
  public final Group group;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final Space spacer;

  @NonNull
  public final TextView title;

  @NonNull
  public final ProgressBar progress;

  private ViewBasketButtonBinding(@NonNull View root, @NonNull TextView title,
      @NonNull CardView card, @NonNull Space spacer, @NonNull Group group, @NonNull ImageView icon,
      @NonNull TextView label, @NonNull TextView subtitle, @NonNull ProgressBar progress,
      @NonNull TextView badge) {
    this.root = root;
    this.title = title;
    this.card = card;
    this.spacer = spacer;
    this.group = group;
    this.icon = icon;
    this.label = label;
    this.subtitle = subtitle;
    this.progress = progress;
    this.badge = badge;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static ViewBasketButtonBinding bind(@NonNull View rootView) {
    int id;
    // Nine lookups share one exit, and each assigns id before searching, so when any returns null
    // the block is left with id naming that view. With title and card found but spacer missing, id
    // equals Constants.spacer and the message reports its resource name; group and the rest are
    // never searched.
    missingId: {
      id = Constants.basketTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = Constants.card;
      CardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = Constants.spacer;
      Space spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      id = Constants.group;
      Group group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = Constants.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = Constants.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = Constants.basketSubtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = Constants.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = Constants.badge;
      TextView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      return new ViewBasketButtonBinding((View) rootView, title, card, spacer, group, icon, label,
          subtitle, progress, badge);
    }
    // getResourceName turns the numeric ID into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewBasketButtonBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated content to parent and returns parent, so bind
    // then searches the parent's hierarchy.
    inflater.inflate(UikitLayouts.view_basket_button, parent);
    return ViewBasketButtonBinding.bind(parent);
  }
}
