/*
 * Binds the item_basket_widget_podeli layout, whose ConstraintLayout root holds a plain View and a
 * WebView. bind casts the root first, then finds viewClickable and webView by ID, throwing with
 * the missing ID's resource name if either is absent; the inflate methods only produce the view
 * and hand it to bind.
 */
package com.talvovan.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvovan.client.R;

public final class ItemBasketWidgetPodeliBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout root;

  /**
   * Typed as a plain View, so a view of any class under R.id.viewClickable satisfies the lookup.
   */
  @NonNull
  public final View viewClickable;

  @NonNull
  public final WebView webView;

  private ItemBasketWidgetPodeliBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout root, @NonNull View viewClickable, @NonNull WebView webView) {
    this.rootView = rootView;
    this.root = root;
    this.viewClickable = viewClickable;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBasketWidgetPodeliBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBasketWidgetPodeliBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params only; attaching is done by the explicit addView below, so a
    // true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.item_basket_widget_podeli, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBasketWidgetPodeliBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Cast before any lookup, so a root that is not a ConstraintLayout throws ClassCastException
      // before any missing-ID check.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.viewClickable;
      View viewClickable = ViewBindings.findChildViewById(rootView, id);
      if (viewClickable == null) {
        break missingId;
      }

      id = R.id.webView;
      // Typed lookup: a view under R.id.webView that is not a WebView fails with
      // ClassCastException on assignment rather than being treated as missing.
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new ItemBasketWidgetPodeliBinding((ConstraintLayout) rootView, root, viewClickable,
          webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
