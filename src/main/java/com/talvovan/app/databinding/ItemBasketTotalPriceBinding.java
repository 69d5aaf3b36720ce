/*
 * Binds the item_basket_total_price layout: two TextViews, an ImageView and the LinearLayout root,
 * reached through public fields. A freshly inflated view and an existing view both go through
 * bind, which resolves the three children by ID in the order header, infoIcon, price and throws
 * naming the first one absent.
 */
package com.talvovan.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvovan.client.R;

public final class ItemBasketTotalPriceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView header;

  @NonNull
  public final ImageView infoIcon;

  /**
   * Holds the same LinearLayout as rootView.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView price;

  private ItemBasketTotalPriceBinding(@NonNull LinearLayout rootView, @NonNull TextView header,
      @NonNull ImageView infoIcon, @NonNull LinearLayout root, @NonNull TextView price) {
    this.rootView = rootView;
    this.header = header;
    this.infoIcon = infoIcon;
    this.root = root;
    this.price = price;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBasketTotalPriceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBasketTotalPriceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so the parent only shapes the layout params; the view is
    // added afterwards only when requested.
    View root = inflater.inflate(R.layout.item_basket_total_price, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBasketTotalPriceBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each search, so breaking out leaves it on the failed ID; if both
    // infoIcon and price are missing, only infoIcon is reported.
    missingId: {
      id = R.id.header;
      TextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.infoIcon;
      ImageView infoIcon = ViewBindings.findChildViewById(rootView, id);
      if (infoIcon == null) {
        break missingId;
      }

      // The cast sits between lookups, so a root of the wrong type fails with ClassCastException
      // after header and infoIcon are found but before price is checked.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      return new ItemBasketTotalPriceBinding((LinearLayout) rootView, header, infoIcon, root, price);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
