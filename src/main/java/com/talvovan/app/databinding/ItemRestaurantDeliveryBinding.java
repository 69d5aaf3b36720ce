/*
 * Binds item_restaurant_delivery, whose root is itself a DeliveryChooserView, so the holder
 * exposes that one view both through getRoot and as deliveryView. inflate inflates without
 * attaching, adds to the parent only when asked, and passes the result to bind. bind checks for
 * null and casts.
 */
package com.talvovan.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talvovan.app.view.DeliveryChooserView;
import com.talvovan.client.R;

public final class ItemRestaurantDeliveryBinding implements ViewBinding {
  @NonNull
  private final DeliveryChooserView rootView;

  @NonNull
  public final DeliveryChooserView deliveryView;

  private ItemRestaurantDeliveryBinding(@NonNull DeliveryChooserView rootView,
      @NonNull DeliveryChooserView deliveryView) {
    this.rootView = rootView;
    this.deliveryView = deliveryView;
  }

  @Override
  @NonNull
  public DeliveryChooserView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRestaurantDeliveryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRestaurantDeliveryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params; attaching, when requested, happens
    // separately and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_restaurant_delivery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRestaurantDeliveryBinding bind(@NonNull View rootView) {
    // Rejects a null root with the message rootView before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any other root class throws ClassCastException, so the layout's root must stay a
    // DeliveryChooserView for this binding to work.
    DeliveryChooserView deliveryView = (DeliveryChooserView) rootView;

    return new ItemRestaurantDeliveryBinding((DeliveryChooserView) rootView, deliveryView);
  }
}
