/*
 * Binds the label and edit field of a card number input whose views are inflated into the
 * container passed in, which becomes the binding root.
 */
package com.yandex.pay.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.Layouts;
import resources.ViewIds;

public final class TelnotiaCardNumberInputBinding implements ViewBinding {
  @NonNull
  private final View rootView_;

  @NonNull
  public final TextView label;

  @NonNull
  public final EditText input;

  private TelnotiaCardNumberInputBinding(@NonNull View rootView_, @NonNull TextView label,
      @NonNull EditText input) {
    this.rootView_ = rootView_;
    this.label = label;
    this.input = input;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView_;
  }

  /**
   * Throws on a null parent before inflating, then binds the container that now holds the label
   * and field.
   */
  @NonNull
  public static TelnotiaCardNumberInputBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(Layouts.cardNumberInput, parent);
    return bind(parent);
  }

  /**
   * Field names differ from their ids: label comes from inputLabel and input from inputField. The
   * label is resolved first, so if both are missing only inputLabel is named in the exception.
   */
  @NonNull
  public static TelnotiaCardNumberInputBinding bind(@NonNull View rootView_) {
    int id;
    missingId: {
      id = ViewIds.inputLabel;
      TextView label = ViewBindings.findChildViewById(rootView_, id);
      if (label == null) {
        break missingId;
      }

      id = ViewIds.inputField;
      EditText input = ViewBindings.findChildViewById(rootView_, id);
      if (input == null) {
        break missingId;
      }

      return new TelnotiaCardNumberInputBinding(rootView_, label, input);
    }
    String missingId_ = rootView_.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId_));
  }
}
