/*
 * Keeps typed references to the views of the item_profile_user_info layout: a bottom line, an
 * image, a name text and a phone text, plus the root. inflate creates the view tree without
 * attaching it, attaches it itself when asked, and then delegates to bind. bind finds each child
 * by id in turn and stops at the first one that is missing, throwing an exception with that id's
 * resource name. Otherwise it returns a holder whose fields are all non-null.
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

public final class ItemProfileUserInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so the layout may use any view class for this line.
   */
  @NonNull
  public final View bottomLineView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ShapeableImageView imageView;

  @NonNull
  public final TextView nameView;

  @NonNull
  public final TextView phoneView;

  private ItemProfileUserInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomLineView, @NonNull ConstraintLayout contentLayout,
      @NonNull ShapeableImageView imageView, @NonNull TextView nameView,
      @NonNull TextView phoneView) {
    this.rootView = rootView;
    this.bottomLineView = bottomLineView;
    this.contentLayout = contentLayout;
    this.imageView = imageView;
    this.nameView = nameView;
    this.phoneView = phoneView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProfileUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProfileUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is still passed so the inflated root gets layout params that match it. Passing
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_profile_user_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProfileUserInfoBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup currently being attempted. Each null result breaks out to the shared
    // exception, which names that id.
    missingId: {
      id = R.id.bottomLine;
      View bottomLineView = ViewBindings.findChildViewById(rootView, id);
      if (bottomLineView == null) {
        break missingId;
      }

      id = R.id.image;
      ShapeableImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // contentLayout is the root itself, cast rather than found, so it needs no id check.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.name;
      TextView nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      id = R.id.phone;
      TextView phoneView = ViewBindings.findChildViewById(rootView, id);
      if (phoneView == null) {
        break missingId;
      }

      return new ItemProfileUserInfoBinding((ConstraintLayout) rootView, bottomLineView,
          contentLayout, imageView, nameView, phoneView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
