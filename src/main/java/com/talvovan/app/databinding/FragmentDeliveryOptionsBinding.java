/*
 * Wraps the view tree of layout fragment_delivery_options and exposes twenty required children as
 * typed final fields. They mix platform widgets, ConstraintLayout helpers, a project ErrorView, a
 * MaterialProgressBar and two WheelPickers. Control flows from either inflate overload, which
 * builds the tree, to bind, which looks up every id in a fixed order, to the private constructor,
 * reached only when all twenty lookups succeed. A missing child aborts binding with an exception
 * naming the first absent id, so the layout must contain every id looked up here. getRoot returns
 * the ConstraintLayout passed to bind.
 */
package com.talvovan.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvovan.client.R;
import com.talvovan.uikit.ErrorView;
import com.google.android.material.button.MaterialButton;
import com.itheima.wheelpicker.WheelPicker;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public final class FragmentDeliveryOptionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView close;

  @NonNull
  public final View deliverySeparator;

  @NonNull
  public final ErrorView error;

  @NonNull
  public final Guideline guideBegin;

  @NonNull
  public final Guideline guideEnd;

  @NonNull
  public final View header;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final MaterialButton pickButton;

  @NonNull
  public final MaterialProgressBar progress;

  @NonNull
  public final View progressBackground;

  /**
   * Group is a ConstraintLayout helper: setting its visibility applies to each view it references
   * in the layout, so those views are shown or hidden together rather than one by one.
   */
  @NonNull
  public final Group progressGroup;

  @NonNull
  public final View takeawayBg;

  /**
   * Space draws nothing and only takes up room in the layout.
   */
  @NonNull
  public final Space takeawayBottomSpace;

  @NonNull
  public final ImageView takeawayIcon;

  @NonNull
  public final TextView takeawayTime;

  @NonNull
  public final TextView takeawayTitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView titleTime;

  /**
   * whenChooserDate and whenChooserTime share the WheelPicker type, so the compiler cannot catch
   * them being swapped in the constructor call.
   */
  @NonNull
  public final WheelPicker whenChooserDate;

  @NonNull
  public final WheelPicker whenChooserTime;

  /**
   * Called only from bind. With twenty parameters, many of the same type, argument order is what
   * must stay in step with bind's call.
   */
  private FragmentDeliveryOptionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView close, @NonNull View deliverySeparator, @NonNull ErrorView error,
      @NonNull Guideline guideBegin, @NonNull Guideline guideEnd, @NonNull View header,
      @NonNull ImageView icon, @NonNull MaterialButton pickButton, @NonNull MaterialProgressBar progress,
      @NonNull View progressBackground, @NonNull Group progressGroup, @NonNull View takeawayBg,
      @NonNull Space takeawayBottomSpace, @NonNull ImageView takeawayIcon,
      @NonNull TextView takeawayTime, @NonNull TextView takeawayTitle, @NonNull TextView title,
      @NonNull TextView titleTime, @NonNull WheelPicker whenChooserDate,
      @NonNull WheelPicker whenChooserTime) {
    this.rootView = rootView;
    this.close = close;
    this.deliverySeparator = deliverySeparator;
    this.error = error;
    this.guideBegin = guideBegin;
    this.guideEnd = guideEnd;
    this.header = header;
    this.icon = icon;
    this.pickButton = pickButton;
    this.progress = progress;
    this.progressBackground = progressBackground;
    this.progressGroup = progressGroup;
    this.takeawayBg = takeawayBg;
    this.takeawayBottomSpace = takeawayBottomSpace;
    this.takeawayIcon = takeawayIcon;
    this.takeawayTime = takeawayTime;
    this.takeawayTitle = takeawayTitle;
    this.title = title;
    this.titleTime = titleTime;
    this.whenChooserDate = whenChooserDate;
    this.whenChooserTime = whenChooserTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeliveryOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent: the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeliveryOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag given to the inflater stays false so the call returns the inflated root,
    // which bind must receive, rather than parent.
    View root = inflater.inflate(R.layout.fragment_delivery_options, parent, false);
    // When attachToParent is true, parent must not be null, as addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeliveryOptionsBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the error.
    int id;
    // Every lookup follows the same pattern: set id, search, and break on null. Breaking leaves id
    // on the failed view, so with both progress and title missing the message names progress,
    // which is searched first.
    missingId: {
      id = R.id.close;
      TextView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.delivery_separator;
      View deliverySeparator = ViewBindings.findChildViewById(rootView, id);
      if (deliverySeparator == null) {
        break missingId;
      }

      id = R.id.error;
      // If a view with this id exists but is not an ErrorView, the generic result's assignment
      // fails with ClassCastException rather than taking the missing-view path.
      ErrorView error = ViewBindings.findChildViewById(rootView, id);
      if (error == null) {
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

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.pick_button;
      MaterialButton pickButton = ViewBindings.findChildViewById(rootView, id);
      if (pickButton == null) {
        break missingId;
      }

      id = R.id.progress;
      MaterialProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.progress_background;
      View progressBackground = ViewBindings.findChildViewById(rootView, id);
      if (progressBackground == null) {
        break missingId;
      }

      id = R.id.progress_group;
      Group progressGroup = ViewBindings.findChildViewById(rootView, id);
      if (progressGroup == null) {
        break missingId;
      }

      id = R.id.takeaway_bg;
      View takeawayBg = ViewBindings.findChildViewById(rootView, id);
      if (takeawayBg == null) {
        break missingId;
      }

      id = R.id.takeaway_bottom_space;
      Space takeawayBottomSpace = ViewBindings.findChildViewById(rootView, id);
      if (takeawayBottomSpace == null) {
        break missingId;
      }

      id = R.id.takeaway_icon;
      ImageView takeawayIcon = ViewBindings.findChildViewById(rootView, id);
      if (takeawayIcon == null) {
        break missingId;
      }

      id = R.id.takeaway_time;
      TextView takeawayTime = ViewBindings.findChildViewById(rootView, id);
      if (takeawayTime == null) {
        break missingId;
      }

      id = R.id.takeaway_title;
      TextView takeawayTitle = ViewBindings.findChildViewById(rootView, id);
      if (takeawayTitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_time;
      TextView titleTime = ViewBindings.findChildViewById(rootView, id);
      if (titleTime == null) {
        break missingId;
      }

      id = R.id.when_chooser_date;
      WheelPicker whenChooserDate = ViewBindings.findChildViewById(rootView, id);
      if (whenChooserDate == null) {
        break missingId;
      }

      id = R.id.when_chooser_time;
      WheelPicker whenChooserTime = ViewBindings.findChildViewById(rootView, id);
      if (whenChooserTime == null) {
        break missingId;
      }

      // Argument order mirrors the constructor's parameter list. Many arguments share a type
      // (View, TextView, WheelPicker), so a swap would compile and bind the wrong view.
      return new FragmentDeliveryOptionsBinding((ConstraintLayout) rootView, close,
          deliverySeparator, error, guideBegin, guideEnd, header, icon, pickButton, progress,
          progressBackground, progressGroup, takeawayBg, takeawayBottomSpace, takeawayIcon,
          takeawayTime, takeawayTitle, title, titleTime, whenChooserDate, whenChooserTime);
    }
    // Reached only by break, so id holds the failed lookup. getResourceName turns it into the full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
