/*
 * Binds a tooltip layout whose root is a LinearLayout holding an icon and a tooltip text. Both
 * inflate forms create a new root and pass it to bind, which finds the two children by ID in order
 * and throws naming the first missing ID.
 */
package com.talvovan.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvovan.client.R;

public final class ViewMapTooltipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView tooltipText;

  private ViewMapTooltipBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull TextView tooltipText) {
    this.rootView = rootView;
    this.icon = icon;
    this.tooltipText = tooltipText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMapTooltipBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is left detached and the caller must add getRoot to a
    // view tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMapTooltipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the root detached even when parent is given, so parent only shapes the root's
    // layout params until addView below.
    View root = inflater.inflate(R.layout.view_map_tooltip, parent, false);
    if (attachToParent) {
      // Needs a non-null parent and is reached only when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMapTooltipBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first view that is missing.
    int id;
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.tooltipText;
      TextView tooltipText = ViewBindings.findChildViewById(rootView, id);
      if (tooltipText == null) {
        break missingId;
      }

      // The root is cast only after both children are found, so a root that is not a LinearLayout
      // but has both children fails here with ClassCastException.
      return new ViewMapTooltipBinding((LinearLayout) rootView, icon, tooltipText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
