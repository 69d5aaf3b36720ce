/*
 * Gives typed access to the item_order_create_promocode card: a remove icon, a divider, and title,
 * promo code and description texts. bind resolves five children in this order: ivRemove,
 * promocodeDivider, tvDescription, tvPromocode, tvTitle. It passes them to the constructor in that
 * same order. The divider is kept as a plain View, so no cast is applied to it.
 */
package com.talvovan.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvovan.client.R;

public final class ItemOrderCreatePromocodeBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView removeIcon;

  /**
   * This field is typed as View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView promocode;

  @NonNull
  public final TextView title;

  private ItemOrderCreatePromocodeBinding(@NonNull CardView rootView,
      @NonNull ImageView removeIcon, @NonNull View divider, @NonNull TextView description,
      @NonNull TextView promocode, @NonNull TextView title) {
    this.rootView = rootView;
    this.removeIcon = removeIcon;
    this.divider = divider;
    this.description = description;
    this.promocode = promocode;
    this.title = title;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOrderCreatePromocodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent only supplies layout params, unless attachToParent is true; in that case the
   * card is also added to it.
   */
  @NonNull
  public static ItemOrderCreatePromocodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_order_create_promocode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOrderCreatePromocodeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivRemove;
      ImageView ivRemove = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivRemove == null) {
        break missingId;
      }

      id = R.id.promocodeDivider;
      // There is no cast here: findChildViewById is generic, and a plain View target accepts any
      // view type found under this id.
      View promocodeDivider = ViewBindings.findChildViewById(rootView, id);
      if (promocodeDivider == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvPromocode;
      TextView tvPromocode = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPromocode == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The order must match the constructor: icon, divider, description, promo code, title.
      return new ItemOrderCreatePromocodeBinding((CardView) rootView, ivRemove, promocodeDivider,
          tvDescription, tvPromocode, tvTitle);
    }
    // Names the first id, in lookup order, that was not found; for example, a missing tvPromocode
    // is reported even if tvTitle is missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
