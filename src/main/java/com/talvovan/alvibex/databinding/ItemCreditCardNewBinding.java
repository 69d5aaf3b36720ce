/*
 * Binds one list item layout. inflate builds the views, and bind finds the item's children by id
 * and wraps them with the root in a holder whose fields never change. Six views are looked up in
 * order, and the first one missing aborts with a NullPointerException naming its id. container is
 * not looked up: it is the root itself, so container and getRoot() return the same object.
 */
package com.talvovan.alvibex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.card.CardResIdsC;
import card.CardViewIds;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public final class ItemCreditCardNewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final RadioButton radioButton;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final ImageView trailingIcon;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final MaterialProgressBar progressBar;

  private ItemCreditCardNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView iconImage, @NonNull RadioButton radioButton,
      @NonNull TextView labelText, @NonNull ImageView trailingIcon, @NonNull Barrier barrier,
      @NonNull ConstraintLayout container, @NonNull MaterialProgressBar progressBar) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.radioButton = radioButton;
    this.labelText = labelText;
    this.trailingIcon = trailingIcon;
    this.barrier = barrier;
    this.container = container;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCreditCardNewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the root carries no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCreditCardNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the item root rather than the parent; the
    // parent only lends layout params.
    View root = inflater.inflate(CardResIdsC.itemCreditCardNew, parent, false);
    // attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCreditCardNewBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // The first missing view ends the block. For example, if iconImage is found but radioButton is
    // not, id is CardViewIds.radioButton when the throw runs, and labelText and the views after it
    // are never looked up.
    missingId: {
      id = CardViewIds.iconImage;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = CardViewIds.radioButton;
      RadioButton radioButton = ViewBindings.findChildViewById(rootView, id);
      if (radioButton == null) {
        break missingId;
      }

      id = CardViewIds.labelText;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = CardViewIds.trailingIcon;
      ImageView trailingIcon = ViewBindings.findChildViewById(rootView, id);
      if (trailingIcon == null) {
        break missingId;
      }

      id = CardViewIds.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      // The root serves as container without a lookup, so no id is tried here and this step cannot
      // reach the throw below. A root that is not a ConstraintLayout fails with ClassCastException
      // instead.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = CardViewIds.progressBar;
      MaterialProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      return new ItemCreditCardNewBinding((ConstraintLayout) rootView, iconImage, radioButton,
          labelText, trailingIcon, barrier, container, progressBar);
    }
    // getResourceName maps the int id to its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
