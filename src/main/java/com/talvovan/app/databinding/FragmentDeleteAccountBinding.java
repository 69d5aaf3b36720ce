/*
 * Binds the delete-account layout to typed fields: a delete button, a close text, three radio
 * buttons, four text labels and a custom text input. Callers inflate through either inflate
 * overload or pass an existing root to bind. bind looks up each required child in the order
 * written and stops at the first absent one with a NullPointerException naming its id. rootLayout
 * is the root itself rather than a looked-up child, so it and getRoot return the same object.
 */
package com.talvovan.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvovan.client.R;
import com.talvovan.uikit.BBEditTextView;
import com.google.android.material.button.MaterialButton;

public final class FragmentDeleteAccountBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot; rootLayout exposes the same instance as a public
   * field.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnDelete;

  @NonNull
  public final TextView close;

  /**
   * Never searched for: bind fills it by casting the root passed in, so it always equals rootView.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * The three radio buttons are looked up independently. Nothing here groups them, so any
   * exclusive-choice behaviour lives in the layout or in the caller.
   */
  @NonNull
  public final RadioButton rbLongDelivery;

  @NonNull
  public final RadioButton rbNoAddress;

  @NonNull
  public final RadioButton rbOther;

  @NonNull
  public final TextView txtDeleteAccountDesc1;

  @NonNull
  public final TextView txtDeleteAccountDesc2;

  @NonNull
  public final TextView txtDeleteAccountReason;

  @NonNull
  public final TextView txtDeleteAccountTitle;

  /**
   * A custom input view from the uikit package; the cast in bind requires the child with id
   * txtReason to be that class or a subclass, otherwise a ClassCastException is thrown.
   */
  @NonNull
  public final BBEditTextView txtReason;

  /**
   * Private so every instance comes from bind with all eleven child references checked non-null.
   */
  private FragmentDeleteAccountBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnDelete, @NonNull TextView close,
      @NonNull ConstraintLayout rootLayout, @NonNull RadioButton rbLongDelivery,
      @NonNull RadioButton rbNoAddress, @NonNull RadioButton rbOther,
      @NonNull TextView txtDeleteAccountDesc1, @NonNull TextView txtDeleteAccountDesc2,
      @NonNull TextView txtDeleteAccountReason, @NonNull TextView txtDeleteAccountTitle,
      @NonNull BBEditTextView txtReason) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.close = close;
    this.rootLayout = rootLayout;
    this.rbLongDelivery = rbLongDelivery;
    this.rbNoAddress = rbNoAddress;
    this.rbOther = rbOther;
    this.txtDeleteAccountDesc1 = txtDeleteAccountDesc1;
    this.txtDeleteAccountDesc2 = txtDeleteAccountDesc2;
    this.txtDeleteAccountReason = txtDeleteAccountReason;
    this.txtDeleteAccountTitle = txtDeleteAccountTitle;
    this.txtReason = txtReason;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeleteAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root; nothing is added to a parent and no parent layout params are
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeleteAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to generate layout params while attachToRoot stays false. addView
    // then attaches the view when requested, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_delete_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeleteAccountBinding bind(@NonNull View rootView) {
    // Names the id most recently looked up; after a break it is the missing one reported below.
    int id;
    missingId: {
      id = R.id.btnDelete;
      MaterialButton btnDelete = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.close;
      TextView close = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      // No lookup and no null check, since the root itself fills this role. id still holds
      // R.id.close here, which does not matter because the next step reassigns it before any
      // break.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.rbLongDelivery;
      RadioButton rbLongDelivery = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (rbLongDelivery == null) {
        break missingId;
      }

      id = R.id.rbNoAddress;
      RadioButton rbNoAddress = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (rbNoAddress == null) {
        break missingId;
      }

      id = R.id.rbOther;
      RadioButton rbOther = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (rbOther == null) {
        break missingId;
      }

      id = R.id.txtDeleteAccountDesc1;
      TextView txtDeleteAccountDesc1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtDeleteAccountDesc1 == null) {
        break missingId;
      }

      id = R.id.txtDeleteAccountDesc2;
      TextView txtDeleteAccountDesc2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtDeleteAccountDesc2 == null) {
        break missingId;
      }

      id = R.id.txtDeleteAccountReason;
      TextView txtDeleteAccountReason = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtDeleteAccountReason == null) {
        break missingId;
      }

      id = R.id.txtDeleteAccountTitle;
      TextView txtDeleteAccountTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtDeleteAccountTitle == null) {
        break missingId;
      }

      id = R.id.txtReason;
      // The last required child; a missing txtReason leaves id on R.id.txtReason and the exception
      // names it.
      BBEditTextView txtReason = (BBEditTextView) ViewBindings.findChildViewById(rootView, id);
      if (txtReason == null) {
        break missingId;
      }

      // rootView and rootLayout are the same ConstraintLayout cast twice, so a
      // non-ConstraintLayout root would already have failed at the earlier cast.
      return new FragmentDeleteAccountBinding((ConstraintLayout) rootView, btnDelete, close,
          rootLayout, rbLongDelivery, rbNoAddress, rbOther, txtDeleteAccountDesc1,
          txtDeleteAccountDesc2, txtDeleteAccountReason, txtDeleteAccountTitle, txtReason);
    }
    // Builds the message from the full resource name, so the report shows the qualified id rather
    // than its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
