/*
 * Binds the five views of telnotia_pay_button, whose children are inflated straight into a
 * caller-supplied parent. That parent becomes the binding's root, and every child is looked up
 * under it. bind checks each id in turn and throws on the first one missing, so a binding is never
 * returned with a null field.
 */
package com.yandex.pay.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.yandex.pay.core.R;

/**
 * Binding for telnotia_pay_button, a merge layout: the parent it inflates into is the root.
 */
public final class TelnotiaPayButtonBinding implements ViewBinding {
  /**
   * Typed as a plain View because the root is whatever parent the children were attached to, not a
   * view declared by the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView telnotiaAvatar;

  @NonNull
  public final TextView telnotiaCardNumber;

  @NonNull
  public final ConstraintLayout telnotiaContent;

  @NonNull
  public final ImageView telnotiaLogo;

  @NonNull
  public final TextView telnotiaPayNonePersonalizedText;

  private TelnotiaPayButtonBinding(@NonNull View rootView, @NonNull ImageView telnotiaAvatar,
      @NonNull TextView telnotiaCardNumber, @NonNull ConstraintLayout telnotiaContent,
      @NonNull ImageView telnotiaLogo, @NonNull TextView telnotiaPayNonePersonalizedText) {
    this.rootView = rootView;
    this.telnotiaAvatar = telnotiaAvatar;
    this.telnotiaCardNumber = telnotiaCardNumber;
    this.telnotiaContent = telnotiaContent;
    this.telnotiaLogo = telnotiaLogo;
    this.telnotiaPayNonePersonalizedText = telnotiaPayNonePersonalizedText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * This is the only inflate variant: the children must be attached to an existing parent, so
   * there is no detached form.
   */
  @NonNull
  public static TelnotiaPayButtonBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked explicitly because @NonNull is not enforced at runtime for Java callers.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the children to parent and returns parent, so its return
    // value is dropped and parent itself is bound.
    inflater.inflate(R.layout.telnotia_pay_button, parent);
    return bind(parent);
  }

  @NonNull
  public static TelnotiaPayButtonBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup leaves the labelled block with id set to the missing view's id for the
    // message below.
    missingId: {
      id = R.id.telnotiaAvatar;
      ImageView telnotiaAvatar = ViewBindings.findChildViewById(rootView, id);
      if (telnotiaAvatar == null) {
        break missingId;
      }

      id = R.id.telnotiaCardNumber;
      TextView telnotiaCardNumber = ViewBindings.findChildViewById(rootView, id);
      if (telnotiaCardNumber == null) {
        break missingId;
      }

      id = R.id.telnotiaContent;
      ConstraintLayout telnotiaContent = ViewBindings.findChildViewById(rootView, id);
      if (telnotiaContent == null) {
        break missingId;
      }

      id = R.id.telnotiaLogo;
      ImageView telnotiaLogo = ViewBindings.findChildViewById(rootView, id);
      if (telnotiaLogo == null) {
        break missingId;
      }

      id = R.id.telnotiaPayNonePersonalizedText;
      TextView telnotiaPayNonePersonalizedText = ViewBindings.findChildViewById(rootView, id);
      if (telnotiaPayNonePersonalizedText == null) {
        break missingId;
      }

      // No cast here, unlike bindings with a typed root, since rootView is kept as View.
      return new TelnotiaPayButtonBinding(rootView, telnotiaAvatar, telnotiaCardNumber,
          telnotiaContent, telnotiaLogo, telnotiaPayNonePersonalizedText);
    }
    // The message names the resource, for example in package:id/name form, not the raw int.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
