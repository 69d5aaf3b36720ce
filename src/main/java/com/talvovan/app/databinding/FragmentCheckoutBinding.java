/*
 * Gives typed access to the checkout layout: the checkout field list, the price view, a progress
 * bar, a toolbar and an embedded error block. The inflate overloads create the view tree and pass
 * its root to bind. bind checks each required child in turn and either returns a filled instance
 * or throws naming the first absent id. The error block is exposed as its own binding object, so
 * its inner views are reached through loadError rather than directly from this class.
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
import com.google.android.material.appbar.MaterialToolbar;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public final class FragmentCheckoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView checkoutFields;

  /**
   * A nested binding built from the error block's root view, not the raw View itself.
   */
  @NonNull
  public final LayoutErrorLoadBinding loadError;

  @NonNull
  public final CheckoutPriceView priceView;

  @NonNull
  public final MaterialProgressBar progress;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Only bind calls this, so each field refers to a view confirmed present in the tree.
   */
  private FragmentCheckoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView checkoutFields, @NonNull LayoutErrorLoadBinding loadError,
      @NonNull CheckoutPriceView priceView, @NonNull MaterialProgressBar progress,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.checkoutFields = checkoutFields;
    this.loadError = loadError;
    this.priceView = priceView;
    this.progress = progress;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCheckoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCheckoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to size the root's layout params; the addView that follows does the
    // attaching, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_checkout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCheckoutBinding bind(@NonNull View rootView) {
    // Tracks the id under lookup; every break leaves it on the missing one for the error message.
    int id;
    missingId: {
      id = R.id.checkoutFields;
      RecyclerView checkoutFields = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (checkoutFields == null) {
        break missingId;
      }

      id = R.id.loadError;
      // Fetched as a plain View because only the embedded block's root is needed to build the
      // nested binding below.
      View loadError = ViewBindings.findChildViewById(rootView, id);
      if (loadError == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so this nested binding is built even when a later child
      // such as the toolbar is missing and the whole call then throws.
      LayoutErrorLoadBinding binding_loadError = LayoutErrorLoadBinding.bind(loadError);

      id = R.id.priceView;
      CheckoutPriceView priceView = (CheckoutPriceView) ViewBindings.findChildViewById(rootView, id);
      if (priceView == null) {
        break missingId;
      }

      id = R.id.progress;
      MaterialProgressBar progress = (MaterialProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root cast expects the layout's top element to be a ConstraintLayout; any other root
      // type fails here with a ClassCastException.
      return new FragmentCheckoutBinding((ConstraintLayout) rootView, checkoutFields,
          binding_loadError, priceView, progress, toolbar);
    }
    // getResourceName gives the qualified package:type/entry form, so a missing toolbar yields a
    // message ending in the toolbar id's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
