/*
 * Binds an avatar image, a name label and a shimmer layout that are inflated straight into a
 * caller's container rather than under a root of their own. inflate adds the layout's views to
 * parent and then binds parent itself, so getRoot returns that container.
 */
package com.yandex.pay.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import resources.Layouts;
import resources.ViewIds;

public final class TelnotiaAvatarViewBinding implements ViewBinding {
  @NonNull
  private final View rootView_;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final TextView name;

  @NonNull
  public final ShimmerFrameLayout shimmer;

  private TelnotiaAvatarViewBinding(@NonNull View rootView_, @NonNull ImageView avatar,
      @NonNull TextView name, @NonNull ShimmerFrameLayout shimmer) {
    this.rootView_ = rootView_;
    this.avatar = avatar;
    this.name = name;
    this.shimmer = shimmer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView_;
  }

  /**
   * parent is required because the layout is inflated into it; the explicit check turns a missing
   * container into an NPE named parent before any inflation happens.
   */
  @NonNull
  public static TelnotiaAvatarViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(Layouts.avatarView, parent);
    return bind(parent);
  }

  /**
   * Looks up avatar, name and shimmer in that order; the first one missing stops the search, and
   * its id, still held in id, names it in the thrown exception. Any View type is accepted as the
   * root, with no cast.
   */
  @NonNull
  public static TelnotiaAvatarViewBinding bind(@NonNull View rootView_) {
    int id;
    missingId: {
      id = ViewIds.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView_, id);
      if (avatar == null) {
        break missingId;
      }

      id = ViewIds.name;
      TextView name = ViewBindings.findChildViewById(rootView_, id);
      if (name == null) {
        break missingId;
      }

      id = ViewIds.shimmer;
      ShimmerFrameLayout shimmer = ViewBindings.findChildViewById(rootView_, id);
      if (shimmer == null) {
        break missingId;
      }

      return new TelnotiaAvatarViewBinding(rootView_, avatar, name, shimmer);
    }
    String missingId_ = rootView_.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId_));
  }
}
