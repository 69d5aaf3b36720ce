/*
 * Holds typed references to the fourteen child views of the view_product_button layout. Among them
 * are the add, delete, main and counter images, the plus and minus views, several text fields, and
 * the barrier, group and spacer that shape the layout. bind resolves every id under a root and
 * fails on the first one missing; inflate attaches the layout to a parent and binds that parent.
 * Callers reach the views only through the public final fields, which the private constructor sets
 * once.
 */
package com.talvovan.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Group;
import androidx.legacy.widget.Space;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvovan.client.R;

public final class ViewProductButtonBinding implements ViewBinding {
  /**
   * The view the fields were found under; after inflate this is the parent passed in, not a view
   * created from the layout.
   */
  private final View rootView;

  public final Barrier barrier;

  public final Group counterGroup;

  public final ImageView infoBar;

  public final ImageView productAddButton;

  public final TextView productBottomField;

  public final TextView productCount;

  public final ImageView productCounter;

  public final ImageView productDeleteButton;

  public final ImageView productMainButton;

  public final View productMinus;

  public final View productPlus;

  public final TextView productTopField;

  public final Space spacer;

  public final TextView tvInfoBar;

  private ViewProductButtonBinding(View rootView, Barrier barrier,
      Group counterGroup, ImageView infoBar,
      ImageView productAddButton, TextView productBottomField,
      TextView productCount, ImageView productCounter,
      ImageView productDeleteButton, ImageView productMainButton,
      View productMinus, View productPlus, TextView productTopField,
      Space spacer, TextView tvInfoBar) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.counterGroup = counterGroup;
    this.infoBar = infoBar;
    this.productAddButton = productAddButton;
    this.productBottomField = productBottomField;
    this.productCount = productCount;
    this.productCounter = productCounter;
    this.productDeleteButton = productDeleteButton;
    this.productMainButton = productMainButton;
    this.productMinus = productMinus;
    this.productPlus = productPlus;
    this.productTopField = productTopField;
    this.spacer = spacer;
    this.tvInfoBar = tvInfoBar;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  /**
   * Resolves the fourteen ids in declaration order. If, say, productCount is absent, the block
   * ends there with id equal to R.id.productCount, and the later ids are never looked up.
   */
  public static ViewProductButtonBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.barrier;
      Barrier barrier = (Barrier) ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.counterGroup;
      Group counterGroup = (Group) ViewBindings.findChildViewById(rootView, id);
      if (counterGroup == null) {
        break missingId;
      }

      id = R.id.infoBar;
      ImageView infoBar = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (infoBar == null) {
        break missingId;
      }

      id = R.id.productAddButton;
      ImageView productAddButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (productAddButton == null) {
        break missingId;
      }

      id = R.id.productBottomField;
      TextView productBottomField = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (productBottomField == null) {
        break missingId;
      }

      id = R.id.productCount;
      TextView productCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (productCount == null) {
        break missingId;
      }

      id = R.id.productCounter;
      ImageView productCounter = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (productCounter == null) {
        break missingId;
      }

      id = R.id.productDeleteButton;
      ImageView productDeleteButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (productDeleteButton == null) {
        break missingId;
      }

      id = R.id.productMainButton;
      ImageView productMainButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (productMainButton == null) {
        break missingId;
      }

      id = R.id.productMinus;
      // productMinus and productPlus are kept as plain View, so no cast is applied and any view
      // type under these ids is accepted.
      View productMinus = ViewBindings.findChildViewById(rootView, id);
      if (productMinus == null) {
        break missingId;
      }

      id = R.id.productPlus;
      View productPlus = ViewBindings.findChildViewById(rootView, id);
      if (productPlus == null) {
        break missingId;
      }

      id = R.id.productTopField;
      TextView productTopField = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (productTopField == null) {
        break missingId;
      }

      id = R.id.spacer;
      Space spacer = (Space) ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      id = R.id.tvInfoBar;
      TextView tvInfoBar = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvInfoBar == null) {
        break missingId;
      }

      // Reached only once every lookup has succeeded, so no field of the returned binding is null.
      return new ViewProductButtonBinding(rootView, barrier, counterGroup, infoBar,
          productAddButton, productBottomField, productCount, productCounter, productDeleteButton,
          productMainButton, productMinus, productPlus, productTopField, spacer, tvInfoBar);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/name form for the message, and throws if the id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static ViewProductButtonBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    // A null parent is rejected up front, because the layout's views are added into it and it is
    // then searched as the root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Inflating with a non-null root attaches the new views to parent, so bind must search parent
    // rather than use the value this call returns.
    inflater.inflate(R.layout.view_product_button, parent);
    return bind(parent);
  }
}
