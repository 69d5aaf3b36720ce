/*
 * Holds typed references to a LinearLayout root and its progress bar, built either by inflating
 * the authorization layout or by binding a view that is already inflated; bind checks that the
 * required child exists and fails with its resource name if it is absent.
 */
package com.yandex.pay.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.Layouts;
import resources.ViewIds;

public final class TelnotiaAuthorizationFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView_;

  @NonNull
  public final ProgressBar progressBar;

  private TelnotiaAuthorizationFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar progressBar) {
    this.rootView_ = rootView;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView_;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container.
   */
  @NonNull
  public static TelnotiaAuthorizationFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false so that parent only supplies layout params, then adds the
   * root by hand when asked; attachToParent true with a null parent fails at addView.
   */
  @NonNull
  public static TelnotiaAuthorizationFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(Layouts.authorizationFragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The id variable keeps the last id looked up, so breaking out of the labelled block reports
   * that view's resource name. The root must be a LinearLayout or the cast throws.
   */
  @NonNull
  public static TelnotiaAuthorizationFragmentBinding bind(@NonNull View rootView_) {
    int id;
    missingId: {
      id = ViewIds.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView_, id);
      if (progressBar == null) {
        break missingId;
      }

      return new TelnotiaAuthorizationFragmentBinding((LinearLayout) rootView_, progressBar);
    }
    String missingId_ = rootView_.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId_));
  }
}
