/*
 * Maps the views of the dialog_invite_friend_details layout onto typed public fields. inflate
 * builds the layout, attaching it to a parent only on request, and then passes the root to bind.
 * bind looks up seven child views by id in a fixed order. It stops at the first absent one with a
 * NullPointerException naming that view's resource, so a returned binding always has every field
 * set.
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

public final class DialogInviteFriendDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView back;

  @NonNull
  public final MaterialButton clearButton;

  @NonNull
  public final TextView emoji;

  @NonNull
  public final Guideline guideEnd;

  @NonNull
  public final Guideline guideStart;

  @NonNull
  public final Guideline guideTop;

  @NonNull
  public final TextView promoRules;

  /**
   * The constructor is reached only through bind, after every argument has been checked for null.
   */
  private DialogInviteFriendDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView back, @NonNull MaterialButton clearButton, @NonNull TextView emoji,
      @NonNull Guideline guideEnd, @NonNull Guideline guideStart, @NonNull Guideline guideTop,
      @NonNull TextView promoRules) {
    this.rootView = rootView;
    this.back = back;
    this.clearButton = clearButton;
    this.emoji = emoji;
    this.guideEnd = guideEnd;
    this.guideStart = guideStart;
    this.guideTop = guideTop;
    this.promoRules = promoRules;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInviteFriendDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout parameters are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInviteFriendDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so the attachment below is the only one. This keeps
    // the root passed to bind identical in both cases.
    View root = inflater.inflate(R.layout.dialog_invite_friend_details, parent, false);
    if (attachToParent) {
      // This call requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInviteFriendDetailsBinding bind(@NonNull View rootView) {
    // This holds the id of the lookup in progress, which is what the error message reports on
    // failure.
    int id;
    // Any failed lookup jumps past the constructor call straight to the exception. Lookups after
    // the failing one are never attempted.
    missingId: {
      id = R.id.back;
      TextView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.clearButton;
      MaterialButton clearButton = ViewBindings.findChildViewById(rootView, id);
      if (clearButton == null) {
        break missingId;
      }

      id = R.id.emoji;
      TextView emoji = ViewBindings.findChildViewById(rootView, id);
      if (emoji == null) {
        break missingId;
      }

      id = R.id.guideEnd;
      Guideline guideEnd = ViewBindings.findChildViewById(rootView, id);
      if (guideEnd == null) {
        break missingId;
      }

      id = R.id.guideStart;
      Guideline guideStart = ViewBindings.findChildViewById(rootView, id);
      if (guideStart == null) {
        break missingId;
      }

      id = R.id.guideTop;
      Guideline guideTop = ViewBindings.findChildViewById(rootView, id);
      if (guideTop == null) {
        break missingId;
      }

      id = R.id.promoRules;
      TextView promoRules = ViewBindings.findChildViewById(rootView, id);
      if (promoRules == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException after the
      // lookups have passed.
      return new DialogInviteFriendDetailsBinding((ConstraintLayout) rootView, back, clearButton,
          emoji, guideEnd, guideStart, guideTop, promoRules);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
