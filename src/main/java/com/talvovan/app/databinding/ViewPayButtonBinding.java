/*
 * Binds a pay button and a separate view with ID disabledClickInterceptor. inflate attaches the
 * layout's views to a required parent and binds that parent, so it becomes the root. bind finds
 * both children by ID and throws naming the first missing one.
 */
package com.talvovan.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvovan.client.R;

public final class ViewPayButtonBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Filled from R.id.btPayCommon, not from an ID named payButton, so searching the layout by the
   * field name finds nothing.
   */
  @NonNull
  public final Button payButton;

  @NonNull
  public final View disabledClickInterceptor;

  private ViewPayButtonBinding(@NonNull View rootView, @NonNull Button payButton,
      @NonNull View disabledClickInterceptor) {
    this.rootView = rootView;
    this.payButton = payButton;
    this.disabledClickInterceptor = disabledClickInterceptor;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPayButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // A null parent is refused with the message parent, since the views are attached to and
    // searched through it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_pay_button, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewPayButtonBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first view that is missing.
    int id;
    missingId: {
      // If btPayCommon is missing, the error names it and disabledClickInterceptor is never looked
      // up.
      id = R.id.btPayCommon;
      Button payButton = ViewBindings.findChildViewById(rootView, id);
      if (payButton == null) {
        break missingId;
      }

      id = R.id.disabledClickInterceptor;
      View disabledClickInterceptor = ViewBindings.findChildViewById(rootView, id);
      if (disabledClickInterceptor == null) {
        break missingId;
      }

      return new ViewPayButtonBinding(rootView, payButton, disabledClickInterceptor);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
