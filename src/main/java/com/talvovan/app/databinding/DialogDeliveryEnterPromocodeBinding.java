/*
 * Wraps the promo code entry dialog layout in a holder whose public fields point at its twenty
 * required child views. Callers either give a LayoutInflater to inflate, which builds the layout
 * and then delegates to bind, or pass an existing view tree straight to bind. bind looks up each
 * child by resource id in a fixed order and stops at the first one it cannot find, throwing with
 * that id's resource name, so a holder exists only when every listed view was found. The fields
 * are final and set once in the private constructor.
 */
package com.talvovan.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvovan.client.R;
import com.google.android.material.button.MaterialButton;

public final class DialogDeliveryEnterPromocodeBinding implements ViewBinding {
  /**
   * bind casts the view it receives to ConstraintLayout after all child lookups succeed, so a root
   * of another class fails there with ClassCastException rather than the missing-view error.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView accept;

  @NonNull
  public final MaterialButton acceptButton;

  @NonNull
  public final ImageView clear;

  @NonNull
  public final TextView close;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView error;

  @NonNull
  public final ImageView facebook;

  /**
   * The three guidelines draw nothing, yet bind treats them like any other child: if one is absent
   * from the layout, binding fails.
   */
  @NonNull
  public final Guideline guideEnd;

  @NonNull
  public final Guideline guideStart;

  @NonNull
  public final Guideline guideTop;

  @NonNull
  public final ImageView instagram;

  @NonNull
  public final ImageView odnoklassniki;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final EditText promo;

  @NonNull
  public final CardView promoRoot;

  @NonNull
  public final TextView promoTitle;

  /**
   * Flow is a ConstraintLayout helper; it is looked up by id like the icons and is required in the
   * same way.
   */
  @NonNull
  public final Flow socialsFlow;

  @NonNull
  public final ImageView telegram;

  @NonNull
  public final ImageView vk;

  @NonNull
  public final ImageView youtube;

  /**
   * Private so that bind is the only way to build a holder; the argument order must match the
   * order of bind's locals, since many parameters share a type and a swap would compile but wire
   * the wrong view.
   */
  private DialogDeliveryEnterPromocodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView accept, @NonNull MaterialButton acceptButton, @NonNull ImageView clear,
      @NonNull TextView close, @NonNull TextView description, @NonNull TextView error,
      @NonNull ImageView facebook, @NonNull Guideline guideEnd, @NonNull Guideline guideStart,
      @NonNull Guideline guideTop, @NonNull ImageView instagram, @NonNull ImageView odnoklassniki,
      @NonNull ProgressBar progress, @NonNull EditText promo, @NonNull CardView promoRoot,
      @NonNull TextView promoTitle, @NonNull Flow socialsFlow, @NonNull ImageView telegram,
      @NonNull ImageView vk, @NonNull ImageView youtube) {
    this.rootView = rootView;
    this.accept = accept;
    this.acceptButton = acceptButton;
    this.clear = clear;
    this.close = close;
    this.description = description;
    this.error = error;
    this.facebook = facebook;
    this.guideEnd = guideEnd;
    this.guideStart = guideStart;
    this.guideTop = guideTop;
    this.instagram = instagram;
    this.odnoklassniki = odnoklassniki;
    this.progress = progress;
    this.promo = promo;
    this.promoRoot = promoRoot;
    this.promoTitle = promoTitle;
    this.socialsFlow = socialsFlow;
    this.telegram = telegram;
    this.vk = vk;
    this.youtube = youtube;
  }

  /**
   * Returns the view that was passed to bind, typed as the layout's root class.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static DialogDeliveryEnterPromocodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDeliveryEnterPromocodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed so the inflater can build layout params for the root, but attachToRoot
    // stays false so the call returns the layout's own root rather than parent, which is what bind
    // needs.
    View root = inflater.inflate(R.layout.dialog_delivery_enter_promocode, parent, false);
    // Attaching is done by hand; parent must be non-null whenever attachToParent is true, or
    // addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDeliveryEnterPromocodeBinding bind(@NonNull View rootView) {
    // On break, id holds the first required view that is missing.
    int id;
    // The success path returns from inside this block, so the two lines after it run only after a
    // break.
    missingId: {
      id = R.id.accept;
      // findChildViewById searches the children of rootView, not rootView itself, and returns null
      // when rootView is not a ViewGroup; the cast throws ClassCastException if a view with this
      // id exists but has another class.
      TextView accept = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (accept == null) {
        break missingId;
      }

      id = R.id.acceptButton;
      MaterialButton acceptButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (acceptButton == null) {
        break missingId;
      }

      id = R.id.clear;
      ImageView clear = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (clear == null) {
        break missingId;
      }

      id = R.id.close;
      TextView close = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.error;
      TextView error = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (error == null) {
        break missingId;
      }

      id = R.id.facebook;
      ImageView facebook = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (facebook == null) {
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

      id = R.id.guideTop;
      Guideline guideTop = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideTop == null) {
        break missingId;
      }

      id = R.id.instagram;
      ImageView instagram = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (instagram == null) {
        break missingId;
      }

      id = R.id.odnoklassniki;
      ImageView odnoklassniki = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (odnoklassniki == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.promo;
      EditText promo = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (promo == null) {
        break missingId;
      }

      id = R.id.promoRoot;
      CardView promoRoot = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (promoRoot == null) {
        break missingId;
      }

      id = R.id.promoTitle;
      TextView promoTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (promoTitle == null) {
        break missingId;
      }

      id = R.id.socialsFlow;
      Flow socialsFlow = (Flow) ViewBindings.findChildViewById(rootView, id);
      if (socialsFlow == null) {
        break missingId;
      }

      id = R.id.telegram;
      ImageView telegram = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (telegram == null) {
        break missingId;
      }

      id = R.id.vk;
      ImageView vk = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (vk == null) {
        break missingId;
      }

      id = R.id.youtube;
      ImageView youtube = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (youtube == null) {
        break missingId;
      }

      // Reached only once all twenty lookups succeeded, so every constructor argument is non-null.
      return new DialogDeliveryEnterPromocodeBinding((ConstraintLayout) rootView, accept,
          acceptButton, clear, close, description, error, facebook, guideEnd, guideStart, guideTop,
          instagram, odnoklassniki, progress, promo, promoRoot, promoTitle, socialsFlow, telegram,
          vk, youtube);
    }
    // For example, if accept and acceptButton were found but clear was not, id still equals
    // R.id.clear and this yields that id's full resource name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as NullPointerException with the resource name appended, in
    // keeping with the non-null fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
