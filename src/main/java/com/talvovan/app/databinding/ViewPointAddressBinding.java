/*
 * Gives typed access to the icon, pointOut button and text views of the view_point_address layout.
 * bind looks each child up by id under a given root and builds the binding only when all three
 * exist. inflate adds the layout's views into a parent and then binds that parent, so the parent
 * itself becomes the root.
 */
package com.talvovan.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvovan.client.R;
import com.google.android.material.button.MaterialButton;

public final class ViewPointAddressBinding implements ViewBinding {
  private final View rootView;

  public final ImageView icon;

  public final MaterialButton pointOut;

  public final TextView text;

  private ViewPointAddressBinding(View rootView, ImageView icon,
      MaterialButton pointOut, TextView text) {
    this.rootView = rootView;
    this.icon = icon;
    this.pointOut = pointOut;
    this.text = text;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  /**
   * Looks the ids up in a fixed order. The first one not found breaks out of the labeled block
   * with id still holding it, so the thrown message names exactly that view.
   */
  public static ViewPointAddressBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.icon;
      ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.pointOut;
      MaterialButton pointOut = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (pointOut == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new ViewPointAddressBinding(rootView, icon, pointOut, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static ViewPointAddressBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the new views to parent, which is why parent, not the
    // call's return value, is bound next.
    inflater.inflate(R.layout.view_point_address, parent);
    return bind(parent);
  }
}
