/*
 * Binds the three icons, two text lines and shimmer layout of a card row whose views are merged
 * into a container the caller supplies. inflate adds the layout's children to parent and binds
 * parent itself. bind walks the six ids in order and throws with the first missing view's resource
 * name.
 */
package com.yandex.pay.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import resources.Layouts;
import resources.ViewIds;

public final class TelnotiaCardItemBinding implements ViewBinding {
  @NonNull
  private final View rootView_;

  @NonNull
  public final ImageView bankIcon;

  @NonNull
  public final ImageView paymentIcon;

  @NonNull
  public final ImageView networkIcon;

  @NonNull
  public final TextView cardNumber;

  @NonNull
  public final TextView cardHolder;

  @NonNull
  public final ShimmerFrameLayout shimmer;

  private TelnotiaCardItemBinding(@NonNull View rootView_, @NonNull ImageView bankIcon,
      @NonNull ImageView paymentIcon, @NonNull ImageView networkIcon,
      @NonNull TextView cardNumber, @NonNull TextView cardHolder,
      @NonNull ShimmerFrameLayout shimmer) {
    this.rootView_ = rootView_;
    this.bankIcon = bankIcon;
    this.paymentIcon = paymentIcon;
    this.networkIcon = networkIcon;
    this.cardNumber = cardNumber;
    this.cardHolder = cardHolder;
    this.shimmer = shimmer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView_;
  }

  /**
   * The container is mandatory and checked up front; after this call it holds the card row views
   * and is what getRoot returns.
   */
  @NonNull
  public static TelnotiaCardItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(Layouts.cardItem, parent);
    return bind(parent);
  }

  /**
   * Any View can be bound, with no cast on the root, so this also works on a container filled
   * elsewhere as long as all six ids resolve under it. Example: if networkIcon is absent, bankIcon
   * and paymentIcon are found first, id then holds networkIcon's id, and only that name appears in
   * the exception message.
   */
  @NonNull
  public static TelnotiaCardItemBinding bind(@NonNull View rootView_) {
    int id;
    missingId: {
      id = ViewIds.bankIcon;
      ImageView bankIcon = ViewBindings.findChildViewById(rootView_, id);
      if (bankIcon == null) {
        break missingId;
      }

      id = ViewIds.paymentIcon;
      ImageView paymentIcon = ViewBindings.findChildViewById(rootView_, id);
      if (paymentIcon == null) {
        break missingId;
      }

      id = ViewIds.networkIcon;
      ImageView networkIcon = ViewBindings.findChildViewById(rootView_, id);
      if (networkIcon == null) {
        break missingId;
      }

      id = ViewIds.cardNumber;
      TextView cardNumber = ViewBindings.findChildViewById(rootView_, id);
      if (cardNumber == null) {
        break missingId;
      }

      id = ViewIds.cardHolder;
      TextView cardHolder = ViewBindings.findChildViewById(rootView_, id);
      if (cardHolder == null) {
        break missingId;
      }

      id = ViewIds.shimmer;
      ShimmerFrameLayout shimmer = ViewBindings.findChildViewById(rootView_, id);
      if (shimmer == null) {
        break missingId;
      }

      return new TelnotiaCardItemBinding(rootView_, bankIcon, paymentIcon, networkIcon, cardNumber,
          cardHolder, shimmer);
    }
    String missingId_ = rootView_.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId_));
  }
}
