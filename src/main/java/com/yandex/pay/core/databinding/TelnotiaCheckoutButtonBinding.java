/*
 * Binds the views of a checkout button layout that is inflated directly into a caller's container:
 * two constraint groups, title and subtitle text, a progress bar, a label and a shimmer layout.
 * inflate fills parent and binds parent, so getRoot returns the container itself. bind resolves
 * seven ids in a fixed order and throws, naming the first absent one, before any binding exists.
 */
package com.yandex.pay.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import resources.Layouts;
import resources.ViewIds;

public final class TelnotiaCheckoutButtonBinding implements ViewBinding {
  @NonNull
  private final View rootView_;

  /**
   * Group is a constraint-layout helper view, yet it is found by id like any other child.
   */
  @NonNull
  public final Group primaryGroup;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final Group secondaryGroup;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView label;

  @NonNull
  public final ShimmerFrameLayout shimmer;

  private TelnotiaCheckoutButtonBinding(@NonNull View rootView_, @NonNull Group primaryGroup,
      @NonNull TextView title, @NonNull TextView subtitle, @NonNull Group secondaryGroup,
      @NonNull ProgressBar progressBar, @NonNull TextView label,
      @NonNull ShimmerFrameLayout shimmer) {
    this.rootView_ = rootView_;
    this.primaryGroup = primaryGroup;
    this.title = title;
    this.subtitle = subtitle;
    this.secondaryGroup = secondaryGroup;
    this.progressBar = progressBar;
    this.label = label;
    this.shimmer = shimmer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView_;
  }

  /**
   * A null parent is rejected before inflation, since the views are inflated into it.
   */
  @NonNull
  public static TelnotiaCheckoutButtonBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(Layouts.checkoutButton, parent);
    return bind(parent);
  }

  /**
   * Order is primaryGroup, title, subtitle, secondaryGroup, progressBar, checkoutLabel, shimmer,
   * and the label field is read from the checkoutLabel id. Example: with subtitle missing, the
   * lookups stop after title, subtitle's resource name is thrown, and later views are left
   * unchecked.
   */
  @NonNull
  public static TelnotiaCheckoutButtonBinding bind(@NonNull View rootView_) {
    int id;
    missingId: {
      id = ViewIds.primaryGroup;
      Group primaryGroup = ViewBindings.findChildViewById(rootView_, id);
      if (primaryGroup == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView_, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView_, id);
      if (subtitle == null) {
        break missingId;
      }

      id = ViewIds.secondaryGroup;
      Group secondaryGroup = ViewBindings.findChildViewById(rootView_, id);
      if (secondaryGroup == null) {
        break missingId;
      }

      id = ViewIds.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView_, id);
      if (progressBar == null) {
        break missingId;
      }

      id = ViewIds.checkoutLabel;
      TextView label = ViewBindings.findChildViewById(rootView_, id);
      if (label == null) {
        break missingId;
      }

      id = ViewIds.shimmer;
      ShimmerFrameLayout shimmer = ViewBindings.findChildViewById(rootView_, id);
      if (shimmer == null) {
        break missingId;
      }

      return new TelnotiaCheckoutButtonBinding(rootView_, primaryGroup, title, subtitle,
          secondaryGroup, progressBar, label, shimmer);
    }
    String missingId_ = rootView_.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId_));
  }
}
