/*
 * Binds a filter category row layout. inflate builds
 * PlaceFilterLayoutIds.item_place_list_filter_category, and bind finds the icon, delimiter and
 * title among the root's descendants. The root is exposed twice, through getRoot and through the
 * public root field, and both are the same ConstraintLayout. bind throws NullPointerException
 * naming the first missing child, checked in the order icon, delimiter, title.
 */
package com.talvovan.placelist.placefilter.databinding;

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

import filter.PlaceFilterViewIds;
import filter.PlaceFilterLayoutIds;

public final class ItemPlaceListFilterCategoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView categoryIcon;

  @NonNull
  public final View delimiter;

  /**
   * Same object as rootView; this public field lets callers reach the root without calling
   * getRoot.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView title;

  private ItemPlaceListFilterCategoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView categoryIcon, @NonNull View delimiter, @NonNull ConstraintLayout root,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.categoryIcon = categoryIcon;
    this.delimiter = delimiter;
    this.root = root;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlaceListFilterCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlaceListFilterCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the row root. addView attaches it when
    // asked, which requires a non-null parent.
    View root = inflater.inflate(PlaceFilterLayoutIds.item_place_list_filter_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlaceListFilterCategoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = PlaceFilterViewIds.categoryIcon;
      ImageView categoryIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (categoryIcon == null) {
        break missingId;
      }

      id = PlaceFilterViewIds.delimiter;
      // Kept as a plain View, so a view of any type with this ID is accepted.
      View delimiter = ViewBindings.findChildViewById(rootView, id);
      if (delimiter == null) {
        break missingId;
      }

      // No lookup is needed because the root is this view. A root that is not a ConstraintLayout
      // throws ClassCastException here, before title is looked up.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = PlaceFilterViewIds.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ItemPlaceListFilterCategoryBinding((ConstraintLayout) rootView, categoryIcon,
          delimiter, root, title);
    }
    // id holds the last ID looked up, which is the missing one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
