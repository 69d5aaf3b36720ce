/*
 * Gives typed access to the dialog_change_amount_picker layout: a close control, a title, an
 * amount field, a RecyclerView list and an apply button. Both inflate variants end in bind, which
 * looks each child up by id in a fixed order and builds the binding only when all five are found;
 * otherwise it throws, naming the first missing id. getRoot returns the LinearLayout root, the
 * view a dialog should use as its content.
 */
package com.talvovan.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.talvovan.client.R;

/**
 * View binding of dialog_change_amount_picker: the banknote list and the custom amount field.
 */
public final class DialogChangeAmountPickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView closeButton;

  @NonNull
  public final TextView changeAmountTitle;

  @NonNull
  public final EditText changeAmountEdit;

  @NonNull
  public final RecyclerView storeList;

  @NonNull
  public final MaterialButton applyChangeButton;

  private DialogChangeAmountPickerBinding(@NonNull LinearLayout rootView,
      @NonNull TextView closeButton, @NonNull TextView changeAmountTitle,
      @NonNull EditText changeAmountEdit, @NonNull RecyclerView storeList,
      @NonNull MaterialButton applyChangeButton) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.changeAmountTitle = changeAmountTitle;
    this.changeAmountEdit = changeAmountEdit;
    this.storeList = storeList;
    this.applyChangeButton = applyChangeButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChangeAmountPickerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has nothing to build the root's layout parameters from, so the
    // root's own layout size attributes are dropped until a container assigns new ones.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChangeAmountPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_change_amount_picker, parent, false);
    if (attachToParent) {
      // Adding the view by hand after inflating with attachToRoot false gives the same tree as
      // letting the inflater attach it, while this method still gets the root rather than the
      // parent back, which bind needs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChangeAmountPickerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.closeButton;
      TextView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }
      id = R.id.changeAmountTitle;
      TextView changeAmountTitle = ViewBindings.findChildViewById(rootView, id);
      if (changeAmountTitle == null) {
        break missingId;
      }
      id = R.id.changeAmountEdit;
      EditText changeAmountEdit = ViewBindings.findChildViewById(rootView, id);
      if (changeAmountEdit == null) {
        break missingId;
      }
      id = R.id.storeList;
      RecyclerView storeList = ViewBindings.findChildViewById(rootView, id);
      if (storeList == null) {
        break missingId;
      }
      id = R.id.applyChangeButton;
      MaterialButton applyChangeButton = ViewBindings.findChildViewById(rootView, id);
      if (applyChangeButton == null) {
        break missingId;
      }
      // The cast throws ClassCastException if bind is given a root that is not a LinearLayout.
      return new DialogChangeAmountPickerBinding((LinearLayout) rootView, closeButton,
          changeAmountTitle, changeAmountEdit, storeList, applyChangeButton);
    }
    // getResourceName turns the numeric id into its package:type/name form so the message names
    // the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
