/*
 * Binds item_delivery_selector. inflate produces a ConstraintLayout, and bind looks up its radio
 * button and price text view by ID and stores them alongside the root. Unlike the other
 * ConstraintLayout bindings here, the root has no public field of its own and is reached only
 * through getRoot.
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

public final class ItemDeliverySelectorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RadioButton deliveryCheck;

  @NonNull
  public final TextView price;

  private ItemDeliverySelectorBinding(@NonNull ConstraintLayout rootView,
      @NonNull RadioButton deliveryCheck, @NonNull TextView price) {
    this.rootView = rootView;
    this.deliveryCheck = deliveryCheck;
    this.price = price;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDeliverySelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeliverySelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs the layout params. Attachment, if requested, happens through
    // addView, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.item_delivery_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeliverySelectorBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Lookups run in field order and stop at the first null, leaving its ID in id for the error
      // message.
      id = R.id.deliveryCheck;
      RadioButton deliveryCheck = ViewBindings.findChildViewById(rootView, id);
      if (deliveryCheck == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      // The cast happens only after both children are found, so a missing child is reported before
      // a wrong root type would be.
      return new ItemDeliverySelectorBinding((ConstraintLayout) rootView, deliveryCheck, price);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
