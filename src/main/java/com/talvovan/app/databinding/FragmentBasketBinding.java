/*
 * Maps the fragment_basket layout onto typed fields, including a nested binding for an included
 * error layout. inflate builds the tree and passes the root to bind. bind resolves the collapsing
 * toolbar first, casts the root to serve as container, and then resolves the error layout, list,
 * progress bar, checkout view and toolbar in that order. The first absent view ends the process
 * with a NullPointerException naming its resource.
 */
package com.talvovan.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvovan.app.view.checkout.CheckoutPriceView;
import com.talvovan.client.R;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public final class FragmentBasketBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CollapsingToolbarLayout collapseToolbarLayout;

  @NonNull
  public final ConstraintLayout container;

  /**
   * This holds a binding object for the included error layout, not the raw view, so its inner
   * views are reached through this field.
   */
  @NonNull
  public final LayoutErrorLoadBinding errorLoad;

  /**
   * The RecyclerView that renders the basket's rows.
   */
  @NonNull
  public final RecyclerView list;

  @NonNull
  public final MaterialProgressBar progress;

  @NonNull
  public final CheckoutPriceView toCheckout;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * The constructor is private, and every argument comes from a lookup or cast in bind that has
   * already succeeded.
   */
  private FragmentBasketBinding(@NonNull ConstraintLayout rootView,
      @NonNull CollapsingToolbarLayout collapseToolbarLayout, @NonNull ConstraintLayout container,
      @NonNull LayoutErrorLoadBinding errorLoad, @NonNull RecyclerView list,
      @NonNull MaterialProgressBar progress, @NonNull CheckoutPriceView toCheckout,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.collapseToolbarLayout = collapseToolbarLayout;
    this.container = container;
    this.errorLoad = errorLoad;
    this.list = list;
    this.progress = progress;
    this.toCheckout = toCheckout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBasketBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBasketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is kept out of the inflater so that the root handed to bind is the inflated view
    // in both cases. An attach request needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_basket, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBasketBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.collapseToolbarLayout;
      CollapsingToolbarLayout collapseToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (collapseToolbarLayout == null) {
        break missingId;
      }

      // The cast comes after the first lookup. A missing collapseToolbarLayout therefore reports a
      // missing view even when the root type is also wrong.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.errorLoad;
      // This lookup is typed as a plain View because the included layout is wrapped by its own
      // binding rather than stored directly.
      View errorLoad = ViewBindings.findChildViewById(rootView, id);
      if (errorLoad == null) {
        break missingId;
      }
      // The included view is handed to LayoutErrorLoadBinding.bind, and the binding that call
      // returns is what ends up in the errorLoad field.
      LayoutErrorLoadBinding binding_errorLoad = LayoutErrorLoadBinding.bind(errorLoad);

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.progress;
      MaterialProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.toCheckout;
      CheckoutPriceView toCheckout = ViewBindings.findChildViewById(rootView, id);
      if (toCheckout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new FragmentBasketBinding((ConstraintLayout) rootView, collapseToolbarLayout, container,
          binding_errorLoad, list, progress, toCheckout, toolbar);
    }
    // Example: with list found but progress absent, id is R.id.progress and the message names that
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
