/*
 * Wraps the view tree of layout fragment_delivery_comment and exposes its nine required children
 * as typed final fields, among them an EditText and a MaterialButton. Either inflate overload
 * creates the tree and passes its root to bind. bind looks the children up by id in a fixed order
 * and calls the private constructor only once all nine are found; otherwise it throws. Instances
 * hold nothing beyond these references, and getRoot hands back the ConstraintLayout that bind was
 * given.
 */
package com.talvovan.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvovan.client.R;
import com.google.android.material.button.MaterialButton;

public final class FragmentDeliveryCommentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView close;

  @NonNull
  public final EditText comment;

  @NonNull
  public final TextView commentDesc;

  @NonNull
  public final TextView commentTitle;

  @NonNull
  public final Guideline guideBegin;

  @NonNull
  public final Guideline guideEnd;

  @NonNull
  public final View header;

  @NonNull
  public final TextView pick;

  @NonNull
  public final MaterialButton pickButton;

  /**
   * Reachable only from bind, which checks every argument for null before calling.
   */
  private FragmentDeliveryCommentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView close, @NonNull EditText comment, @NonNull TextView commentDesc,
      @NonNull TextView commentTitle, @NonNull Guideline guideBegin, @NonNull Guideline guideEnd,
      @NonNull View header, @NonNull TextView pick, @NonNull MaterialButton pickButton) {
    this.rootView = rootView;
    this.close = close;
    this.comment = comment;
    this.commentDesc = commentDesc;
    this.commentTitle = commentTitle;
    this.guideBegin = guideBegin;
    this.guideEnd = guideEnd;
    this.header = header;
    this.pick = pick;
    this.pickButton = pickButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeliveryCommentBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for the three-argument form with a null parent and no attaching, so the root gets
    // no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeliveryCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater's own attach flag stays false so it returns the layout's root instead of
    // parent. Attaching, if asked for, happens on the next lines.
    View root = inflater.inflate(R.layout.fragment_delivery_comment, parent, false);
    // Requires a non-null parent when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeliveryCommentBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the error.
    int id;
    // A failed lookup jumps past the constructor call to the error code, with id naming that view.
    // If both comment and pick were missing, the exception would name comment, because it is
    // checked first.
    missingId: {
      id = R.id.close;
      TextView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.comment;
      EditText comment = ViewBindings.findChildViewById(rootView, id);
      if (comment == null) {
        break missingId;
      }

      id = R.id.comment_desc;
      TextView commentDesc = ViewBindings.findChildViewById(rootView, id);
      if (commentDesc == null) {
        break missingId;
      }

      id = R.id.comment_title;
      TextView commentTitle = ViewBindings.findChildViewById(rootView, id);
      if (commentTitle == null) {
        break missingId;
      }

      id = R.id.guide_begin;
      Guideline guideBegin = ViewBindings.findChildViewById(rootView, id);
      if (guideBegin == null) {
        break missingId;
      }

      id = R.id.guide_end;
      Guideline guideEnd = ViewBindings.findChildViewById(rootView, id);
      if (guideEnd == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.pick;
      TextView pick = ViewBindings.findChildViewById(rootView, id);
      if (pick == null) {
        break missingId;
      }

      id = R.id.pick_button;
      MaterialButton pickButton = ViewBindings.findChildViewById(rootView, id);
      if (pickButton == null) {
        break missingId;
      }

      // Casts the root without a check, so a layout whose top-level view is not a ConstraintLayout
      // fails here with ClassCastException.
      return new FragmentDeliveryCommentBinding((ConstraintLayout) rootView, close, comment,
          commentDesc, commentTitle, guideBegin, guideEnd, header, pick, pickButton);
    }
    // getResourceName gives the id's full package, type and entry name, which makes the message
    // readable where the raw integer would not be.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
