/*
 * Exposes the item_order_create_address CardView through three typed children: an open icon, an
 * address line and its title. bind looks up ivOpen, tvAddress and tvAddressTitle and passes them
 * in that order to the constructor, whose parameter order differs from the field order. The public
 * fields are named differently from the layout ids.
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

public final class ItemOrderCreateAddressBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView address;

  @NonNull
  public final TextView addressTitle;

  @NonNull
  public final ImageView openIcon;

  /**
   * The parameter order is openIcon, address, addressTitle; callers of this constructor must
   * follow it, not the field order above.
   */
  private ItemOrderCreateAddressBinding(@NonNull CardView rootView, @NonNull ImageView openIcon,
      @NonNull TextView address, @NonNull TextView addressTitle) {
    this.rootView = rootView;
    this.address = address;
    this.addressTitle = addressTitle;
    this.openIcon = openIcon;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOrderCreateAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOrderCreateAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_order_create_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOrderCreateAddressBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivOpen;
      ImageView ivOpen = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivOpen == null) {
        break missingId;
      }

      id = R.id.tvAddress;
      TextView tvAddress = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tvAddressTitle;
      TextView tvAddressTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAddressTitle == null) {
        break missingId;
      }

      // The arguments follow the constructor: ivOpen becomes openIcon, tvAddress becomes address,
      // and tvAddressTitle becomes addressTitle.
      return new ItemOrderCreateAddressBinding((CardView) rootView, ivOpen, tvAddress, tvAddressTitle);
    }
    // The message names the id left over from the failed lookup. For example, a layout without
    // tvAddress reports that id after ivOpen was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
