/*
 * Wraps a single TextView as the whole toast_error binding; there are no child lookups because the
 * root itself is the only bound view.
 */
package com.talvovan.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

import res.UikitLayouts;

/**
 * View binding for the {@code toast_error} layout.
 */
public final class ToastErrorBinding implements ViewBinding {
  @NonNull
  private final TextView root;

  private ToastErrorBinding(@NonNull TextView root) {
    this.root = root;
  }

  @NonNull
  public static ToastErrorBinding bind(@NonNull View view) {
    // A null view is rejected with a NullPointerException that names rootView. Any view that is
    // not a TextView fails the cast below with a ClassCastException.
    if (view == null) {
      throw new NullPointerException("rootView");
    }

    return new ToastErrorBinding((TextView) view);
  }

  @NonNull
  public static ToastErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToastErrorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets parent supply layout parameters while returning the
    // new view itself, so the optional addView below does the attaching.
    View root = inflater.inflate(UikitLayouts.toast_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return root;
  }
}
