/*
 * Gives typed access to the dish amount layout's add and remove icons, add background, old and
 * current price texts, two price spacers and two guidelines. inflate puts the layout's views into
 * a required parent and binds that parent, so the parent is the root. bind finds the nine children
 * by ID in a fixed order and either returns a complete binding or throws naming the first missing
 * ID.
 */
package com.talvovan.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvovan.client.R;

public final class ViewDishAmountBinding implements ViewBinding {
  /**
   * Holds the searched view. Through inflate this is the caller's parent, which getRoot then
   * returns.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView add;

  @NonNull
  public final View addBg;

  @NonNull
  public final Guideline end;

  @NonNull
  public final TextView oldPrice;

  @NonNull
  public final TextView price;

  @NonNull
  public final Space pricePaddingEnd;

  @NonNull
  public final Space pricePaddingStart;

  @NonNull
  public final ImageView remove;

  @NonNull
  public final Guideline start;

  private ViewDishAmountBinding(@NonNull View rootView, @NonNull ImageView add,
      @NonNull View addBg, @NonNull Guideline end, @NonNull TextView oldPrice,
      @NonNull TextView price, @NonNull Space pricePaddingEnd, @NonNull Space pricePaddingStart,
      @NonNull ImageView remove, @NonNull Guideline start) {
    this.rootView = rootView;
    this.add = add;
    this.addBg = addBg;
    this.end = end;
    this.oldPrice = oldPrice;
    this.price = price;
    this.pricePaddingEnd = pricePaddingEnd;
    this.pricePaddingStart = pricePaddingStart;
    this.remove = remove;
    this.start = start;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDishAmountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // A null parent is rejected with a NullPointerException reading parent before the inflater is
    // touched, since the views are added to and found through it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the inflated views to parent because the root is non-null and no attach flag is
    // given. The returned view is not needed since bind searches parent.
    inflater.inflate(R.layout.view_dish_amount, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewDishAmountBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first view that is missing.
    int id;
    // Order decides the error. With add and add_bg present but end missing, id is R.id.end at the
    // break, and old_price through start are not looked up.
    missingId: {
      id = R.id.add;
      ImageView add = ViewBindings.findChildViewById(rootView, id);
      if (add == null) {
        break missingId;
      }

      id = R.id.add_bg;
      View addBg = ViewBindings.findChildViewById(rootView, id);
      if (addBg == null) {
        break missingId;
      }

      id = R.id.end;
      Guideline end = ViewBindings.findChildViewById(rootView, id);
      if (end == null) {
        break missingId;
      }

      id = R.id.old_price;
      TextView oldPrice = ViewBindings.findChildViewById(rootView, id);
      if (oldPrice == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.price_padding_end;
      Space pricePaddingEnd = ViewBindings.findChildViewById(rootView, id);
      if (pricePaddingEnd == null) {
        break missingId;
      }

      id = R.id.price_padding_start;
      Space pricePaddingStart = ViewBindings.findChildViewById(rootView, id);
      if (pricePaddingStart == null) {
        break missingId;
      }

      id = R.id.remove;
      ImageView remove = ViewBindings.findChildViewById(rootView, id);
      if (remove == null) {
        break missingId;
      }

      id = R.id.start;
      Guideline start = ViewBindings.findChildViewById(rootView, id);
      if (start == null) {
        break missingId;
      }

      return new ViewDishAmountBinding(rootView, add, addBg, end, oldPrice, price,
          pricePaddingEnd, pricePaddingStart, remove, start);
    }
    // Only reached after a break, so id names the missing view. An ID unknown to these resources
    // makes getResourceName throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
