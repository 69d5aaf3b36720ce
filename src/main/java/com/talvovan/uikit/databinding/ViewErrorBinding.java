/*
 * Binds view_error's icon, MaterialButton and message TextView into public final fields. inflate
 * places the layout's content in the caller's parent and binds the parent, so getRoot returns that
 * parent. bind resolves Constants.icon, Constants.errorButton and Constants.secondaryText in order
 * and throws on the first missing one.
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

import com.google.android.material.button.MaterialButton;

import res.Constants;
import res.UikitLayouts;

/**
 * View binding for the {@code view_error} layout.
 */
public final class ViewErrorBinding implements ViewBinding {
  @NonNull
  private final View root;

  @NonNull
  public final MaterialButton button;

  @NonNull
  public final ImageView icon;

  /**
   * message is bound from Constants.secondaryText, the same ID the chip button binding uses for
   * its trailing text.
   */
  @NonNull
  public final TextView message;

  private ViewErrorBinding(@NonNull View root, @NonNull ImageView icon,
      @NonNull MaterialButton button, @NonNull TextView message) {
    this.root = root;
    this.icon = icon;
    this.button = button;
    this.message = message;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static ViewErrorBinding bind(@NonNull View rootView) {
    int id;
    // Constants.icon is the same ID the basket button binding reads. Here it is checked first, so
    // a view without it fails before the button or message are searched, and the exception names
    // icon.
    missingId: {
      id = Constants.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = Constants.errorButton;
      MaterialButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = Constants.secondaryText;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      return new ViewErrorBinding((View) rootView, icon, button, message);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewErrorBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(UikitLayouts.view_error, parent);
    return ViewErrorBinding.bind(parent);
  }
}
