/*
 * Binds the promo code entry dialog, a CardView root with an apply button, a close image, a code
 * input and a title, to typed fields. inflate creates the layout and calls bind, which looks up
 * btApply, btClose, etCode and tvDialogTitle in that order and throws naming the first one absent.
 */
package com.talvovan.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvovan.client.R;

/**
 * Диалог для ввода промокода
 */
public final class DialogEnterPromoCodeBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /** Кнопка для подтверждения введеных данных */
  @NonNull
  public final Button applyButton;

  /** Кнопка для закрытия диалога */
  @NonNull
  public final ImageView closeButton;

  /** Поле для ввода промокода */
  @NonNull
  public final EditText codeInput;

  /**
   * Title text, bound from the id tvDialogTitle.
   */
  @NonNull
  public final TextView dialogTitle;

  /**
   * Private; bind supplies the four children in lookup order along with the root cast to CardView.
   */
  private DialogEnterPromoCodeBinding(@NonNull CardView rootView, @NonNull Button applyButton,
      @NonNull ImageView closeButton, @NonNull EditText codeInput, @NonNull TextView dialogTitle) {
    this.rootView = rootView;
    this.applyButton = applyButton;
    this.closeButton = closeButton;
    this.codeInput = codeInput;
    this.dialogTitle = dialogTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEnterPromoCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEnterPromoCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the root is returned for bind; the parent only contributes layout
    // params and must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_enter_promo_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEnterPromoCodeBinding bind(@NonNull View rootView) {
    // On break, id holds the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btApply;
      Button applyButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (applyButton == null) {
        break missingId;
      }

      id = R.id.btClose;
      // The close control is an ImageView rather than a Button; a view of another class under
      // btClose makes this cast throw ClassCastException.
      ImageView closeButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.etCode;
      EditText codeInput = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (codeInput == null) {
        break missingId;
      }

      id = R.id.tvDialogTitle;
      TextView dialogTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      return new DialogEnterPromoCodeBinding((CardView) rootView, applyButton, closeButton,
          codeInput, dialogTitle);
    }
    // If btApply and btClose exist but etCode does not, id is R.id.etCode and the message ends
    // with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
