/*
 * Gives typed access to the views of the item_order layout, whose root is a ConstraintLayout.
 * inflate builds the tree from the layout and passes it to bind. bind resolves arrow, button,
 * desc, state and title beneath the root, in that order, and constructs the binding only when
 * every one is found. The root view is exposed twice, through getRoot and through the root field,
 * as one object.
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
import com.google.android.material.button.MaterialButton;

public final class ItemOrderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final MaterialButton button;

  @NonNull
  public final TextView desc;

  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView state;

  @NonNull
  public final TextView title;

  private ItemOrderBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView arrow,
      @NonNull MaterialButton button, @NonNull TextView desc, @NonNull ConstraintLayout root,
      @NonNull TextView state, @NonNull TextView title) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.button = button;
    this.desc = desc;
    this.root = root;
    this.state = state;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When a parent is given, it shapes the layout params of the inflated root. The binding's root
   * is the inflated view whether or not it was added to parent.
   */
  @NonNull
  public static ItemOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOrderBinding bind(@NonNull View rootView) {
    int id;
    // A missing view breaks out of this block with id still holding the id just searched. For
    // example, a missing desc leaves id at R.id.desc, and state and title are never looked up.
    missingId: {
      id = R.id.arrow;
      ImageView arrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.button;
      MaterialButton button = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.desc;
      TextView desc = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      // The root is cast rather than found, because the child lookup does not consider the root
      // view itself.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.state;
      TextView state = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (state == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ItemOrderBinding((ConstraintLayout) rootView, arrow, button, desc, root, state,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
