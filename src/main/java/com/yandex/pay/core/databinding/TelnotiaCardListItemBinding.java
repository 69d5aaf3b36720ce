/*
 * Wraps a ConstraintLayout list row holding one card item view, inflated on its own or under an
 * optional parent and then checked by bind.
 */
package com.yandex.pay.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.yandex.pay.core.ui.views.CardItemView;

import resources.Layouts;
import resources.ViewIds;

public final class TelnotiaCardListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final CardItemView cardView;

  private TelnotiaCardListItemBinding(@NonNull ConstraintLayout rootView_,
      @NonNull CardItemView cardView) {
    this.rootView_ = rootView_;
    this.cardView = cardView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  /**
   * Parentless inflate: the row gets no layout params from a container.
   */
  @NonNull
  public static TelnotiaCardListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed only to supply layout params. The row is attached by addView when
   * attachToParent is true, which needs a non-null parent.
   */
  @NonNull
  public static TelnotiaCardListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(Layouts.cardListItem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fails with the cardView resource name when that child is absent, and with ClassCastException
   * when the root is not a ConstraintLayout.
   */
  @NonNull
  public static TelnotiaCardListItemBinding bind(@NonNull View rootView_) {
    int id;
    missingId: {
      id = ViewIds.cardView;
      CardItemView cardView = ViewBindings.findChildViewById(rootView_, id);
      if (cardView == null) {
        break missingId;
      }

      return new TelnotiaCardListItemBinding((ConstraintLayout) rootView_, cardView);
    }
    String missingId_ = rootView_.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId_));
  }
}
