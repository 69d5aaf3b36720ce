/*
 * Wraps a layout whose root is a FilterRangeView. inflate builds
 * PlaceFilterLayoutIds.item_place_list_filter_range, and bind casts the root and stores it as both
 * rootView and rangeSlider. Nothing is looked up by ID, so the only failures are a null root or
 * one of another type.
 */
package com.talvovan.placelist.placefilter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

import com.talvovan.uikit.FilterRangeView;

import filter.PlaceFilterLayoutIds;

public final class ItemPlaceListFilterRangeBinding implements ViewBinding {
  @NonNull
  private final FilterRangeView rootView;

  @NonNull
  public final FilterRangeView rangeSlider;

  private ItemPlaceListFilterRangeBinding(@NonNull FilterRangeView rootView,
      @NonNull FilterRangeView rangeSlider) {
    this.rootView = rootView;
    this.rangeSlider = rangeSlider;
  }

  @Override
  @NonNull
  public FilterRangeView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlaceListFilterRangeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlaceListFilterRangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the range view itself is returned; addView then attaches it,
    // needing a non-null parent.
    View root = inflater.inflate(PlaceFilterLayoutIds.item_place_list_filter_range, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlaceListFilterRangeBinding bind(@NonNull View rootView) {
    // Rejects null explicitly, since the cast below would let it through.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // ClassCastException here if the layout root is not a FilterRangeView.
    FilterRangeView rangeSlider = (FilterRangeView) rootView;

    return new ItemPlaceListFilterRangeBinding((FilterRangeView) rootView, rangeSlider);
  }
}
