/*
 * Binds the person details dialog layout, rooted in a FrameLayout, to eleven typed fields. inflate
 * builds the layout and hands the root to bind; bind resolves each id in the order the fields are
 * declared and throws on the first one absent, so a returned holder always has every field set.
 */
package com.talvovan.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvovan.client.R;
import com.google.android.material.button.MaterialButton;

public final class DialogDeliveryPersonBinding implements ViewBinding {
  /**
   * bind casts the given root to FrameLayout only after all child lookups succeed; a layout whose
   * root is another class fails there with ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView close;

  @NonNull
  public final MaterialButton delete;

  @NonNull
  public final Guideline guideEnd;

  @NonNull
  public final Guideline guideStart;

  @NonNull
  public final EditText name;

  @NonNull
  public final TextView nameTitle;

  @NonNull
  public final EditText phone;

  @NonNull
  public final TextView phoneDescription;

  @NonNull
  public final TextView phoneTitle;

  @NonNull
  public final TextView ready;

  @NonNull
  public final MaterialButton readyButton;

  /**
   * Only bind calls this; several parameters share the TextView, EditText or MaterialButton type,
   * so a reordered argument would compile yet bind the wrong view.
   */
  private DialogDeliveryPersonBinding(@NonNull FrameLayout rootView, @NonNull TextView close,
      @NonNull MaterialButton delete, @NonNull Guideline guideEnd, @NonNull Guideline guideStart,
      @NonNull EditText name, @NonNull TextView nameTitle, @NonNull EditText phone,
      @NonNull TextView phoneDescription, @NonNull TextView phoneTitle, @NonNull TextView ready,
      @NonNull MaterialButton readyButton) {
    this.rootView = rootView;
    this.close = close;
    this.delete = delete;
    this.guideEnd = guideEnd;
    this.guideStart = guideStart;
    this.name = name;
    this.nameTitle = nameTitle;
    this.phone = phone;
    this.phoneDescription = phoneDescription;
    this.phoneTitle = phoneTitle;
    this.ready = ready;
    this.readyButton = readyButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Same as passing a null parent with no attach, so the root has no parent layout params.
   */
  @NonNull
  public static DialogDeliveryPersonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDeliveryPersonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the call returns the layout root itself, which bind must
    // receive; the parent only supplies layout params.
    View root = inflater.inflate(R.layout.dialog_delivery_person, parent, false);
    // A true flag with a null parent throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDeliveryPersonBinding bind(@NonNull View rootView) {
    // On break, id holds the first required view that is missing.
    int id;
    // The success path returns from inside this block, so the lines after it run only after a
    // break.
    missingId: {
      id = R.id.close;
      // Lookups search below rootView; a view with this id but a different class makes the cast
      // throw ClassCastException instead of reaching the null check.
      TextView close = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.delete;
      MaterialButton delete = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.guideEnd;
      Guideline guideEnd = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideEnd == null) {
        break missingId;
      }

      id = R.id.guideStart;
      Guideline guideStart = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideStart == null) {
        break missingId;
      }

      id = R.id.name;
      EditText name = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.nameTitle;
      TextView nameTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (nameTitle == null) {
        break missingId;
      }

      id = R.id.phone;
      EditText phone = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.phoneDescription;
      TextView phoneDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (phoneDescription == null) {
        break missingId;
      }

      id = R.id.phoneTitle;
      TextView phoneTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (phoneTitle == null) {
        break missingId;
      }

      id = R.id.ready;
      TextView ready = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (ready == null) {
        break missingId;
      }

      id = R.id.readyButton;
      MaterialButton readyButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (readyButton == null) {
        break missingId;
      }

      // All eleven lookups have succeeded at this point.
      return new DialogDeliveryPersonBinding((FrameLayout) rootView, close, delete, guideEnd,
          guideStart, name, nameTitle, phone, phoneDescription, phoneTitle, ready, readyButton);
    }
    // If name and nameTitle were found but phone was not, id is R.id.phone and the exception
    // message ends with that id's resource name, ending in id/phone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
