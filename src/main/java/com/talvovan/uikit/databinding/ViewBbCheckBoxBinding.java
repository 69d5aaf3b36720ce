/*
 * Binds view_bb_check_box's MaterialCheckBox and two TextViews, found under Constants.checkBox,
 * Constants.optionTitle and Constants.optionSubtitle. inflate adds the layout's content to the
 * given parent and binds the parent, so the parent serves as root. bind checks the three IDs in
 * that order and throws on the first absent one.
 */
package com.talvovan.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.checkbox.MaterialCheckBox;

import res.Constants;
import res.UikitLayouts;

/**
 * View binding for the {@code view_bb_check_box} layout.
 */
public final class ViewBbCheckBoxBinding implements ViewBinding {
  @NonNull
  private final View root;

  @NonNull
  public final MaterialCheckBox checkBox;

  /**
   * subtext is read from the optionSubtitle ID and text from optionTitle, the same two IDs the
   * radio button binding reads for its title and subtitle.
   */
  @NonNull
  public final TextView subtext;

  @NonNull
  public final TextView text;

  private ViewBbCheckBoxBinding(@NonNull View root, @NonNull MaterialCheckBox checkBox,
      @NonNull TextView text, @NonNull TextView subtext) {
    this.root = root;
    this.checkBox = checkBox;
    this.text = text;
    this.subtext = subtext;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static ViewBbCheckBoxBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress; a null result breaks out with it still set, so the
    // exception names the missing child.
    missingId: {
      id = Constants.checkBox;
      MaterialCheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = Constants.optionTitle;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = Constants.optionSubtitle;
      TextView subtext = ViewBindings.findChildViewById(rootView, id);
      if (subtext == null) {
        break missingId;
      }

      return new ViewBbCheckBoxBinding((View) rootView, checkBox, text, subtext);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewBbCheckBoxBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(UikitLayouts.view_bb_check_box, parent);
    return ViewBbCheckBoxBinding.bind(parent);
  }
}
