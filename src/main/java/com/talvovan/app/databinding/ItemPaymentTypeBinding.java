/*
 * Binds the item_payment_type layout, a LinearLayout root with two TextViews and two ImageViews
 * found by id. bind looks them up in a fixed order (changeAmountText, image, selected, title) and
 * stops at the first one that is absent, throwing NullPointerException that names it. The root is
 * cast and the binding built only when all four are found. inflate creates the view tree and hands
 * its root to bind.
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

public final class ItemPaymentTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView changeAmountText;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView selectedIcon;

  @NonNull
  public final TextView titleText;

  private ItemPaymentTypeBinding(@NonNull LinearLayout rootView,
      @NonNull TextView changeAmountText, @NonNull ImageView imageView,
      @NonNull ImageView selectedIcon, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.changeAmountText = changeAmountText;
    this.imageView = imageView;
    this.selectedIcon = selectedIcon;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPaymentTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-derived layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPaymentTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; the view is added to it below when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.item_payment_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPaymentTypeBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id set.
    int id;
    missingId: {
      // Order matters for the message: with both image and title missing, the exception names
      // image, since the block exits at the first null.
      id = R.id.changeAmountText;
      TextView changeAmountText = ViewBindings.findChildViewById(rootView, id);
      if (changeAmountText == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.selected;
      ImageView selectedIcon = ViewBindings.findChildViewById(rootView, id);
      if (selectedIcon == null) {
        break missingId;
      }

      id = R.id.title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root cast happens last, after all four lookups succeed; a root that is not a
      // LinearLayout throws ClassCastException here.
      return new ItemPaymentTypeBinding((LinearLayout) rootView, changeAmountText, imageView,
          selectedIcon, titleText);
    }
    // id holds the id of the lookup that failed; getResourceName returns its package:type/entry
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
