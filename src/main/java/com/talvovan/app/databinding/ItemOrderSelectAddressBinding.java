/*
 * Binds the item_order_select_address layout, a CardView root with an ImageView and a TextView
 * inside. bind looks both children up in order, the opening icon first and then the title. It
 * builds the binding only when both are present; otherwise it throws, naming the first id it
 * failed to find. Both inflate overloads route through bind after inflating.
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

public final class ItemOrderSelectAddressBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView openIcon;

  @NonNull
  public final TextView addressTitle;

  private ItemOrderSelectAddressBinding(@NonNull CardView rootView, @NonNull ImageView openIcon,
      @NonNull TextView addressTitle) {
    this.rootView = rootView;
    this.openIcon = openIcon;
    this.addressTitle = addressTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOrderSelectAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOrderSelectAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params only; the view is added to it below only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_order_select_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOrderSelectAddressBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id set.
    int id;
    missingId: {
      // Lookup order decides which id a failure reports: if ivOpen is found but tvAddressTitle is
      // not, id still holds tvAddressTitle when the block is left.
      id = R.id.ivOpen;
      ImageView openIcon = ViewBindings.findChildViewById(rootView, id);
      if (openIcon == null) {
        break missingId;
      }

      id = R.id.tvAddressTitle;
      TextView addressTitle = ViewBindings.findChildViewById(rootView, id);
      if (addressTitle == null) {
        break missingId;
      }

      // The root is cast to CardView only here, after both lookups succeed, so a root of another
      // type fails with ClassCastException only once the children have been found.
      return new ItemOrderSelectAddressBinding((CardView) rootView, openIcon, addressTitle);
    }
    // getResourceName expands the int id held at the break into its package:type/entry form for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
