/*
 * Binds a LinearLayout screen made of a header and a WebView, created by inflating the layout with
 * an optional parent and checked in bind before use.
 */
package com.yandex.pay.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.yandex.pay.core.ui.views.HeaderView;

import resources.Layouts;
import resources.ViewIds;

public final class TelnotiaConfirm3dsFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView_;

  @NonNull
  public final HeaderView header;

  @NonNull
  public final WebView webView;

  private TelnotiaConfirm3dsFragmentBinding(@NonNull LinearLayout rootView_,
      @NonNull HeaderView header, @NonNull WebView webView) {
    this.rootView_ = rootView_;
    this.header = header;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView_;
  }

  /**
   * Inflates detached and without a parent, leaving layout params to whoever adds the root.
   */
  @NonNull
  public static TelnotiaConfirm3dsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches, so parent only contributes layout params. attachToParent true then
   * adds the root explicitly and requires a non-null parent.
   */
  @NonNull
  public static TelnotiaConfirm3dsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(Layouts.confirm3dsFragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * header is checked before webView, and the first missing one is named through getResourceName;
   * a root that is not a LinearLayout fails the cast instead.
   */
  @NonNull
  public static TelnotiaConfirm3dsFragmentBinding bind(@NonNull View rootView_) {
    int id;
    missingId: {
      id = ViewIds.header;
      HeaderView header = ViewBindings.findChildViewById(rootView_, id);
      if (header == null) {
        break missingId;
      }

      id = ViewIds.webView;
      WebView webView = ViewBindings.findChildViewById(rootView_, id);
      if (webView == null) {
        break missingId;
      }

      return new TelnotiaConfirm3dsFragmentBinding((LinearLayout) rootView_, header, webView);
    }
    String missingId_ = rootView_.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId_));
  }
}
