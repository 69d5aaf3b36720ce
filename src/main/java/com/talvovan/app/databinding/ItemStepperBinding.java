/*
 * Binds item_stepper, a ConstraintLayout root, also exposed as container, with desc, icon,
 * next_line, previous_line and text children. Both inflate overloads inflate the layout and call
 * bind. bind resolves the children in that order and stops at the first ID that is missing.
 * Callers therefore either get an instance with every field set or a NullPointerException naming
 * that ID.
 */
package com.talvovan.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvovan.client.R;

public final class ItemStepperBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView descText;

  @NonNull
  public final ImageView iconImage;

  /**
   * Same object as rootView, cast from it in bind.
   */
  @NonNull
  public final ConstraintLayout container;

  /**
   * Found under the ID next_line.
   */
  @NonNull
  public final ImageView nextLineIcon;

  /**
   * Found under the ID previous_line.
   */
  @NonNull
  public final ImageView previousLineIcon;

  @NonNull
  public final TextView text;

  private ItemStepperBinding(@NonNull ConstraintLayout rootView, @NonNull TextView descText,
      @NonNull ImageView iconImage, @NonNull ConstraintLayout container,
      @NonNull ImageView nextLineIcon, @NonNull ImageView previousLineIcon,
      @NonNull TextView text) {
    this.rootView = rootView;
    this.descText = descText;
    this.iconImage = iconImage;
    this.container = container;
    this.nextLineIcon = nextLineIcon;
    this.previousLineIcon = previousLineIcon;
    this.text = text;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStepperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStepperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the returned view is the layout's own root that bind expects.
    View root = inflater.inflate(R.layout.item_stepper, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStepperBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress; if desc and icon are found but next_line is not, the block
    // exits with id equal to R.id.next_line.
    missingId: {
      id = R.id.desc;
      TextView descText = ViewBindings.findChildViewById(rootView, id);
      if (descText == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      // Throws ClassCastException when the root is not a ConstraintLayout; this is checked only
      // after desc and icon were found.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.next_line;
      ImageView nextLineIcon = ViewBindings.findChildViewById(rootView, id);
      if (nextLineIcon == null) {
        break missingId;
      }

      id = R.id.previous_line;
      ImageView previousLineIcon = ViewBindings.findChildViewById(rootView, id);
      if (previousLineIcon == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new ItemStepperBinding((ConstraintLayout) rootView, descText, iconImage, container,
          nextLineIcon, previousLineIcon, text);
    }
    // getResourceName turns id into a package:type/entry string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
