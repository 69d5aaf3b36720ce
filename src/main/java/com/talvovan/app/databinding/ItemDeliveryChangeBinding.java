/*
 * Binds the item_delivery_change layout, a ConstraintLayout holding a radio button and a text
 * view. inflate creates the tree, and bind collects the two children plus the root into one
 * object, failing if either child is absent.
 */
package com.talvovan.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvovan.client.R;

public final class ItemDeliveryChangeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RadioButton check;

  /**
   * Same object as rootView, filled by a cast in bind rather than by ID lookup.
   */
  @NonNull
  public final ConstraintLayout itemDeliveryChangeRoot;

  @NonNull
  public final TextView text;

  private ItemDeliveryChangeBinding(@NonNull ConstraintLayout rootView,
      @NonNull RadioButton check,
      @NonNull ConstraintLayout itemDeliveryChangeRoot, @NonNull TextView text) {
    this.rootView = rootView;
    this.check = check;
    this.itemDeliveryChangeRoot = itemDeliveryChangeRoot;
    this.text = text;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDeliveryChangeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeliveryChangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, because the view is added with an explicit
    // addView call.
    View root = inflater.inflate(R.layout.item_delivery_change, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeliveryChangeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Each ID is written to id before its lookup, so the code after the block can report which
      // view was not found.
      id = R.id.check;
      RadioButton check = ViewBindings.findChildViewById(rootView, id);
      if (check == null) {
        break missingId;
      }

      // The root is the container, so it is cast rather than searched for. A root of another type
      // throws ClassCastException.
      ConstraintLayout itemDeliveryChangeRoot = (ConstraintLayout) rootView;

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new ItemDeliveryChangeBinding((ConstraintLayout) rootView, check,
          itemDeliveryChangeRoot, text);
    }
    // Runs only after a break out of the labeled block, with id holding the first missing child's
    // ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
