/*
 * Maps the views of the dialog_invite_friend layout onto typed public fields so callers can reach
 * them without doing their own lookups. There are two entry points: inflate builds the view tree
 * from the layout and can optionally attach it to a parent, while bind wraps a tree that already
 * exists. Both paths end in bind. It resolves eleven child views by id in a fixed order and throws
 * at the first one that is absent, so an instance exists only when every field was found.
 */
package com.talvovan.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvovan.client.R;
import com.google.android.material.button.MaterialButton;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public final class DialogInviteFriendBinding implements ViewBinding {
  /**
   * This is the inflated tree's top view. It is exposed only through getRoot, which is the view a
   * dialog or parent should host.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView close;

  @NonNull
  public final TextView details;

  @NonNull
  public final TextView emoji;

  @NonNull
  public final Guideline guideEnd;

  @NonNull
  public final Guideline guideStart;

  @NonNull
  public final Guideline guideTop;

  /**
   * This is a ConstraintLayout helper that refers to other views by id, so changing its visibility
   * shows or hides those views together.
   */
  @NonNull
  public final Group mainGroup;

  @NonNull
  public final MaterialProgressBar progress;

  @NonNull
  public final TextView promoDescription;

  @NonNull
  public final TextView promoHeader;

  @NonNull
  public final MaterialButton shareButton;

  /**
   * The constructor is private and its only caller is bind, which passes it only lookups that
   * succeeded. Every instance therefore holds non-null references that stay fixed for its
   * lifetime.
   */
  private DialogInviteFriendBinding(@NonNull ConstraintLayout rootView, @NonNull TextView close,
      @NonNull TextView details, @NonNull TextView emoji, @NonNull Guideline guideEnd,
      @NonNull Guideline guideStart, @NonNull Guideline guideTop, @NonNull Group mainGroup,
      @NonNull MaterialProgressBar progress, @NonNull TextView promoDescription,
      @NonNull TextView promoHeader, @NonNull MaterialButton shareButton) {
    this.rootView = rootView;
    this.close = close;
    this.details = details;
    this.emoji = emoji;
    this.guideEnd = guideEnd;
    this.guideStart = guideStart;
    this.guideTop = guideTop;
    this.mainGroup = mainGroup;
    this.progress = progress;
    this.promoDescription = promoDescription;
    this.promoHeader = promoHeader;
    this.shareButton = shareButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInviteFriendBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root's layout parameters cannot be resolved against a
    // container. Use the three-argument form when a parent is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInviteFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag to the inflater is always false. The parent is used here only to resolve the
    // root's layout parameters, and attaching is done explicitly below so that bind runs on the
    // same root either way.
    View root = inflater.inflate(R.layout.dialog_invite_friend, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must be non-null, otherwise this call throws before bind
      // is reached.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInviteFriendBinding bind(@NonNull View rootView) {
    // Before each lookup this is set to the id being tried, so after a break it still names the
    // view that was not found.
    int id;
    // Every missing view breaks out of this labeled block to the single error path below. Falling
    // through the end of the block is impossible because the last statement returns.
    missingId: {
      id = R.id.close;
      TextView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.details;
      TextView details = ViewBindings.findChildViewById(rootView, id);
      if (details == null) {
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

      id = R.id.mainGroup;
      Group mainGroup = ViewBindings.findChildViewById(rootView, id);
      if (mainGroup == null) {
        break missingId;
      }

      id = R.id.progress;
      MaterialProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.promoDescription;
      TextView promoDescription = ViewBindings.findChildViewById(rootView, id);
      if (promoDescription == null) {
        break missingId;
      }

      id = R.id.promoHeader;
      TextView promoHeader = ViewBindings.findChildViewById(rootView, id);
      if (promoHeader == null) {
        break missingId;
      }

      id = R.id.shareButton;
      MaterialButton shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a ConstraintLayout. It runs only after
      // all eleven lookups have succeeded.
      return new DialogInviteFriendBinding((ConstraintLayout) rootView, close, details, emoji,
          guideEnd, guideStart, guideTop, mainGroup, progress, promoDescription, promoHeader,
          shareButton);
    }
    // Example: if close is found but details is absent, id is still R.id.details here.
    // getResourceName turns it into a "package:id/details" name, and the exception message ends
    // with that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
