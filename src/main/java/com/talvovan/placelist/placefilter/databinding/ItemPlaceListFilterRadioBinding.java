/*
 * Wraps a layout whose root is a BBRadioButtonView. inflate builds
 * PlaceFilterLayoutIds.item_place_list_filter_radio, and bind casts that root and stores it twice,
 * so radioButton and getRoot are the same view. There are no child lookups, so bind fails only on
 * a null root or one of the wrong type.
 */
package com.talvovan.placelist.placefilter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

import com.talvovan.uikit.BBRadioButtonView;

import filter.PlaceFilterLayoutIds;

public final class ItemPlaceListFilterRadioBinding implements ViewBinding {
  @NonNull
  private final BBRadioButtonView rootView;

  @NonNull
  public final BBRadioButtonView radioButton;

  private ItemPlaceListFilterRadioBinding(@NonNull BBRadioButtonView rootView,
      @NonNull BBRadioButtonView radioButton) {
    this.rootView = rootView;
    this.radioButton = radioButton;
  }

  @Override
  @NonNull
  public BBRadioButtonView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlaceListFilterRadioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlaceListFilterRadioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView rather than by the inflater, so bind receives the radio button
    // root. Passing attachToParent as true needs a non-null parent.
    View root = inflater.inflate(PlaceFilterLayoutIds.item_place_list_filter_radio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlaceListFilterRadioBinding bind(@NonNull View rootView) {
    // A cast of null would not fail, so a null root is rejected here with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // ClassCastException here if the layout root is not a BBRadioButtonView.
    BBRadioButtonView radioButton = (BBRadioButtonView) rootView;

    return new ItemPlaceListFilterRadioBinding((BBRadioButtonView) rootView, radioButton);
  }
}
