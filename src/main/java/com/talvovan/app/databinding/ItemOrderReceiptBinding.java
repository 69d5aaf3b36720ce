/*
 * Wraps the item_order_receipt layout, whose root view is itself a TextView, so the binding holds
 * that one view under two names. Callers either call inflate, which builds the view and then calls
 * bind, or pass an existing view straight to bind.
 */
package com.talvovan.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

import com.talvovan.client.R;

public final class ItemOrderReceiptBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * Refers to the same TextView object as rootView, because the layout's root is the text view.
   */
  @NonNull
  public final TextView receiptText;

  private ItemOrderReceiptBinding(@NonNull TextView rootView, @NonNull TextView receiptText) {
    this.rootView = rootView;
    this.receiptText = receiptText;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOrderReceiptBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOrderReceiptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params; the view is
    // attached in the next step, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.item_order_receipt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOrderReceiptBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the given view is not a TextView.
    TextView receiptText = (TextView) rootView;

    return new ItemOrderReceiptBinding((TextView) rootView, receiptText);
  }
}
