/*
 * Holds the views of item_restaurant_dish under a ConstraintLayout root: image, fade overlay,
 * name, weight, old price, an amount text and a DishAmountView control. inflate inflates the
 * layout, attaches it when asked and calls bind. bind finds seven children by id in a fixed order
 * and aborts at the first one missing. The constructor then stores each reference once, and the
 * holder does no further lookups.
 */
package com.talvovan.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvovan.app.screens.place.restaurant.DishAmountView;
import com.talvovan.client.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class ItemRestaurantDishBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as DishAmountView, so the generic lookup result is cast to it on assignment. A view of
   * another class under amount_button fails with ClassCastException.
   */
  @NonNull
  public final DishAmountView amountButton;

  @NonNull
  public final TextView amountView;

  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * Typed as plain View, so any view class may serve under the id fade.
   */
  @NonNull
  public final View fadeView;

  @NonNull
  public final ShapeableImageView imageView;

  @NonNull
  public final TextView nameView;

  @NonNull
  public final TextView oldPriceView;

  @NonNull
  public final TextView weightView;

  /**
   * Parameters come in a different order from the fields: amountView precedes amountButton, and
   * contentLayout follows imageView. bind must pass them in this order.
   */
  private ItemRestaurantDishBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView amountView, @NonNull DishAmountView amountButton, @NonNull View fadeView,
      @NonNull ShapeableImageView imageView, @NonNull ConstraintLayout contentLayout,
      @NonNull TextView nameView, @NonNull TextView oldPriceView, @NonNull TextView weightView) {
    this.rootView = rootView;
    this.amountButton = amountButton;
    this.amountView = amountView;
    this.contentLayout = contentLayout;
    this.fadeView = fadeView;
    this.imageView = imageView;
    this.nameView = nameView;
    this.oldPriceView = oldPriceView;
    this.weightView = weightView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRestaurantDishBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRestaurantDishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attaching is done below and requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_restaurant_dish, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRestaurantDishBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run amount, amount_button, fade, image, name, old_price_view, weight, and id always
    // holds the one being tried. For example, a layout lacking both fade and weight reports fade.
    missingId: {
      id = R.id.amount;
      TextView amountView = ViewBindings.findChildViewById(rootView, id);
      if (amountView == null) {
        break missingId;
      }

      id = R.id.amount_button;
      DishAmountView amountButton = ViewBindings.findChildViewById(rootView, id);
      if (amountButton == null) {
        break missingId;
      }

      id = R.id.fade;
      View fadeView = ViewBindings.findChildViewById(rootView, id);
      if (fadeView == null) {
        break missingId;
      }

      id = R.id.image;
      ShapeableImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // The root doubles as contentLayout and is cast rather than looked up, so it cannot trigger
      // the missing-view message.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.name;
      TextView nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      // The id old_price_view keeps a _view suffix that the field name drops. The lookup must use
      // the layout's exact id.
      id = R.id.old_price_view;
      TextView oldPriceView = ViewBindings.findChildViewById(rootView, id);
      if (oldPriceView == null) {
        break missingId;
      }

      id = R.id.weight;
      TextView weightView = ViewBindings.findChildViewById(rootView, id);
      if (weightView == null) {
        break missingId;
      }

      return new ItemRestaurantDishBinding((ConstraintLayout) rootView, amountView, amountButton,
          fadeView, imageView, contentLayout, nameView, oldPriceView, weightView);
    }
    // Reached only by a break, with id naming the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
