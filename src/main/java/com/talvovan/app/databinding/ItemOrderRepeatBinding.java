/*
 * Binds the item_order_repeat layout: a LinearLayout root holding one MaterialButton found by the
 * repeat id. inflate builds the view tree and hands its root to bind. bind casts the root, looks
 * up the button, and either returns a binding holding both or throws an exception that names the
 * missing id.
 */
package com.talvovan.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvovan.client.R;
import com.google.android.material.button.MaterialButton;

public final class ItemOrderRepeatBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same LinearLayout object as rootView; the layout root is exposed again under this name.
   */
  @NonNull
  public final LinearLayout repeatLayout;

  @NonNull
  public final MaterialButton repeatButton;

  private ItemOrderRepeatBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout repeatLayout, @NonNull MaterialButton repeatButton) {
    this.rootView = rootView;
    this.repeatLayout = repeatLayout;
    this.repeatButton = repeatButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOrderRepeatBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no parent-derived layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOrderRepeatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done separately below when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_order_repeat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOrderRepeatBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id set.
    int id;
    missingId: {
      // The cast runs before the lookup, so a root that is not a LinearLayout fails with
      // ClassCastException before any id is checked.
      LinearLayout repeatLayout = (LinearLayout) rootView;

      id = R.id.repeat;
      MaterialButton repeatButton = ViewBindings.findChildViewById(rootView, id);
      if (repeatButton == null) {
        break missingId;
      }

      return new ItemOrderRepeatBinding((LinearLayout) rootView, repeatLayout, repeatButton);
    }
    // Reached only through the break, after the button lookup returned null; getResourceName turns
    // the int id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
