/*
 * Wraps the views of the item_deletable_addition layout in one object, so callers reach them
 * through typed fields instead of repeated lookups. A caller either calls inflate, which inflates
 * the layout and hands its root to bind, or calls bind directly on a root it already holds. Both
 * paths end in the private constructor, which stores the views that were found. bind requires each
 * looked-up child to exist and the root to be a ConstraintLayout, so a layout that drifts from
 * these fields fails at bind time rather than later, when a field is used.
 */
package com.talvovan.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvovan.client.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class ItemDeletableAdditionBinding implements ViewBinding {
  /**
   * Same object as itemAdditionDeletableContainer; it is kept private and exposed only through
   * getRoot, the ViewBinding interface method.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier bottomBarrier;

  @NonNull
  public final ShapeableImageView deleteAddress;

  @NonNull
  public final TextView descriptionBottom;

  @NonNull
  public final TextView descriptionTop;

  @NonNull
  public final View dishClicks;

  @NonNull
  public final ShapeableImageView iconRes;

  /**
   * Not looked up by ID: bind casts the root view itself into this field, so this field and
   * getRoot return one object.
   */
  @NonNull
  public final ConstraintLayout itemAdditionDeletableContainer;

  @NonNull
  public final TextView name;

  private ItemDeletableAdditionBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier bottomBarrier, @NonNull ShapeableImageView deleteAddress,
      @NonNull TextView descriptionBottom, @NonNull TextView descriptionTop, @NonNull View dishClicks,
      @NonNull ShapeableImageView iconRes, @NonNull ConstraintLayout itemAdditionDeletableContainer,
      @NonNull TextView name) {
    this.rootView = rootView;
    this.bottomBarrier = bottomBarrier;
    this.deleteAddress = deleteAddress;
    this.descriptionBottom = descriptionBottom;
    this.descriptionTop = descriptionTop;
    this.dishClicks = dishClicks;
    this.iconRes = iconRes;
    this.itemAdditionDeletableContainer = itemAdditionDeletableContainer;
    this.name = name;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDeletableAdditionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeletableAdditionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // left to the explicit addView below, so when attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.item_deletable_addition, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeletableAdditionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Each lookup stores its ID in id before searching, so when a break leaves the block, id
      // names the view that was missing. The first missing view in this order is the one reported.
      id = R.id.bottomBarrier;
      Barrier bottomBarrier = ViewBindings.findChildViewById(rootView, id);
      if (bottomBarrier == null) {
        break missingId;
      }

      id = R.id.delete_address;
      ShapeableImageView deleteAddress = ViewBindings.findChildViewById(rootView, id);
      if (deleteAddress == null) {
        break missingId;
      }

      id = R.id.descriptionBottom;
      TextView descriptionBottom = ViewBindings.findChildViewById(rootView, id);
      if (descriptionBottom == null) {
        break missingId;
      }

      id = R.id.descriptionTop;
      TextView descriptionTop = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTop == null) {
        break missingId;
      }

      id = R.id.dishClicks;
      View dishClicks = ViewBindings.findChildViewById(rootView, id);
      if (dishClicks == null) {
        break missingId;
      }

      id = R.id.iconRes;
      ShapeableImageView iconRes = ViewBindings.findChildViewById(rootView, id);
      if (iconRes == null) {
        break missingId;
      }

      // The container is the root itself, and findChildViewById searches beneath the root rather
      // than matching it, so the root is taken by cast. A root that is not a ConstraintLayout
      // throws ClassCastException here.
      ConstraintLayout itemAdditionDeletableContainer = (ConstraintLayout) rootView;

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      return new ItemDeletableAdditionBinding((ConstraintLayout) rootView, bottomBarrier,
          deleteAddress, descriptionBottom, descriptionTop, dishClicks, iconRes,
          itemAdditionDeletableContainer, name);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its resource name,
    // so the exception message shows which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
