/*
 * Binds item_order_create_address_empty, a CardView with an open icon and a title but, unlike the
 * address item, no address text. bind needs only ivOpen and tvAddressTitle and throws if either is
 * missing. Both inflate overloads go through bind.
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

public final class ItemOrderCreateAddressEmptyBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView addressTitle;

  @NonNull
  public final ImageView openIcon;

  /**
   * The icon comes before the title in the parameters, matching the order in which bind passes
   * them.
   */
  private ItemOrderCreateAddressEmptyBinding(@NonNull CardView rootView,
      @NonNull ImageView openIcon, @NonNull TextView addressTitle) {
    this.rootView = rootView;
    this.addressTitle = addressTitle;
    this.openIcon = openIcon;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOrderCreateAddressEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When parent is null, the root is inflated without parent layout params, and attachToParent
   * must then be false.
   */
  @NonNull
  public static ItemOrderCreateAddressEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_order_create_address_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOrderCreateAddressEmptyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // ivOpen is checked first, so a layout missing both views reports ivOpen.
      id = R.id.ivOpen;
      ImageView ivOpen = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivOpen == null) {
        break missingId;
      }

      id = R.id.tvAddressTitle;
      TextView tvAddressTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAddressTitle == null) {
        break missingId;
      }

      // The root is cast to CardView only here, after both lookups, so a wrong root type shows up
      // as a ClassCastException.
      return new ItemOrderCreateAddressEmptyBinding((CardView) rootView, ivOpen, tvAddressTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
