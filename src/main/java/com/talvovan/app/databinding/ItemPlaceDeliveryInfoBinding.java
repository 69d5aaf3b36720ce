/*
 * Binds the item_place_delivery_info layout, a ConstraintLayout root holding two Group views, two
 * ImageViews and three TextViews. bind finds each child by id in a fixed order, casts the root to
 * ConstraintLayout partway through, and throws NullPointerException naming the first id it cannot
 * find. All fields are filled only when the seven lookups and the cast succeed. inflate builds the
 * view tree and then calls bind.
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
import androidx.constraintlayout.widget.Group;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvovan.client.R;

public final class ItemPlaceDeliveryInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group, which refers to other views by id rather than holding them as
   * children; bind finds it like any other view.
   */
  @NonNull
  public final Group deliveryGroup;

  @NonNull
  public final ImageView moneyIcon;

  @NonNull
  public final ImageView placeIcon;

  /**
   * Same ConstraintLayout object as rootView.
   */
  @NonNull
  public final ConstraintLayout infoLayout;

  @NonNull
  public final TextView minPriceText;

  @NonNull
  public final Group minSumGroup;

  @NonNull
  public final TextView placeLocationText;

  @NonNull
  public final TextView titleText;

  private ItemPlaceDeliveryInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group deliveryGroup, @NonNull ImageView moneyIcon, @NonNull ImageView placeIcon,
      @NonNull ConstraintLayout infoLayout, @NonNull TextView minPriceText,
      @NonNull Group minSumGroup, @NonNull TextView placeLocationText,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.deliveryGroup = deliveryGroup;
    this.moneyIcon = moneyIcon;
    this.placeIcon = placeIcon;
    this.infoLayout = infoLayout;
    this.minPriceText = minPriceText;
    this.minSumGroup = minSumGroup;
    this.placeLocationText = placeLocationText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlaceDeliveryInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no parent-derived layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlaceDeliveryInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params; attaching happens below only
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.item_place_delivery_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlaceDeliveryInfoBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id set.
    int id;
    missingId: {
      // Looked up first; the order of the seven lookups decides which id the exception reports
      // when several are missing.
      id = R.id.talvovanDeliveryGroup;
      Group deliveryGroup = ViewBindings.findChildViewById(rootView, id);
      if (deliveryGroup == null) {
        break missingId;
      }

      id = R.id.icon_money;
      ImageView moneyIcon = ViewBindings.findChildViewById(rootView, id);
      if (moneyIcon == null) {
        break missingId;
      }

      id = R.id.icon_place;
      ImageView placeIcon = ViewBindings.findChildViewById(rootView, id);
      if (placeIcon == null) {
        break missingId;
      }

      // This cast sits between the icon_place and min_price lookups, so a root of another type
      // throws ClassCastException only after the first three children are found.
      ConstraintLayout infoLayout = (ConstraintLayout) rootView;

      id = R.id.min_price;
      TextView minPriceText = ViewBindings.findChildViewById(rootView, id);
      if (minPriceText == null) {
        break missingId;
      }

      id = R.id.minSumInfo;
      Group minSumGroup = ViewBindings.findChildViewById(rootView, id);
      if (minSumGroup == null) {
        break missingId;
      }

      id = R.id.place_location_info;
      TextView placeLocationText = ViewBindings.findChildViewById(rootView, id);
      if (placeLocationText == null) {
        break missingId;
      }

      // The last lookup; getting past it means all seven children exist and the binding can be
      // built.
      id = R.id.title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new ItemPlaceDeliveryInfoBinding((ConstraintLayout) rootView, deliveryGroup, moneyIcon,
          placeIcon, infoLayout, minPriceText, minSumGroup, placeLocationText, titleText);
    }
    // id still holds whichever lookup returned null; getResourceName gives its package:type/entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
