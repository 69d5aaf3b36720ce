/*
 * Holds typed references to the nine required children of the dialog_delivery_promocode_exists
 * layout under a ConstraintLayout root. inflate creates the view tree and passes its root to bind;
 * bind finds each child by id in a fixed order, stops at the first one missing and throws with its
 * resource name, and otherwise builds the holder through the private constructor.
 */
package com.talvovan.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvovan.client.R;
import com.google.android.material.button.MaterialButton;

public final class DialogDeliveryPromocodeExistsBinding implements ViewBinding {
  /**
   * Cast from the view given to bind after all children are found; a root of another class throws
   * ClassCastException at that point.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView accept;

  @NonNull
  public final MaterialButton acceptButton;

  @NonNull
  public final TextView close;

  @NonNull
  public final TextView emoji;

  /**
   * Guidelines draw nothing but are still required: a layout lacking any of the three makes bind
   * throw.
   */
  @NonNull
  public final Guideline guideEnd;

  @NonNull
  public final Guideline guideStart;

  @NonNull
  public final Guideline guideTop;

  @NonNull
  public final TextView promoDescription;

  @NonNull
  public final TextView promoHeader;

  /**
   * Argument order mirrors bind's locals; five parameters are TextView and three are Guideline, so
   * a swap among them would compile and bind the wrong view.
   */
  private DialogDeliveryPromocodeExistsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView accept, @NonNull MaterialButton acceptButton, @NonNull TextView close,
      @NonNull TextView emoji, @NonNull Guideline guideEnd, @NonNull Guideline guideStart,
      @NonNull Guideline guideTop, @NonNull TextView promoDescription,
      @NonNull TextView promoHeader) {
    this.rootView = rootView;
    this.accept = accept;
    this.acceptButton = acceptButton;
    this.close = close;
    this.emoji = emoji;
    this.guideEnd = guideEnd;
    this.guideStart = guideStart;
    this.guideTop = guideTop;
    this.promoDescription = promoDescription;
    this.promoHeader = promoHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to a null parent and no attachment; the root is left detached and without parent
   * layout params.
   */
  @NonNull
  public static DialogDeliveryPromocodeExistsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDeliveryPromocodeExistsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout root, not parent, because attachToRoot is false; bind depends on getting
    // that root.
    View root = inflater.inflate(R.layout.dialog_delivery_promocode_exists, parent, false);
    // Needs a non-null parent when the flag is true, otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDeliveryPromocodeExistsBinding bind(@NonNull View rootView) {
    // On break, id holds the first required view that is missing.
    int id;
    // Code after this block runs only after a break, since the success path returns from inside.
    missingId: {
      id = R.id.accept;
      TextView accept = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (accept == null) {
        break missingId;
      }

      id = R.id.acceptButton;
      MaterialButton acceptButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (acceptButton == null) {
        break missingId;
      }

      id = R.id.close;
      TextView close = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      // emoji is bound as a TextView; if the layout declared another view class under this id, the
      // cast would throw ClassCastException.
      id = R.id.emoji;
      TextView emoji = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (emoji == null) {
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

      id = R.id.promoDescription;
      TextView promoDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (promoDescription == null) {
        break missingId;
      }

      id = R.id.promoHeader;
      TextView promoHeader = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (promoHeader == null) {
        break missingId;
      }

      return new DialogDeliveryPromocodeExistsBinding((ConstraintLayout) rootView, accept,
          acceptButton, close, emoji, guideEnd, guideStart, guideTop, promoDescription,
          promoHeader);
    }
    // Example: with accept, acceptButton and close found but emoji absent, id is R.id.emoji and
    // its full resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
