/*
 * Binds view_category_header's icon and title into public final fields, looking them up under
 * Constants.categoryIcon and Constants.description. inflate attaches the layout's content to
 * parent and binds parent, so both IDs must be present under the parent. Otherwise bind throws a
 * NullPointerException naming the first one missing.
 */
package com.talvovan.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.Constants;
import res.UikitLayouts;

/**
 * View binding for the {@code view_category_header} layout.
 */
public final class ViewCategoryHeaderBinding implements ViewBinding {
  @NonNull
  private final View root;

  @NonNull
  public final ImageView icon;

  /**
   * title comes from the Constants.description ID, not from a title ID.
   */
  @NonNull
  public final TextView title;

  private ViewCategoryHeaderBinding(@NonNull View root, @NonNull ImageView icon,
      @NonNull TextView title) {
    this.root = root;
    this.icon = icon;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static ViewCategoryHeaderBinding bind(@NonNull View rootView) {
    int id;
    // If categoryIcon is missing, id still holds it when the block is left, so the message names
    // the icon and the title is not looked up.
    missingId: {
      id = Constants.categoryIcon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = Constants.description;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ViewCategoryHeaderBinding((View) rootView, icon, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewCategoryHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(UikitLayouts.view_category_header, parent);
    return ViewCategoryHeaderBinding.bind(parent);
  }
}
