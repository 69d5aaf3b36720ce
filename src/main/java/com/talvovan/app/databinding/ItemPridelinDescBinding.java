/*
 * Binds item_pridelin_desc, a single-TextView layout whose root bind exposes as desc, with no
 * child lookups.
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

public final class ItemPridelinDescBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView desc;

  private ItemPridelinDescBinding(@NonNull TextView rootView, @NonNull TextView desc) {
    this.rootView = rootView;
    this.desc = desc;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPridelinDescBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPridelinDescBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params. attachToParent true calls addView and so
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.item_pridelin_desc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPridelinDescBinding bind(@NonNull View rootView) {
    // An explicit null check is needed, since the cast below lets null through and the binding
    // would hold null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // desc and the root are one object. A root that is not a TextView throws ClassCastException.
    TextView desc = (TextView) rootView;

    return new ItemPridelinDescBinding((TextView) rootView, desc);
  }
}
