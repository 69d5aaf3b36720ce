/*
 * Holds typed references to the views of the email entry dialog under a CardView root. Field names
 * differ from the layout ids: bind looks up btApply, btCancel, etEmail, groupEmail, ivDialogTitle,
 * progress and tvDialogTitle and stores them as applyButton, cancelButton, emailInput, emailGroup,
 * dialogIcon, progressBar and dialogTitle. inflate builds the layout and passes it to bind, which
 * throws on the first id it cannot find.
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
import androidx.constraintlayout.widget.Group;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvovan.client.R;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

/**
 * Диалог для ввода Email адреса
 */
public final class DialogEnterEmailBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Кнопка для подтверждения введеных данных
   */
  @NonNull
  public final Button applyButton;

  /**
   * Кнопка отмены
   */
  @NonNull
  public final Button cancelButton;

  /**
   * Поле для заполнения Email адреса
   */
  @NonNull
  public final EditText emailInput;

  /**
   * Группа отображения ввода Email адреса
   */
  @NonNull
  public final Group emailGroup;

  /**
   * Значок заголовка диалога
   */
  @NonNull
  public final ImageView dialogIcon;

  /**
   * MaterialProgressBar bound from the id progress; required like the other views.
   */
  @NonNull
  public final MaterialProgressBar progressBar;

  /**
   * Заголовок диалога
   */
  @NonNull
  public final TextView dialogTitle;

  /**
   * Arguments come in the same order as bind's lookups; the two Button parameters could be swapped
   * without a compile error.
   */
  private DialogEnterEmailBinding(@NonNull CardView rootView, @NonNull Button applyButton,
      @NonNull Button cancelButton, @NonNull EditText emailInput, @NonNull Group emailGroup,
      @NonNull ImageView dialogIcon, @NonNull MaterialProgressBar progressBar,
      @NonNull TextView dialogTitle) {
    this.rootView = rootView;
    this.applyButton = applyButton;
    this.cancelButton = cancelButton;
    this.emailInput = emailInput;
    this.emailGroup = emailGroup;
    this.dialogIcon = dialogIcon;
    this.progressBar = progressBar;
    this.dialogTitle = dialogTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEnterEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is false so the CardView root itself is returned to bind; when attachToParent is
   * true, parent must be non-null.
   */
  @NonNull
  public static DialogEnterEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_enter_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEnterEmailBinding bind(@NonNull View rootView) {
    // On break, id holds the first required view that is missing.
    int id;
    // Only a break leaves this block normally, since success returns inside it; the lines after it
    // handle the missing view.
    missingId: {
      id = R.id.btApply;
      Button applyButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (applyButton == null) {
        break missingId;
      }

      id = R.id.btCancel;
      Button cancelButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.etEmail;
      EditText emailInput = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (emailInput == null) {
        break missingId;
      }

      id = R.id.groupEmail;
      // Group is a ConstraintLayout helper that refers to other views by id; it still needs its
      // own id in the layout or binding fails.
      Group emailGroup = (Group) ViewBindings.findChildViewById(rootView, id);
      if (emailGroup == null) {
        break missingId;
      }

      id = R.id.ivDialogTitle;
      ImageView dialogIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (dialogIcon == null) {
        break missingId;
      }

      // The view under id progress must be a MaterialProgressBar; another class at this id makes
      // the cast throw ClassCastException.
      id = R.id.progress;
      MaterialProgressBar progressBar = (MaterialProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tvDialogTitle;
      TextView dialogTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      return new DialogEnterEmailBinding((CardView) rootView, applyButton, cancelButton, emailInput,
          emailGroup, dialogIcon, progressBar, dialogTitle);
    }
    // Example: if btApply and btCancel are found but etEmail is not, id is R.id.etEmail and the
    // message names etEmail, the layout id, not the field name emailInput.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
