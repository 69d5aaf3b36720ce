/*
 * Wraps a layout whose root is itself a BBCheckBoxView. inflate builds
 * PlaceFilterLayoutIds.item_filter_check_box and bind casts the root without any child lookups, so
 * checkBox and getRoot return the same view object.
 */
package com.talvovan.placelist.placefilter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

import com.talvovan.uikit.BBCheckBoxView;

import filter.PlaceFilterLayoutIds;

public final class ItemFilterCheckBoxBinding implements ViewBinding {
  @NonNull
  private final BBCheckBoxView rootView;

  @NonNull
  public final BBCheckBoxView checkBox;

  private ItemFilterCheckBoxBinding(@NonNull BBCheckBoxView rootView,
      @NonNull BBCheckBoxView checkBox) {
    this.rootView = rootView;
    this.checkBox = checkBox;
  }

  @Override
  @NonNull
  public BBCheckBoxView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFilterCheckBoxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFilterCheckBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated with the parent's layout params but attached only through addView,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(PlaceFilterLayoutIds.item_filter_check_box, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFilterCheckBoxBinding bind(@NonNull View rootView) {
    // Casting null would succeed silently, so a null root is rejected here with a
    // NullPointerException whose message is rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root view is the check box itself; a root of another type throws ClassCastException.
    BBCheckBoxView checkBox = (BBCheckBoxView) rootView;

    return new ItemFilterCheckBoxBinding((BBCheckBoxView) rootView, checkBox);
  }
}
