/*
 * Inflates view_address_picker straight into a caller's parent and binds its one TextView, found
 * under Constants.addressText. inflate attaches the layout's content to parent and then calls bind
 * on parent, so the returned binding's root is the parent itself. bind fails fast with a
 * NullPointerException naming the ID when the child is absent.
 */
package com.talvovan.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.Constants;
import res.UikitLayouts;

/**
 * View binding for the {@code view_address_picker} layout.
 */
public final class ViewAddressPickerBinding implements ViewBinding {
  @NonNull
  private final View root;

  @NonNull
  public final TextView text;

  private ViewAddressPickerBinding(@NonNull View root, @NonNull TextView text) {
    this.root = root;
    this.text = text;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static ViewAddressPickerBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump to one shared error path. id keeps the ID
    // last tried, so the message names exactly the view that was missing.
    missingId: {
      id = Constants.addressText;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new ViewAddressPickerBinding((View) rootView, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewAddressPickerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(UikitLayouts.view_address_picker, parent);
    return ViewAddressPickerBinding.bind(parent);
  }
}
