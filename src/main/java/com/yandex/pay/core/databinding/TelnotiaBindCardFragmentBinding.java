/*
 * Gives typed access to the card entry form of a ConstraintLayout screen: a header, a title, card
 * number, expiry and CVN inputs, two spacers, a form container and the bind button. Callers
 * inflate the layout, optionally with a parent, and inflate hands the root to bind. bind resolves
 * all ten views in a fixed order and builds the binding only when every one is found. The first
 * absent view aborts binding with a NullPointerException naming its resource, so a layout that
 * drops or renames any of these ids fails at inflate time.
 */
package com.yandex.pay.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.yandex.pay.core.ui.views.BindCardButton;
import com.yandex.pay.core.ui.views.CardNumberInput;
import com.yandex.pay.core.ui.views.CvnInput;
import com.yandex.pay.core.ui.views.ExpirationDateInput;
import com.yandex.pay.core.ui.views.HeaderView;

import resources.Layouts;
import resources.ViewIds;

/**
 * Every field is final and non-null once constructed, since the private constructor is reached
 * only after all lookups succeed.
 */
public final class TelnotiaBindCardFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final BindCardButton bindCardButton;

  @NonNull
  public final LinearLayout formContainer;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final CardNumberInput cardNumberInput;

  @NonNull
  public final Space firstSpace;

  @NonNull
  public final CvnInput cvnInput;

  @NonNull
  public final TextView expirationLabel;

  @NonNull
  public final ExpirationDateInput expirationDateInput;

  @NonNull
  public final Space secondSpace;

  @NonNull
  public final HeaderView header;

  private TelnotiaBindCardFragmentBinding(@NonNull ConstraintLayout rootView_,
      @NonNull BindCardButton bindCardButton, @NonNull LinearLayout formContainer,
      @NonNull TextView titleView, @NonNull CardNumberInput cardNumberInput,
      @NonNull Space firstSpace, @NonNull CvnInput cvnInput, @NonNull TextView expirationLabel,
      @NonNull ExpirationDateInput expirationDateInput, @NonNull Space secondSpace,
      @NonNull HeaderView header) {
    this.rootView_ = rootView_;
    this.bindCardButton = bindCardButton;
    this.formContainer = formContainer;
    this.titleView = titleView;
    this.cardNumberInput = cardNumberInput;
    this.firstSpace = firstSpace;
    this.cvnInput = cvnInput;
    this.expirationLabel = expirationLabel;
    this.expirationDateInput = expirationDateInput;
    this.secondSpace = secondSpace;
    this.header = header;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  /**
   * Convenience form with no parent and no attach; the root's layout params are left to whoever
   * adds it.
   */
  @NonNull
  public static TelnotiaBindCardFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing false to the inflater keeps the root detached, so the parent is used only for layout
   * params. With attachToParent true, this method calls addView itself, which needs parent to be
   * non-null.
   */
  @NonNull
  public static TelnotiaBindCardFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(Layouts.bindCardFragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run bindCardButton, formContainer, titleView, cardNumberInput, firstSpace, cvnInput,
   * expirationLabel, expirationDateInput, secondSpace, then header; reordering them changes which
   * id is reported when several are missing. Example: if both cvnInput and header are absent, the
   * search breaks at cvnInput and the message names only that id.
   */
  @NonNull
  public static TelnotiaBindCardFragmentBinding bind(@NonNull View rootView_) {
    int id;
    missingId: {
      id = ViewIds.bindCardButton;
      BindCardButton bindCardButton = ViewBindings.findChildViewById(rootView_, id);
      if (bindCardButton == null) {
        break missingId;
      }

      id = ViewIds.formContainer;
      LinearLayout formContainer = ViewBindings.findChildViewById(rootView_, id);
      if (formContainer == null) {
        break missingId;
      }

      id = ViewIds.titleView;
      TextView titleView = ViewBindings.findChildViewById(rootView_, id);
      if (titleView == null) {
        break missingId;
      }

      id = ViewIds.cardNumberInput;
      CardNumberInput cardNumberInput = ViewBindings.findChildViewById(rootView_, id);
      if (cardNumberInput == null) {
        break missingId;
      }

      id = ViewIds.firstSpace;
      Space firstSpace = ViewBindings.findChildViewById(rootView_, id);
      if (firstSpace == null) {
        break missingId;
      }

      id = ViewIds.cvnInput;
      CvnInput cvnInput = ViewBindings.findChildViewById(rootView_, id);
      if (cvnInput == null) {
        break missingId;
      }

      id = ViewIds.expirationLabel;
      TextView expirationLabel = ViewBindings.findChildViewById(rootView_, id);
      if (expirationLabel == null) {
        break missingId;
      }

      id = ViewIds.expirationDateInput;
      ExpirationDateInput expirationDateInput = ViewBindings.findChildViewById(rootView_, id);
      if (expirationDateInput == null) {
        break missingId;
      }

      id = ViewIds.secondSpace;
      Space secondSpace = ViewBindings.findChildViewById(rootView_, id);
      if (secondSpace == null) {
        break missingId;
      }

      id = ViewIds.header;
      HeaderView header = ViewBindings.findChildViewById(rootView_, id);
      if (header == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new TelnotiaBindCardFragmentBinding((ConstraintLayout) rootView_, bindCardButton,
          formContainer, titleView, cardNumberInput, firstSpace, cvnInput, expirationLabel,
          expirationDateInput, secondSpace, header);
    }
    String missingId_ = rootView_.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId_));
  }
}
