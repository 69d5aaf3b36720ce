/*
 * Binds view_filter_range's min and max EditTextWithSuffix inputs and the RangeSlider between them
 * into public final fields. inflate attaches the layout's content to the given parent and binds
 * the parent. bind resolves minInput, slider and maxInput in that order, building the binding only
 * if all three are found and otherwise throwing with the missing ID's resource name.
 */
package com.talvovan.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvovan.uikit.EditTextWithSuffix;
import com.google.android.material.slider.RangeSlider;

import res.Constants;
import res.UikitLayouts;

/**
 * View binding for the {@code view_filter_range} layout.
 */
public final class ViewFilterRangeBinding implements ViewBinding {
  @NonNull
  private final View root;

  @NonNull
  public final EditTextWithSuffix maxInput;

  @NonNull
  public final EditTextWithSuffix minInput;

  @NonNull
  public final RangeSlider slider;

  private ViewFilterRangeBinding(@NonNull View root,
      @NonNull EditTextWithSuffix minInput, @NonNull RangeSlider slider,
      @NonNull EditTextWithSuffix maxInput) {
    this.root = root;
    this.minInput = minInput;
    this.slider = slider;
    this.maxInput = maxInput;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static ViewFilterRangeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = Constants.minInput;
      // findChildViewById is generic, so the result is typed by the variable it is assigned to; a
      // view under this ID of another type would fail here with a ClassCastException.
      EditTextWithSuffix minInput = ViewBindings.findChildViewById(rootView, id);
      if (minInput == null) {
        break missingId;
      }

      id = Constants.slider;
      RangeSlider slider = ViewBindings.findChildViewById(rootView, id);
      if (slider == null) {
        break missingId;
      }

      id = Constants.maxInput;
      EditTextWithSuffix maxInput = ViewBindings.findChildViewById(rootView, id);
      if (maxInput == null) {
        break missingId;
      }

      return new ViewFilterRangeBinding((View) rootView, minInput, slider, maxInput);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewFilterRangeBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Parent as root means the inflater attaches the content and returns parent, so bind searches
    // the parent's hierarchy.
    inflater.inflate(UikitLayouts.view_filter_range, parent);
    return ViewFilterRangeBinding.bind(parent);
  }
}
