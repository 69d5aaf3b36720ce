/*
 * Holds typed references to the views of the item_product_option layout. These are a radio button
 * with a price text, a name text, and a counter card with add and delete image buttons and a count
 * text. inflate builds the tree and calls bind, which casts the root and then resolves seven
 * children by id. bind throws NullPointerException for the first child that is missing. The view
 * set matches the addon row, except that the selector is a RadioButton rather than a CheckBox.
 */
package com.talvovan.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvovan.client.R;

public final class ItemProductOptionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final RadioButton option;

  @NonNull
  public final TextView optionPrice;

  @NonNull
  public final ImageView productAddButton;

  @NonNull
  public final TextView productCount;

  @NonNull
  public final ImageView productDeleteButton;

  @NonNull
  public final TextView txtName;

  @NonNull
  public final CardView viewCounter;

  private ItemProductOptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout rootLayout, @NonNull RadioButton option,
      @NonNull TextView optionPrice, @NonNull ImageView productAddButton,
      @NonNull TextView productCount, @NonNull ImageView productDeleteButton,
      @NonNull TextView txtName, @NonNull CardView viewCounter) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.option = option;
    this.optionPrice = optionPrice;
    this.productAddButton = productAddButton;
    this.productCount = productCount;
    this.productDeleteButton = productDeleteButton;
    this.txtName = txtName;
    this.viewCounter = viewCounter;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProductOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProductOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. Attachment is left to the addView below, which requires
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_product_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProductOptionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Unlike in the addon row, this cast runs before any lookup. A root that is not a
      // ConstraintLayout therefore fails with ClassCastException before any child is searched, and
      // rootLayout and rootView end up as the same object.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.option;
      // Returns null when no view under the root has this id. That sends control to the error path
      // with id still equal to R.id.option.
      RadioButton option = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (option == null) {
        break missingId;
      }

      id = R.id.optionPrice;
      TextView optionPrice = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (optionPrice == null) {
        break missingId;
      }

      id = R.id.productAddButton;
      ImageView productAddButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (productAddButton == null) {
        break missingId;
      }

      id = R.id.productCount;
      TextView productCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (productCount == null) {
        break missingId;
      }

      id = R.id.productDeleteButton;
      ImageView productDeleteButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (productDeleteButton == null) {
        break missingId;
      }

      id = R.id.txtName;
      TextView txtName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.viewCounter;
      // This is the last lookup; the constructor runs only if it succeeds, so a returned binding
      // has no null field.
      CardView viewCounter = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (viewCounter == null) {
        break missingId;
      }

      return new ItemProductOptionBinding((ConstraintLayout) rootView, rootLayout, option,
          optionPrice, productAddButton, productCount, productDeleteButton, txtName, viewCounter);
    }
    // Converts the numeric id of the first missing view into its resource name for the exception
    // message. For example, the name ends in id/productCount when the count text is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
