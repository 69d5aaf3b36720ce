/*
 * Binds view_chip_button's main text, three icons (start, middle, end) and trailing text into
 * public final fields. inflate adds the layout's content to the given parent and binds that
 * parent, so the parent is root. bind searches five IDs in a fixed order and throws at the first
 * absent one, naming it by resource name.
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
 * View binding for the {@code view_chip_button} layout.
 */
public final class ViewChipButtonBinding implements ViewBinding {
  @NonNull
  private final View root;

  @NonNull
  public final ImageView endIcon;

  @NonNull
  public final ImageView middleIcon;

  @NonNull
  public final ImageView startIcon;

  @NonNull
  public final TextView text;

  /**
   * trailingText is bound from Constants.secondaryText, the ID the error binding also uses for its
   * message.
   */
  @NonNull
  public final TextView trailingText;

  private ViewChipButtonBinding(@NonNull View root, @NonNull TextView text,
      @NonNull ImageView startIcon, @NonNull ImageView middleIcon, @NonNull ImageView endIcon,
      @NonNull TextView trailingText) {
    this.root = root;
    this.text = text;
    this.startIcon = startIcon;
    this.middleIcon = middleIcon;
    this.endIcon = endIcon;
    this.trailingText = trailingText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static ViewChipButtonBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup writes id first, so a null jumps past the constructor with id identifying the
    // missing child. For example, with chipText and startIcon present but middleIcon absent, the
    // message names Constants.middleIcon, and endIcon and secondaryText are never searched.
    missingId: {
      id = Constants.chipText;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = Constants.startIcon;
      ImageView startIcon = ViewBindings.findChildViewById(rootView, id);
      if (startIcon == null) {
        break missingId;
      }

      id = Constants.middleIcon;
      ImageView middleIcon = ViewBindings.findChildViewById(rootView, id);
      if (middleIcon == null) {
        break missingId;
      }

      id = Constants.endIcon;
      ImageView endIcon = ViewBindings.findChildViewById(rootView, id);
      if (endIcon == null) {
        break missingId;
      }

      id = Constants.secondaryText;
      TextView trailingText = ViewBindings.findChildViewById(rootView, id);
      if (trailingText == null) {
        break missingId;
      }

      return new ViewChipButtonBinding((View) rootView, text, startIcon, middleIcon, endIcon,
          trailingText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewChipButtonBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Inflating with parent as root attaches the content and returns parent, so bind below
    // searches the parent.
    inflater.inflate(UikitLayouts.view_chip_button, parent);
    return ViewChipButtonBinding.bind(parent);
  }
}
