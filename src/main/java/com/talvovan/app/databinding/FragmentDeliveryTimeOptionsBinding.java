/*
 * Wraps the view tree of layout fragment_delivery_time_options and exposes twelve required
 * children as typed final fields. These include an ErrorView, a MaterialProgressBar with a Group,
 * and two WheelPickers. Either inflate overload builds the tree and passes the root to bind, which
 * resolves each id in order and calls the private constructor only when none is missing. A missing
 * view stops binding with a NullPointerException naming its id. getRoot afterwards returns the
 * ConstraintLayout given to bind.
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
import com.talvovan.uikit.ErrorView;
import com.google.android.material.button.MaterialButton;
import com.itheima.wheelpicker.WheelPicker;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public final class FragmentDeliveryTimeOptionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView close;

  @NonNull
  public final ErrorView error;

  @NonNull
  public final Guideline guideBegin;

  @NonNull
  public final Guideline guideEnd;

  @NonNull
  public final View header;

  @NonNull
  public final MaterialButton pickButton;

  @NonNull
  public final MaterialProgressBar progress;

  @NonNull
  public final View progressBackground;

  /**
   * Group is a ConstraintLayout helper whose visibility is applied to each view it references, so
   * those views can be shown or hidden with one call.
   */
  @NonNull
  public final Group progressGroup;

  /**
   * The date and time pickers share one type, so their order in the constructor call has to be
   * kept right by hand.
   */
  @NonNull
  public final WheelPicker whenChooserDate;

  @NonNull
  public final WheelPicker whenChooserTime;

  @NonNull
  public final TextView whenTitle;

  /**
   * Private and called only by bind, so no instance exists with a null field.
   */
  private FragmentDeliveryTimeOptionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView close, @NonNull ErrorView error, @NonNull Guideline guideBegin,
      @NonNull Guideline guideEnd, @NonNull View header, @NonNull MaterialButton pickButton,
      @NonNull MaterialProgressBar progress, @NonNull View progressBackground,
      @NonNull Group progressGroup, @NonNull WheelPicker whenChooserDate,
      @NonNull WheelPicker whenChooserTime, @NonNull TextView whenTitle) {
    this.rootView = rootView;
    this.close = close;
    this.error = error;
    this.guideBegin = guideBegin;
    this.guideEnd = guideEnd;
    this.header = header;
    this.pickButton = pickButton;
    this.progress = progress;
    this.progressBackground = progressBackground;
    this.progressGroup = progressGroup;
    this.whenChooserDate = whenChooserDate;
    this.whenChooserTime = whenChooserTime;
    this.whenTitle = whenTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeliveryTimeOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand with a null parent and nothing attached, so the root keeps no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeliveryTimeOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the new root instead of parent. Attaching is done separately
    // below, so bind always receives the layout's top view.
    View root = inflater.inflate(R.layout.fragment_delivery_time_options, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeliveryTimeOptionsBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the error.
    int id;
    // Lookups run in this order, and the first null breaks out with id still set. If both error
    // and when_title were missing, the message would name error.
    missingId: {
      id = R.id.close;
      TextView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.error;
      // A view with this id that is not an ErrorView makes this assignment throw
      // ClassCastException instead of reaching the missing-view path.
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

      id = R.id.when_title;
      TextView whenTitle = ViewBindings.findChildViewById(rootView, id);
      if (whenTitle == null) {
        break missingId;
      }

      // Casting assumes the root is a ConstraintLayout; otherwise ClassCastException is thrown
      // here instead of the missing-view error.
      return new FragmentDeliveryTimeOptionsBinding((ConstraintLayout) rootView, close, error,
          guideBegin, guideEnd, header, pickButton, progress, progressBackground, progressGroup,
          whenChooserDate, whenChooserTime, whenTitle);
    }
    // Only reached by break, so id names the failed lookup, shown as its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
