/*
 * Binds the views of telnotia_payment_fragment, three of which are this module's own custom views.
 * inflate creates the tree and hands its root to bind. bind finds each child by id and throws on
 * the first one that is absent. findChildViewById's result is cast to the declared class on
 * assignment, so a layout element of another class fails with ClassCastException rather than a
 * missing-view error.
 */
package com.yandex.pay.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.yandex.pay.core.R;
import com.yandex.pay.core.ui.views.CardItemView;
import com.yandex.pay.core.ui.views.CheckoutButton;
import com.yandex.pay.core.ui.views.HeaderView;

/**
 * Binding for telnotia_payment_fragment: header, selected card, checkout button and the licence
 * agreement text.
 */
public final class TelnotiaPaymentFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardItemView telnotiaCardItem;

  @NonNull
  public final CheckoutButton telnotiaCheckoutButton;

  @NonNull
  public final HeaderView telnotiaHeaderView;

  @NonNull
  public final TextView telnotiaLicenseAgreementText;

  private TelnotiaPaymentFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull CardItemView telnotiaCardItem, @NonNull CheckoutButton telnotiaCheckoutButton,
      @NonNull HeaderView telnotiaHeaderView, @NonNull TextView telnotiaLicenseAgreementText) {
    this.rootView = rootView;
    this.telnotiaCardItem = telnotiaCardItem;
    this.telnotiaCheckoutButton = telnotiaCheckoutButton;
    this.telnotiaHeaderView = telnotiaHeaderView;
    this.telnotiaLicenseAgreementText = telnotiaLicenseAgreementText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TelnotiaPaymentFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached variant: the root gets no parent LayoutParams and is not added anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TelnotiaPaymentFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so parent only shapes LayoutParams and addView
    // below performs the attach.
    View root = inflater.inflate(R.layout.telnotia_payment_fragment, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TelnotiaPaymentFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Labelled block: breaking out keeps id set to the lookup that failed, which the lines after
    // the block turn into a resource name.
    missingId: {
      id = R.id.telnotiaCardItem;
      CardItemView telnotiaCardItem = ViewBindings.findChildViewById(rootView, id);
      if (telnotiaCardItem == null) {
        break missingId;
      }

      id = R.id.telnotiaCheckoutButton;
      CheckoutButton telnotiaCheckoutButton = ViewBindings.findChildViewById(rootView, id);
      if (telnotiaCheckoutButton == null) {
        break missingId;
      }

      id = R.id.telnotiaHeaderView;
      HeaderView telnotiaHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (telnotiaHeaderView == null) {
        break missingId;
      }

      id = R.id.telnotiaLicenseAgreementText;
      TextView telnotiaLicenseAgreementText = ViewBindings.findChildViewById(rootView, id);
      if (telnotiaLicenseAgreementText == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new TelnotiaPaymentFragmentBinding((LinearLayout) rootView, telnotiaCardItem,
          telnotiaCheckoutButton, telnotiaHeaderView, telnotiaLicenseAgreementText);
    }
    // Reached only through a break, so id always names a view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
