/*
 * Binds view_bb_edit_text's icon, EditText, label and helper text into public final fields.
 * inflate puts the layout's content into the caller's parent and hands the parent to bind. bind
 * resolves the four children in the order icon, editText, label, helper and builds the binding
 * only if all exist.
 */
package com.talvovan.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.Constants;
import res.UikitLayouts;

/**
 * View binding for the {@code view_bb_edit_text} layout.
 */
public final class ViewBbEditTextBinding implements ViewBinding {
  @NonNull
  private final View root;

  @NonNull
  public final EditText editText;

  /**
   * helper is looked up under Constants.description, the same ID the category header binding uses
   * for its title and the emoji and info card bindings use for description.
   */
  @NonNull
  public final TextView helper;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView label;

  private ViewBbEditTextBinding(@NonNull View root, @NonNull ImageView icon,
      @NonNull EditText editText, @NonNull TextView label, @NonNull TextView helper) {
    this.root = root;
    this.icon = icon;
    this.editText = editText;
    this.label = label;
    this.helper = helper;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static ViewBbEditTextBinding bind(@NonNull View rootView) {
    int id;
    // The first missing child ends the search with id still naming it. For example, a layout
    // without Constants.editText yields a message with that ID's resource name, and label and
    // helper are never looked up.
    missingId: {
      id = Constants.inputIcon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = Constants.editText;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = Constants.inputLabel;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = Constants.description;
      TextView helper = ViewBindings.findChildViewById(rootView, id);
      if (helper == null) {
        break missingId;
      }

      return new ViewBbEditTextBinding((View) rootView, icon, editText, label, helper);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewBbEditTextBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(UikitLayouts.view_bb_edit_text, parent);
    return ViewBbEditTextBinding.bind(parent);
  }
}
