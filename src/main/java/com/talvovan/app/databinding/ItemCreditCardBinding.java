/*
 * Binds the item_credit_card layout: a LinearLayout root holding two ImageViews and a TextView.
 * bind finds them in the order cardImage, creditCardInfo, selected and throws with the first
 * missing ID's resource name; there is no public root field, so the root is reached only through
 * getRoot.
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

public final class ItemCreditCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView cardImage;

  /**
   * Looked up under R.id.creditCardInfo.
   */
  @NonNull
  public final TextView creditCardInfoText;

  /**
   * Looked up under R.id.selected.
   */
  @NonNull
  public final ImageView selectedIcon;

  private ItemCreditCardBinding(@NonNull LinearLayout rootView, @NonNull ImageView cardImage,
      @NonNull TextView creditCardInfoText, @NonNull ImageView selectedIcon) {
    this.rootView = rootView;
    this.cardImage = cardImage;
    this.creditCardInfoText = creditCardInfoText;
    this.selectedIcon = selectedIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCreditCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCreditCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; the view is attached by addView below when
    // requested, which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_credit_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCreditCardBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id on the failed lookup, so with creditCardInfo missing the exception names
    // that ID even if selected is missing too.
    missingId: {
      id = R.id.cardImage;
      ImageView cardImage = ViewBindings.findChildViewById(rootView, id);
      if (cardImage == null) {
        break missingId;
      }

      id = R.id.creditCardInfo;
      TextView creditCardInfoText = ViewBindings.findChildViewById(rootView, id);
      if (creditCardInfoText == null) {
        break missingId;
      }

      id = R.id.selected;
      ImageView selectedIcon = ViewBindings.findChildViewById(rootView, id);
      if (selectedIcon == null) {
        break missingId;
      }

      // The LinearLayout cast happens only after all three children are found, so a wrong root
      // type surfaces as ClassCastException here.
      return new ItemCreditCardBinding((LinearLayout) rootView, cardImage, creditCardInfoText,
          selectedIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
