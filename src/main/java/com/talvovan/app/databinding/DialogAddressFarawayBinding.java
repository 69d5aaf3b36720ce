/*
 * Gives typed access to the dialog_address_faraway layout: inflate builds the view tree and passes
 * it to bind, which looks up the address text and the two buttons by id and builds the binding
 * only when all three are found. The fields are final and set once in the private constructor, so
 * one binding always refers to one inflated tree, and getRoot hands out its LinearLayout root as
 * the dialog's content.
 */
package com.talvovan.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.talvovan.client.R;

/** View binding of dialog_address_faraway: the address text and the confirm and cancel buttons. */
public final class DialogAddressFarawayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView addressText;

  @NonNull
  public final MaterialButton confirmButton;

  @NonNull
  public final MaterialButton cancelButton;

  private DialogAddressFarawayBinding(@NonNull LinearLayout rootView, @NonNull TextView addressText,
      @NonNull MaterialButton confirmButton, @NonNull MaterialButton cancelButton) {
    this.rootView = rootView;
    this.addressText = addressText;
    this.confirmButton = confirmButton;
    this.cancelButton = cancelButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAddressFarawayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout parameters are resolved against it; attaching
    // is done by hand below, so when attachToParent is true the parent must be non-null.
    View root = inflater.inflate(R.layout.dialog_address_faraway, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddressFarawayBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so on a break the id names the first view that
    // was not found.
    missingId: {
      id = R.id.addressText;
      TextView addressText = ViewBindings.findChildViewById(rootView, id);
      if (addressText == null) {
        break missingId;
      }
      id = R.id.confirmButton;
      MaterialButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }
      id = R.id.cancelButton;
      MaterialButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }
      return new DialogAddressFarawayBinding((LinearLayout) rootView, addressText, confirmButton,
          cancelButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
