/*
 * Binds view_bb_radio_button's RadioButton with a title and a subtitle TextView. inflate attaches
 * the layout's content to parent and binds parent, so the parent is the root and must contain all
 * three IDs. bind returns a binding only when each lookup is non-null; otherwise it throws a
 * NullPointerException carrying the missing ID's resource name.
 */
package com.talvovan.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.Constants;
import res.UikitLayouts;

/**
 * View binding for the {@code view_bb_radio_button} layout.
 */
public final class ViewBbRadioButtonBinding implements ViewBinding {
  @NonNull
  private final View root;

  @NonNull
  public final RadioButton radioButton;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  private ViewBbRadioButtonBinding(@NonNull View root, @NonNull RadioButton radioButton,
      @NonNull TextView title, @NonNull TextView subtitle) {
    this.root = root;
    this.radioButton = radioButton;
    this.title = title;
    this.subtitle = subtitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static ViewBbRadioButtonBinding bind(@NonNull View rootView) {
    int id;
    // Order matters only for which ID is reported: radioButton is checked first, then optionTitle,
    // then optionSubtitle, and a null stops the walk at once.
    missingId: {
      id = Constants.radioButton;
      RadioButton radioButton = ViewBindings.findChildViewById(rootView, id);
      if (radioButton == null) {
        break missingId;
      }

      id = Constants.optionTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = Constants.optionSubtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      return new ViewBbRadioButtonBinding((View) rootView, radioButton, title, subtitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewBbRadioButtonBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected before inflation, because the binding's root and lookup scope are
    // the parent itself.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(UikitLayouts.view_bb_radio_button, parent);
    return ViewBbRadioButtonBinding.bind(parent);
  }
}
