/*
 * Binds item_shop_closed, a LinearLayout root that is exposed both as rootView and as container,
 * with one title child. The inflate overloads inflate the layout and delegate to bind. bind checks
 * the root type, then finds title by ID, and returns a full instance or throws with the missing
 * ID's resource name.
 */
package com.talvovan.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvovan.client.R;

public final class ItemShopClosedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView titleText;

  private ItemShopClosedBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.container = container;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShopClosedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShopClosedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only for layout params; the root is returned itself, and adding it to parent
    // happens below.
    View root = inflater.inflate(R.layout.item_shop_closed, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShopClosedBinding bind(@NonNull View rootView) {
    int id;
    // Only one lookup assigns id, so a break out of this block means title was not found.
    missingId: {
      // The cast runs first: a root that is not a LinearLayout throws ClassCastException before
      // title is searched for.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new ItemShopClosedBinding((LinearLayout) rootView, container, titleText);
    }
    // Message carries the resource name of the title ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
