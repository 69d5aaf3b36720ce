/*
 * Binds the item_order_text_input layout: a LinearLayout root that contains an EditText with the
 * etOrderDescription id. bind finds the EditText first and then casts the root, so a missing
 * EditText is reported before the root's type is checked. The inflate overloads create the views
 * and pass the root to bind.
 */
package com.talvovan.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvovan.client.R;

public final class ItemOrderTextInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText descriptionInput;

  /**
   * Holds the same LinearLayout object as rootView.
   */
  @NonNull
  public final LinearLayout inputLayout;

  private ItemOrderTextInputBinding(@NonNull LinearLayout rootView,
      @NonNull EditText descriptionInput, @NonNull LinearLayout inputLayout) {
    this.rootView = rootView;
    this.descriptionInput = descriptionInput;
    this.inputLayout = inputLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOrderTextInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOrderTextInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only; the view is added to it below only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_order_text_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOrderTextInputBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id set.
    int id;
    missingId: {
      // The only child lookup; if it returns null, the block exits with this id and bind throws
      // NullPointerException naming it.
      id = R.id.etOrderDescription;
      EditText descriptionInput = ViewBindings.findChildViewById(rootView, id);
      if (descriptionInput == null) {
        break missingId;
      }

      // The cast happens after the lookup succeeds; a root of another type throws
      // ClassCastException here.
      LinearLayout inputLayout = (LinearLayout) rootView;

      return new ItemOrderTextInputBinding((LinearLayout) rootView, descriptionInput, inputLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
