/*
 * Binds one search result row, two text views and an icon, to public final fields. inflate builds
 * the row from LayoutIds.itemAddressSearch and passes its root to bind. bind looks up the three
 * children by their ItemTypes ids and also exposes the root as itemLayout. It throws a
 * NullPointerException naming the first id it cannot find, so an instance always has every view.
 */
package ru.pridanor.locationpicker.databinding;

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

import app.res.ids.ItemTypes;
import resources.LayoutIds;

public final class ItemAddressSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView firstTextView;

  @NonNull
  public final ImageView iconView;

  /**
   * This is the root view itself, the same object getRoot returns, kept under a second public
   * name.
   */
  @NonNull
  public final ConstraintLayout itemLayout;

  @NonNull
  public final TextView secondTextView;

  private ItemAddressSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView firstTextView, @NonNull ImageView iconView,
      @NonNull ConstraintLayout itemLayout, @NonNull TextView secondTextView) {
    this.rootView = rootView;
    this.firstTextView = firstTextView;
    this.iconView = iconView;
    this.itemLayout = itemLayout;
    this.secondTextView = secondTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAddressSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAddressSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is only used to build layout params. The row is added to it below, and only when
    // attachToParent is true.
    View root = inflater.inflate(LayoutIds.itemAddressSearch, parent, false);
    if (attachToParent) {
      // parent must not be null when attachToParent is true, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAddressSearchBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    missingId: {
      // The lookup order is first text, icon, then second text. With several ids missing, only the
      // earliest in that order appears in the message.
      id = ItemTypes.itemSearchFirstText;
      TextView firstTextView = ViewBindings.findChildViewById(rootView, id);
      if (firstTextView == null) {
        break missingId;
      }

      id = ItemTypes.itemSearchIcon;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so it never causes a missing-view error. A root of
      // another type throws ClassCastException here instead.
      ConstraintLayout itemLayout = (ConstraintLayout) rootView;

      id = ItemTypes.itemSearchSecondText;
      TextView secondTextView = ViewBindings.findChildViewById(rootView, id);
      if (secondTextView == null) {
        break missingId;
      }

      return new ItemAddressSearchBinding((ConstraintLayout) rootView, firstTextView, iconView,
          itemLayout, secondTextView);
    }
    // Reached only by a break from the block above, with id set to the child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
