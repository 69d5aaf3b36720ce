/*
 * Binds the item_place_info_header layout, a ConstraintLayout root with three TextViews (info,
 * name, like count) and two ImageViews (like, share). bind looks the children up in the order
 * info, like, likeCount, name, share, casting the root after info. It throws NullPointerException
 * naming the first id that is absent. Both inflate overloads create the views and route through
 * bind, so both paths end in the same checks.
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

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvovan.client.R;

public final class ItemPlaceInfoHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView infoText;

  /**
   * Same ConstraintLayout object as rootView.
   */
  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final ImageView likeIcon;

  @NonNull
  public final TextView likeCountText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final ImageView shareIcon;

  private ItemPlaceInfoHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView infoText, @NonNull ConstraintLayout headerLayout,
      @NonNull ImageView likeIcon, @NonNull TextView likeCountText, @NonNull TextView nameText,
      @NonNull ImageView shareIcon) {
    this.rootView = rootView;
    this.infoText = infoText;
    this.headerLayout = headerLayout;
    this.likeIcon = likeIcon;
    this.likeCountText = likeCountText;
    this.nameText = nameText;
    this.shareIcon = shareIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlaceInfoHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no parent-derived layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlaceInfoHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params only; attaching happens below only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_place_info_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlaceInfoHeaderBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id set.
    int id;
    missingId: {
      // Looked up first: with info and share both missing, the exception names info, because the
      // block exits at the first null.
      id = R.id.info;
      TextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      // The cast runs after info is found, so a root of another type throws ClassCastException
      // before the remaining four children are searched for.
      ConstraintLayout headerLayout = (ConstraintLayout) rootView;

      id = R.id.like;
      ImageView likeIcon = ViewBindings.findChildViewById(rootView, id);
      if (likeIcon == null) {
        break missingId;
      }

      id = R.id.likeCount;
      TextView likeCountText = ViewBindings.findChildViewById(rootView, id);
      if (likeCountText == null) {
        break missingId;
      }

      id = R.id.name;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      // The last lookup; getting past it means all five children exist and the binding is built.
      id = R.id.share;
      ImageView shareIcon = ViewBindings.findChildViewById(rootView, id);
      if (shareIcon == null) {
        break missingId;
      }

      return new ItemPlaceInfoHeaderBinding((ConstraintLayout) rootView, infoText, headerLayout,
          likeIcon, likeCountText, nameText, shareIcon);
    }
    // Reached only by break; id holds the failed lookup's id, and getResourceName gives its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
