/*
 * Binds view_info_card's MaterialButton and its title, subtitle and description TextViews into
 * public final fields. inflate attaches the layout's content to the caller's parent and binds
 * parent, so the parent acts as root. bind resolves cardButton, title, subtitle and description in
 * that order and throws a NullPointerException naming the first ID not found.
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
 * View binding for the {@code view_info_card} layout.
 */
public final class ViewInfoCardBinding implements ViewBinding {
  @NonNull
  private final View root;

  @NonNull
  public final MaterialButton button;

  /**
   * description uses Constants.description, the ID also read for the emoji binding's description,
   * the category header's title and the edit text's helper.
   */
  @NonNull
  public final TextView description;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  private ViewInfoCardBinding(@NonNull View root, @NonNull MaterialButton button,
      @NonNull TextView title, @NonNull TextView subtitle, @NonNull TextView description) {
    this.root = root;
    this.button = button;
    this.title = title;
    this.subtitle = subtitle;
    this.description = description;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static ViewInfoCardBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the lookup being tried. For example, if only Constants.subtitle is missing,
    // button and title are found, the block is left with id equal to subtitle, and description is
    // never searched.
    missingId: {
      id = Constants.cardButton;
      MaterialButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = Constants.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = Constants.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = Constants.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      return new ViewInfoCardBinding((View) rootView, button, title, subtitle, description);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewInfoCardBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(UikitLayouts.view_info_card, parent);
    return ViewInfoCardBinding.bind(parent);
  }
}
