/*
 * Binds item_subinstruction, a LinearLayout root, also exposed as container, holding a
 * BBCheckBoxView under checkbox and a text view under tvOptionHint. The inflate overloads inflate
 * the layout and call bind. bind finds checkbox, casts the root, then finds tvOptionHint, and
 * throws a NullPointerException naming whichever ID was missing.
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
import com.talvovan.uikit.BBCheckBoxView;

public final class ItemSubinstructionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Assigned as BBCheckBoxView, so another view type under the checkbox ID fails with
   * ClassCastException in bind.
   */
  @NonNull
  public final BBCheckBoxView checkbox;

  @NonNull
  public final LinearLayout container;

  /**
   * Found under the ID tvOptionHint.
   */
  @NonNull
  public final TextView hintText;

  private ItemSubinstructionBinding(@NonNull LinearLayout rootView,
      @NonNull BBCheckBoxView checkbox, @NonNull LinearLayout container,
      @NonNull TextView hintText) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.container = container;
    this.hintText = hintText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSubinstructionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSubinstructionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params; the root itself is returned.
    View root = inflater.inflate(R.layout.item_subinstruction, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSubinstructionBinding bind(@NonNull View rootView) {
    int id;
    // id holds the ID being searched, so a break reports checkbox or tvOptionHint, whichever
    // lookup returned null.
    missingId: {
      id = R.id.checkbox;
      BBCheckBoxView checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after checkbox was found
      // and before tvOptionHint is searched.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.tvOptionHint;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      return new ItemSubinstructionBinding((LinearLayout) rootView, checkbox, container, hintText);
    }
    // Only reached by a break; id names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
