/*
 * Binds the view_amount_picker layout's amount TextView and two MaterialButtons to public final
 * fields. inflate adds the layout's content into the given parent and binds the parent, whose
 * hierarchy must hold all three IDs. bind looks them up in a fixed order and builds the binding
 * only when every lookup succeeds.
 */
package com.talvovan.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import res.Constants;
import res.UikitLayouts;

/**
 * View binding for the {@code view_amount_picker} layout.
 */
public final class ViewAmountPickerBinding implements ViewBinding {
  @NonNull
  private final View root;

  @NonNull
  public final MaterialButton firstButton;

  @NonNull
  public final MaterialButton secondButton;

  @NonNull
  public final TextView text;

  private ViewAmountPickerBinding(@NonNull View root, @NonNull TextView text,
      @NonNull MaterialButton firstButton, @NonNull MaterialButton secondButton) {
    this.root = root;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.text = text;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static ViewAmountPickerBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order text, firstButton, secondButton, and the first null stops the
    // search, so later IDs are not checked. For example, if Constants.firstButton is absent, id
    // still holds that value when the block is left, and the exception message carries its
    // resource name.
    missingId: {
      id = Constants.amountText;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = Constants.firstButton;
      MaterialButton firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = Constants.secondButton;
      MaterialButton secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      return new ViewAmountPickerBinding((View) rootView, text, firstButton, secondButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewAmountPickerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Passing parent as the root makes the inflater attach the content to parent and return
    // parent, which is why bind receives parent.
    inflater.inflate(UikitLayouts.view_amount_picker, parent);
    return ViewAmountPickerBinding.bind(parent);
  }
}
