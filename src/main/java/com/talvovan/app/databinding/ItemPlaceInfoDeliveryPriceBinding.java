/*
 * Binds the item_place_info_delivery_price layout: a LinearLayout root holding a header TextView
 * and a value TextView. bind finds header, casts the root, then finds value, and throws
 * NullPointerException naming the first absent id. The inflate overloads build the view tree and
 * pass its root to bind.
 */
package com.talvovan.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvovan.client.R;

public final class ItemPlaceInfoDeliveryPriceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView headerText;

  /**
   * Same LinearLayout object as rootView.
   */
  @NonNull
  public final LinearLayout priceLayout;

  @NonNull
  public final TextView valueText;

  private ItemPlaceInfoDeliveryPriceBinding(@NonNull LinearLayout rootView,
      @NonNull TextView headerText, @NonNull LinearLayout priceLayout,
      @NonNull TextView valueText) {
    this.rootView = rootView;
    this.headerText = headerText;
    this.priceLayout = priceLayout;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlaceInfoDeliveryPriceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlaceInfoDeliveryPriceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; the view is added to it below only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_place_info_delivery_price, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlaceInfoDeliveryPriceBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id set.
    int id;
    missingId: {
      // If header is missing, the block exits before the root cast, so the missing-view exception
      // comes ahead of any ClassCastException.
      id = R.id.header;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      // Runs only after header was found; a root of another type throws ClassCastException here,
      // before value is searched for.
      LinearLayout priceLayout = (LinearLayout) rootView;

      id = R.id.value;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      return new ItemPlaceInfoDeliveryPriceBinding((LinearLayout) rootView, headerText,
          priceLayout, valueText);
    }
    // id holds header or value, whichever lookup returned null, and its package:type/entry name
    // goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
