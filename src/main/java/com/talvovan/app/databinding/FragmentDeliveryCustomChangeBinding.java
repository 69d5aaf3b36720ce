/*
 * Wraps the view tree of layout fragment_delivery_custom_change, resolving nine required children
 * once and exposing them as typed final fields. These are an EditText, several TextViews, a
 * MaterialButton, two Guidelines and a plain View. The path runs from inflate, which builds the
 * tree, to bind, which checks each id in turn, to the private constructor, which is called only
 * after every child is found. getRoot returns the ConstraintLayout root that bind received.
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

public final class FragmentDeliveryCustomChangeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText change;

  @NonNull
  public final TextView changeError;

  @NonNull
  public final TextView close;

  @NonNull
  public final TextView confirm;

  @NonNull
  public final MaterialButton confirmButton;

  @NonNull
  public final Guideline guideBegin;

  @NonNull
  public final Guideline guideEnd;

  @NonNull
  public final View header;

  @NonNull
  public final TextView title;

  private FragmentDeliveryCustomChangeBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText change, @NonNull TextView changeError, @NonNull TextView close,
      @NonNull TextView confirm, @NonNull MaterialButton confirmButton,
      @NonNull Guideline guideBegin, @NonNull Guideline guideEnd, @NonNull View header,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.change = change;
    this.changeError = changeError;
    this.close = close;
    this.confirm = confirm;
    this.confirmButton = confirmButton;
    this.guideBegin = guideBegin;
    this.guideEnd = guideEnd;
    this.header = header;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeliveryCustomChangeBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached tree: with a null parent the inflater does not turn the root's layout
    // attributes into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeliveryCustomChangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed whatever attachToParent says, so the call returns the new root rather than
    // parent and bind receives the layout's own top view.
    View root = inflater.inflate(R.layout.fragment_delivery_custom_change, parent, false);
    // With attachToParent true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeliveryCustomChangeBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the error.
    int id;
    // The labeled block turns every missing view into a break with id still holding the failed
    // lookup. For example, if change_error and title are both absent, only change_error is
    // reported, because it is searched earlier.
    missingId: {
      id = R.id.change;
      EditText change = ViewBindings.findChildViewById(rootView, id);
      if (change == null) {
        break missingId;
      }

      id = R.id.change_error;
      TextView changeError = ViewBindings.findChildViewById(rootView, id);
      if (changeError == null) {
        break missingId;
      }

      id = R.id.close;
      TextView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.confirm;
      TextView confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      MaterialButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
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

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Argument order must match the private constructor's parameters. Swapping two TextViews
      // such as confirm and title would still compile but wire the wrong views.
      return new FragmentDeliveryCustomChangeBinding((ConstraintLayout) rootView, change,
          changeError, close, confirm, confirmButton, guideBegin, guideEnd, header, title);
    }
    // Control falls through here only via break, so id is always the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
