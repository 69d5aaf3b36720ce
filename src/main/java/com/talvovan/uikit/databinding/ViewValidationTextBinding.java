package com.talvovan.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uikit.Constants;
import uikit.UikitLayouts;

/** A view binding for the {@link UikitLayouts#view_validation_text} layout. */
public final class ViewValidationTextBinding implements ViewBinding {
  private final View rootView;

  /** AKA {@link Constants#inputText} */
  public final EditText input;

  /** AKA {@link Constants#labelText} */
  public final TextView label;

  /** AKA {@link Constants#helperText} */
  public final TextView helperText;

  /** AKA {@link Constants#validationIcon} */
  public final ImageView icon;

  private ViewValidationTextBinding(View rootView, EditText input, TextView label,
      TextView helperText, ImageView icon) {
    this.rootView = rootView;
    this.input = input;
    this.label = label;
    this.helperText = helperText;
    this.icon = icon;
  }

  @Override
  public View getRoot() {
    return this.rootView;
  }

  /** The static function which is used to create instances of this binding, do not use directly. */
  public static ViewValidationTextBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    // Parent is required because the layout is added straight into it by the two-argument inflate,
    // and bind then searches parent rather than a separate root view.
    if (parent == null) throw new NullPointerException("parent");
    inflater.inflate(UikitLayouts.view_validation_text, parent);
    return bind(parent);
  }

  /**
   * The static function which is used to create instances of this binding when they are attached to
   * existing views. Most people should not use this function, but instead use {@link #inflate}.
   */
  public static ViewValidationTextBinding bind(View rootView) {
    int id;
    // All four views are required. id is assigned before each lookup, so a break exits with the ID
    // of the first view not found, in the order input, label, helper text, icon.
    missingId: {
      id = Constants.inputText;
      EditText input = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = Constants.labelText;
      TextView label = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = Constants.helperText;
      TextView helperText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (helperText == null) {
        break missingId;
      }

      id = Constants.validationIcon;
      ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      return new ViewValidationTextBinding(rootView, input, label, helperText, icon);
    }
    // Resolving the name needs the ID to exist in rootView's resources; the failure is reported as
    // a NullPointerException naming that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
