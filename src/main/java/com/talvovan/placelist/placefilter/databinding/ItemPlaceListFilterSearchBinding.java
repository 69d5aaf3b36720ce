/*
 * Wraps a layout whose root is a single EditText. inflate builds
 * PlaceFilterLayoutIds.item_place_list_filter_search, and bind casts that root, so search and
 * getRoot return one object. No child views are looked up.
 */
package com.talvovan.placelist.placefilter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

import filter.PlaceFilterLayoutIds;

public final class ItemPlaceListFilterSearchBinding implements ViewBinding {
  @NonNull
  private final EditText rootView;

  @NonNull
  public final EditText search;

  private ItemPlaceListFilterSearchBinding(@NonNull EditText rootView, @NonNull EditText search) {
    this.rootView = rootView;
    this.search = search;
  }

  @Override
  @NonNull
  public EditText getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlaceListFilterSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlaceListFilterSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so bind gets the EditText root; when attachToParent is true,
    // parent must be non-null for addView.
    View root = inflater.inflate(PlaceFilterLayoutIds.item_place_list_filter_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlaceListFilterSearchBinding bind(@NonNull View rootView) {
    // A null root would pass the cast below, so it is rejected here with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout root is not an EditText.
    EditText search = (EditText) rootView;

    return new ItemPlaceListFilterSearchBinding((EditText) rootView, search);
  }
}
