/*
 * Binds item_liked_order, a CardView containing two images and a text view. inflate builds it, and
 * bind finds the children by ID and wraps them, with the root also exposed as itemLikedOrder.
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

public final class ItemLikedOrderBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * An ImageView here, while the delivery bindings look up the same ID as a RadioButton, so the
   * type depends on which layout is bound.
   */
  @NonNull
  public final ImageView check;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final CardView itemLikedOrder;

  @NonNull
  public final TextView text;

  private ItemLikedOrderBinding(@NonNull CardView rootView, @NonNull ImageView check,
      @NonNull ImageView icon, @NonNull CardView itemLikedOrder, @NonNull TextView text) {
    this.rootView = rootView;
    this.check = check;
    this.icon = icon;
    this.itemLikedOrder = itemLikedOrder;
    this.text = text;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLikedOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLikedOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a parent given and attach false, the root gets parent-based layout params but stays
    // detached unless addView runs below.
    View root = inflater.inflate(R.layout.item_liked_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLikedOrderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Each ID is recorded before its lookup, and the first null ends the block with that ID
      // still in id.
      id = R.id.check;
      ImageView check = ViewBindings.findChildViewById(rootView, id);
      if (check == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // itemLikedOrder is the root itself, cast rather than looked up. A root that is not a
      // CardView throws ClassCastException here, before text is checked.
      CardView itemLikedOrder = (CardView) rootView;

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new ItemLikedOrderBinding((CardView) rootView, check, icon, itemLikedOrder, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
