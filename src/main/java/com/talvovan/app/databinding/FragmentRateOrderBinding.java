/*
 * Gives typed access to the views of the fragment_rate_order layout under a ConstraintLayout root,
 * including like and dislike cards, a dislike criteria list, a comment field, a rate button, a
 * scroll view and a MotionLayout child. Both inflate overloads inflate the layout and pass its
 * root to bind. bind resolves fifteen child ids in a fixed order, each step recording the id
 * before the lookup, and either returns a binding with every field set or throws with the first id
 * it could not find.
 */
package com.talvovan.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import com.talvovan.app.view.LikeCardView;
import com.talvovan.client.R;
import com.talvovan.uikit.BBEditTextView;
import com.google.android.material.button.MaterialButton;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public final class FragmentRateOrderBinding implements ViewBinding {
  /**
   * Private and returned by getRoot as a ConstraintLayout; here the root is distinct from the
   * motionLayout field.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView back;

  @NonNull
  public final BBEditTextView comment;

  @NonNull
  public final TextView deliveryInfo;

  @NonNull
  public final LikeCardView dislike;

  @NonNull
  public final RecyclerView dislikeCriteria;

  @NonNull
  public final TextView dislikeTitle;

  @NonNull
  public final Guideline guideBegin;

  @NonNull
  public final Guideline guideEnd;

  @NonNull
  public final TextView header;

  @NonNull
  public final LikeCardView like;

  /**
   * Unlike a root MotionLayout, this one is a child found by id, so it can be reported missing
   * like any other view.
   */
  @NonNull
  public final MotionLayout motionLayout;

  @NonNull
  public final ImageView placeIcon;

  @NonNull
  public final MaterialProgressBar progress;

  @NonNull
  public final MaterialButton rate;

  @NonNull
  public final NestedScrollView scroll;

  private FragmentRateOrderBinding(@NonNull ConstraintLayout rootView, @NonNull TextView back,
      @NonNull BBEditTextView comment, @NonNull TextView deliveryInfo,
      @NonNull LikeCardView dislike, @NonNull RecyclerView dislikeCriteria,
      @NonNull TextView dislikeTitle, @NonNull Guideline guideBegin, @NonNull Guideline guideEnd,
      @NonNull TextView header, @NonNull LikeCardView like, @NonNull MotionLayout motionLayout,
      @NonNull ImageView placeIcon, @NonNull MaterialProgressBar progress,
      @NonNull MaterialButton rate, @NonNull NestedScrollView scroll) {
    this.rootView = rootView;
    this.back = back;
    this.comment = comment;
    this.deliveryInfo = deliveryInfo;
    this.dislike = dislike;
    this.dislikeCriteria = dislikeCriteria;
    this.dislikeTitle = dislikeTitle;
    this.guideBegin = guideBegin;
    this.guideEnd = guideEnd;
    this.header = header;
    this.like = like;
    this.motionLayout = motionLayout;
    this.placeIcon = placeIcon;
    this.progress = progress;
    this.rate = rate;
    this.scroll = scroll;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRateOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root is inflated without container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRateOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, and the addView below does it only on request;
    // attachToParent true with a null parent throws in addView.
    View root = inflater.inflate(R.layout.fragment_rate_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRateOrderBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id and then looks the view up, so a null result breaks out with id holding
    // that view's id. For example, if back, comment and delivery_info are found but dislike is
    // not, id equals R.id.dislike and the later ids are never checked.
    missingId: {
      id = R.id.back;
      TextView back = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.comment;
      BBEditTextView comment = (BBEditTextView) ViewBindings.findChildViewById(rootView, id);
      if (comment == null) {
        break missingId;
      }

      id = R.id.delivery_info;
      TextView deliveryInfo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (deliveryInfo == null) {
        break missingId;
      }

      id = R.id.dislike;
      LikeCardView dislike = (LikeCardView) ViewBindings.findChildViewById(rootView, id);
      if (dislike == null) {
        break missingId;
      }

      id = R.id.dislike_criteria;
      RecyclerView dislikeCriteria = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (dislikeCriteria == null) {
        break missingId;
      }

      id = R.id.dislike_title;
      TextView dislikeTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dislikeTitle == null) {
        break missingId;
      }

      id = R.id.guide_begin;
      Guideline guideBegin = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideBegin == null) {
        break missingId;
      }

      id = R.id.guide_end;
      Guideline guideEnd = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideEnd == null) {
        break missingId;
      }

      id = R.id.header;
      TextView header = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.like;
      LikeCardView like = (LikeCardView) ViewBindings.findChildViewById(rootView, id);
      if (like == null) {
        break missingId;
      }

      // Found by id and cast to MotionLayout; a view of another type under this id throws
      // ClassCastException rather than the missing-view error.
      id = R.id.motion_layout;
      MotionLayout motionLayout = (MotionLayout) ViewBindings.findChildViewById(rootView, id);
      if (motionLayout == null) {
        break missingId;
      }

      id = R.id.place_icon;
      ImageView placeIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (placeIcon == null) {
        break missingId;
      }

      id = R.id.progress;
      MaterialProgressBar progress = (MaterialProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.rate;
      MaterialButton rate = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (rate == null) {
        break missingId;
      }

      id = R.id.scroll;
      NestedScrollView scroll = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups returned non-null views, so every public field of
      // the new binding is set.
      return new FragmentRateOrderBinding((ConstraintLayout) rootView, back, comment, deliveryInfo,
          dislike, dislikeCriteria, dislikeTitle, guideBegin, guideEnd, header, like, motionLayout,
          placeIcon, progress, rate, scroll);
    }
    // Reached only through a break; getResourceName turns the recorded id into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
