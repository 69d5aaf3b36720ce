/*
 * Binds a LinearLayout screen holding a header and a RecyclerView. inflate produces the root and
 * attaches it to a parent only on request, and bind confirms both children exist before exposing
 * them as final fields.
 */
package com.yandex.pay.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.yandex.pay.core.ui.views.HeaderView;

import resources.Layouts;
import resources.ViewIds;

public final class TelnotiaCardsListFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView_;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final HeaderView header;

  private TelnotiaCardsListFragmentBinding(@NonNull LinearLayout rootView_,
      @NonNull RecyclerView recyclerView, @NonNull HeaderView header) {
    this.rootView_ = rootView_;
    this.recyclerView = recyclerView;
    this.header = header;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView_;
  }

  /**
   * Shorthand for inflating with no parent and no attach.
   */
  @NonNull
  public static TelnotiaCardsListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches, so a non-null parent supplies layout params only. The explicit
   * addView runs when attachToParent is true and fails if parent is null.
   */
  @NonNull
  public static TelnotiaCardsListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(Layouts.cardsListFragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * recyclerView is looked up before header, so a layout missing both reports recyclerView. The
   * root must be a LinearLayout for the cast in the constructor call to succeed.
   */
  @NonNull
  public static TelnotiaCardsListFragmentBinding bind(@NonNull View rootView_) {
    int id;
    missingId: {
      id = ViewIds.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView_, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ViewIds.header;
      HeaderView header = ViewBindings.findChildViewById(rootView_, id);
      if (header == null) {
        break missingId;
      }

      return new TelnotiaCardsListFragmentBinding((LinearLayout) rootView_, recyclerView, header);
    }
    String missingId_ = rootView_.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId_));
  }
}
