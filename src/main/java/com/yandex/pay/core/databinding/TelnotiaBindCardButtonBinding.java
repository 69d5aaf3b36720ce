/*
 * Binds the label and progress bar of a button layout whose views are inflated directly into the
 * given container, which then serves as the binding's root.
 */
package com.yandex.pay.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.Layouts;
import resources.ViewIds;

public final class TelnotiaBindCardButtonBinding implements ViewBinding {
  @NonNull
  private final View rootView_;

  @NonNull
  public final TextView label;

  @NonNull
  public final ProgressBar progressBar;

  private TelnotiaBindCardButtonBinding(@NonNull View rootView_, @NonNull TextView label,
      @NonNull ProgressBar progressBar) {
    this.rootView_ = rootView_;
    this.label = label;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView_;
  }

  /**
   * Inflating with the parent attaches the layout's children to it, so bind is called on parent
   * rather than on a returned root view.
   */
  @NonNull
  public static TelnotiaBindCardButtonBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(Layouts.bindCardButton, parent);
    return bind(parent);
  }

  /**
   * The label field comes from the buttonLabel id. When either lookup fails, id still holds the
   * failing id and getResourceName turns it into the message. If the label is missing, the
   * progress bar is never looked up.
   */
  @NonNull
  public static TelnotiaBindCardButtonBinding bind(@NonNull View rootView_) {
    int id;
    missingId: {
      id = ViewIds.buttonLabel;
      TextView label = ViewBindings.findChildViewById(rootView_, id);
      if (label == null) {
        break missingId;
      }

      id = ViewIds.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView_, id);
      if (progressBar == null) {
        break missingId;
      }

      return new TelnotiaBindCardButtonBinding(rootView_, label, progressBar);
    }
    String missingId_ = rootView_.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId_));
  }
}
