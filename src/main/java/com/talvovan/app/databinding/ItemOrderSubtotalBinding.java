/*
 * Binds the item_order_subtotal layout, a LinearLayout root holding a key TextView and a value
 * TextView. bind casts the root, then finds key and value in that order. It returns a binding only
 * when both exist; otherwise the first absent view is named in the thrown exception. The inflate
 * overloads build the view tree and delegate to bind.
 */
package com.talvovan.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvovan.client.R;

public final class ItemOrderSubtotalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, exposed under a second name.
   */
  @NonNull
  public final LinearLayout subtotalLayout;

  @NonNull
  public final TextView keyText;

  @NonNull
  public final TextView valueText;

  private ItemOrderSubtotalBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout subtotalLayout, @NonNull TextView keyText,
      @NonNull TextView valueText) {
    this.rootView = rootView;
    this.subtotalLayout = subtotalLayout;
    this.keyText = keyText;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOrderSubtotalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOrderSubtotalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching happens below when attachToParent is true.
    View root = inflater.inflate(R.layout.item_order_subtotal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOrderSubtotalBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id set.
    int id;
    missingId: {
      LinearLayout subtotalLayout = (LinearLayout) rootView;

      // Checked before value: if both children are absent, the exception names key, because the
      // block exits at the first null.
      id = R.id.key;
      TextView keyText = ViewBindings.findChildViewById(rootView, id);
      if (keyText == null) {
        break missingId;
      }

      id = R.id.value;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      return new ItemOrderSubtotalBinding((LinearLayout) rootView, subtotalLayout, keyText,
          valueText);
    }
    // Reached only by break, with id set to the last id looked up, which is the one that returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
