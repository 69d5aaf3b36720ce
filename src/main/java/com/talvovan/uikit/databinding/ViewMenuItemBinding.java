package com.talvovan.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uikit.Constants;
import uikit.UikitLayouts;

/** A view binding for the {@link UikitLayouts#view_menu_item} layout. */
public final class ViewMenuItemBinding implements ViewBinding {
  private final View rootView;

  /** AKA {@link Constants#menuItemTitle} */
  public final TextView title;

  /** AKA {@link Constants#menuItemIcon} */
  public final ImageView icon;

  private ViewMenuItemBinding(View rootView, TextView title, ImageView icon) {
    this.rootView = rootView;
    this.title = title;
    this.icon = icon;
  }

  @Override
  public View getRoot() {
    return this.rootView;
  }

  /** The static function which is used to create instances of this binding, do not use directly. */
  public static ViewMenuItemBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    // The two-argument inflate attaches the new views to parent, and parent itself becomes the
    // binding root, so a null parent is rejected here with a named error.
    if (parent == null) throw new NullPointerException("parent");
    inflater.inflate(UikitLayouts.view_menu_item, parent);
    return bind(parent);
  }

  /**
   * The static function which is used to create instances of this binding when they are attached to
   * existing views. Most people should not use this function, but instead use {@link #inflate}.
   */
  public static ViewMenuItemBinding bind(View rootView) {
    int id;
    // Each lookup sets id first, so a break leaves id holding the first missing view, which the
    // message below names. Lookup order decides which ID is reported when several are missing.
    missingId: {
      id = Constants.menuItemTitle;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = Constants.menuItemIcon;
      ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      return new ViewMenuItemBinding(rootView, title, icon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
