/*
 * Wraps the item_basket_takeaway_header layout in an object holding direct references to its root
 * LinearLayout, a ChipButtonView and a TextView. Both inflate methods end in bind, which looks
 * each child up by ID and throws if one is absent, so a returned binding never holds a null view.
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
import com.talvovan.uikit.ChipButtonView;

public final class ItemBasketTakeawayHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ChipButtonView change;

  @NonNull
  public final TextView header;

  /**
   * The same object as rootView, cast in bind; a root that is not a LinearLayout fails there with
   * ClassCastException.
   */
  @NonNull
  public final LinearLayout root;

  private ItemBasketTakeawayHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull ChipButtonView change, @NonNull TextView header, @NonNull LinearLayout root) {
    this.rootView = rootView;
    this.change = change;
    this.header = header;
    this.root = root;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBasketTakeawayHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBasketTakeawayHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the view is added below when attachToParent is
    // true, which therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.item_basket_takeaway_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBasketTakeawayHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break leaves id naming the first missing view; a missing
    // header, for example, leaves R.id.header for the message below.
    missingId: {
      id = R.id.change;
      ChipButtonView change = ViewBindings.findChildViewById(rootView, id);
      if (change == null) {
        break missingId;
      }

      id = R.id.header;
      TextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      LinearLayout root = (LinearLayout) rootView;

      return new ItemBasketTakeawayHeaderBinding((LinearLayout) rootView, change, header, root);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
