/*
 * Binds item_dialog_change_amount, a layout consisting of a single TextView, so bind casts the
 * root instead of searching for children.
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

public final class ItemDialogChangeAmountBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView text;

  private ItemDialogChangeAmountBinding(@NonNull TextView rootView, @NonNull TextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDialogChangeAmountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDialogChangeAmountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent for layout params without attaching. The addView below attaches only
    // on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_dialog_change_amount, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDialogChangeAmountBinding bind(@NonNull View rootView) {
    // A null root would otherwise pass the cast silently and yield a binding with null fields, so
    // it is rejected here.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The text field and the root are the same TextView. Any other root type throws
    // ClassCastException.
    TextView text = (TextView) rootView;

    return new ItemDialogChangeAmountBinding((TextView) rootView, text);
  }
}
