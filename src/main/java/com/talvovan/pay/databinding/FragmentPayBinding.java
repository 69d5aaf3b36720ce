/*
 * Binds the views of one inflated pay-screen layout to typed fields. inflate builds the view tree
 * from PayLayoutIds.fragment_pay and hands its root to bind. bind looks up nine child views by
 * their PayViewIds and passes them, with the root, to the private constructor. A binding is
 * created only when every lookup succeeds, so all public fields are set once and are never null.
 * The first view not found ends the lookups and raises a NullPointerException naming that view's
 * resource.
 */
package com.talvovan.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvovan.uikit.BBCheckBoxView;
import com.talvovan.uikit.validationTextView.ValidationEditTextView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;

import payment.screen.PayViewIds;
import payment.screen.PayLayoutIds;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public final class FragmentPayBinding implements ViewBinding {
  /**
   * Root of the inflated tree, exposed only through getRoot. bind casts the given view to
   * ConstraintLayout, so a layout with another root type fails there with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BBCheckBoxView checkBox;

  @NonNull
  public final Group contentGroup;

  @NonNull
  public final ValidationEditTextView inputFieldOne;

  @NonNull
  public final ValidationEditTextView inputFieldThree;

  @NonNull
  public final ValidationEditTextView inputFieldTwo;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final ShapeableImageView profileImage;

  @NonNull
  public final MaterialProgressBar progressBar;

  @NonNull
  public final MaterialButton submitButton;

  /**
   * Private so that instances come only from bind, which has already checked that each argument is
   * non-null.
   */
  private FragmentPayBinding(@NonNull ConstraintLayout rootView,
      @NonNull BBCheckBoxView checkBox, @NonNull Group contentGroup,
      @NonNull ValidationEditTextView inputFieldOne, @NonNull ValidationEditTextView inputFieldThree,
      @NonNull ValidationEditTextView inputFieldTwo, @NonNull TextView labelText,
      @NonNull ShapeableImageView profileImage, @NonNull MaterialProgressBar progressBar,
      @NonNull MaterialButton submitButton) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.contentGroup = contentGroup;
    this.inputFieldOne = inputFieldOne;
    this.inputFieldThree = inputFieldThree;
    this.inputFieldTwo = inputFieldTwo;
    this.labelText = labelText;
    this.profileImage = profileImage;
    this.progressBar = progressBar;
    this.submitButton = submitButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPayBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout params are not taken from any container and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets layout params generated by it, but attaching is always
    // left false here. addView below does the attaching, so the inflated root, not the parent, is
    // what reaches bind. When attachToParent is true, parent must be non-null or addView throws
    // NullPointerException.
    View root = inflater.inflate(PayLayoutIds.fragment_pay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPayBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block past the return, and id still holds the ID of
    // the view that was not found, which the code after the block reports. The lookup order
    // decides which view is named when several are missing: with inputFieldTwo and checkBox both
    // absent, inputFieldTwo is reported.
    missingId: {
      id = PayViewIds.inputFieldOne;
      ValidationEditTextView inputFieldOne = (ValidationEditTextView) ViewBindings.findChildViewById(rootView, id);
      if (inputFieldOne == null) {
        break missingId;
      }

      id = PayViewIds.inputFieldTwo;
      ValidationEditTextView inputFieldTwo = (ValidationEditTextView) ViewBindings.findChildViewById(rootView, id);
      if (inputFieldTwo == null) {
        break missingId;
      }

      id = PayViewIds.inputFieldThree;
      ValidationEditTextView inputFieldThree = (ValidationEditTextView) ViewBindings.findChildViewById(rootView, id);
      if (inputFieldThree == null) {
        break missingId;
      }

      id = PayViewIds.labelText;
      TextView labelText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = PayViewIds.submitButton;
      MaterialButton submitButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = PayViewIds.contentGroup;
      Group contentGroup = (Group) ViewBindings.findChildViewById(rootView, id);
      if (contentGroup == null) {
        break missingId;
      }

      id = PayViewIds.profileImage;
      ShapeableImageView profileImage = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
      if (profileImage == null) {
        break missingId;
      }

      id = PayViewIds.progressBar;
      MaterialProgressBar progressBar = (MaterialProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = PayViewIds.checkBox;
      BBCheckBoxView checkBox = (BBCheckBoxView) ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned a view. The argument order follows the
      // constructor, not the lookup order.
      return new FragmentPayBinding((ConstraintLayout) rootView, checkBox, contentGroup,
          inputFieldOne, inputFieldThree, inputFieldTwo, labelText, profileImage, progressBar,
          submitButton);
    }
    // getResourceName gives the full package:type/entry name of the ID, and throws
    // Resources.NotFoundException if the ID has no resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
