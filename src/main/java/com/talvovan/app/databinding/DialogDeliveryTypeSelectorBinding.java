/*
 * Wraps the delivery type selector layout, a LinearLayout root holding one required RecyclerView,
 * in a typed holder; inflate builds the layout and calls bind, which fails with the list's
 * resource name if that id is not found below the root.
 */
package com.talvovan.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvovan.client.R;

public final class DialogDeliveryTypeSelectorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView deliveryList;

  /**
   * Private; bind is the only caller and has already checked that the list is present.
   */
  private DialogDeliveryTypeSelectorBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView deliveryList) {
    this.rootView = rootView;
    this.deliveryList = deliveryList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDeliveryTypeSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDeliveryTypeSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the LinearLayout root, which bind casts; a
    // non-null parent is needed when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_delivery_type_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDeliveryTypeSelectorBinding bind(@NonNull View rootView) {
    // On break, id holds the required view that is missing.
    int id;
    missingId: {
      id = R.id.deliveryList;
      RecyclerView deliveryList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (deliveryList == null) {
        break missingId;
      }

      return new DialogDeliveryTypeSelectorBinding((LinearLayout) rootView, deliveryList);
    }
    // Only reached when deliveryList was not found below the root, so id is always
    // R.id.deliveryList here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
