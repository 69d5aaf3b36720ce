/*
 * Wraps the item_profile_subheader layout, whose root is a single TextView, in a typed holder.
 * inflate builds the view and passes it to bind, which needs no child lookups because the root
 * itself is the subheader view. rootView and subheaderView therefore refer to the same object.
 */
package com.talvovan.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talvovan.client.R;

public final class ItemProfileSubheaderBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView subheaderView;

  private ItemProfileSubheaderBinding(@NonNull TextView rootView,
      @NonNull TextView subheaderView) {
    this.rootView = rootView;
    this.subheaderView = subheaderView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProfileSubheaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProfileSubheaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_profile_subheader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProfileSubheaderBinding bind(@NonNull View rootView) {
    // This explicit check gives a clear message for a null root, since no lookup runs first that
    // would otherwise fail.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a TextView throws ClassCastException here.
    TextView subheaderView = (TextView) rootView;

    return new ItemProfileSubheaderBinding((TextView) rootView, subheaderView);
  }
}
