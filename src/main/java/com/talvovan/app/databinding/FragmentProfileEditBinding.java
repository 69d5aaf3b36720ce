/*
 * Gives typed access to the views of the fragment_profile_edit layout under a ConstraintLayout
 * root: two labels, an edit field, two guidelines, a progress group with its background and
 * indicator, and two ready controls. The two inflate overloads differ only in whether a parent is
 * supplied; both build the tree and pass the root to bind. bind resolves ten ids in a fixed order
 * and either returns a binding with every field set or throws, naming the first id it could not
 * find.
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

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import com.talvovan.client.R;
import com.talvovan.uikit.BBEditTextView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public final class FragmentProfileEditBinding implements ViewBinding {
  /**
   * Private and handed out by getRoot as a ConstraintLayout, the type bind casts the root to.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView close;

  @NonNull
  public final TextView description;

  @NonNull
  public final BBEditTextView editField;

  @NonNull
  public final Guideline guideEnd;

  @NonNull
  public final Guideline guideStart;

  /**
   * Despite its name this is a ConstraintLayout Group, not a progress bar; the indicator itself is
   * progressIndicator.
   */
  @NonNull
  public final Group progress;

  @NonNull
  public final ShapeableImageView progressBg;

  @NonNull
  public final MaterialProgressBar progressIndicator;

  @NonNull
  public final TextView ready;

  @NonNull
  public final MaterialButton readyButton;

  private FragmentProfileEditBinding(@NonNull ConstraintLayout rootView, @NonNull TextView close,
      @NonNull TextView description, @NonNull BBEditTextView editField,
      @NonNull Guideline guideEnd, @NonNull Guideline guideStart, @NonNull Group progress,
      @NonNull ShapeableImageView progressBg, @NonNull MaterialProgressBar progressIndicator,
      @NonNull TextView ready, @NonNull MaterialButton readyButton) {
    this.rootView = rootView;
    this.close = close;
    this.description = description;
    this.editField = editField;
    this.guideEnd = guideEnd;
    this.guideStart = guideStart;
    this.progress = progress;
    this.progressBg = progressBg;
    this.progressIndicator = progressIndicator;
    this.ready = ready;
    this.readyButton = readyButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileEditBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is inflated without layout params from a container and left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the addView below does it only when asked, and calling it with
    // attachToParent true but a null parent throws.
    View root = inflater.inflate(R.layout.fragment_profile_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileEditBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and each sets id first, so when several views are absent only the
    // first in this order is reported; if guideEnd and ready are both missing, the message names
    // guideEnd.
    missingId: {
      id = R.id.close;
      TextView close = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.editField;
      BBEditTextView editField = (BBEditTextView) ViewBindings.findChildViewById(rootView, id);
      if (editField == null) {
        break missingId;
      }

      id = R.id.guideEnd;
      Guideline guideEnd = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideEnd == null) {
        break missingId;
      }

      id = R.id.guideStart;
      Guideline guideStart = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideStart == null) {
        break missingId;
      }

      // The lookup is cast to Group, so if the layout gives this id to a view of another type the
      // cast throws ClassCastException instead of reaching the missing-view error.
      id = R.id.progress;
      Group progress = (Group) ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.progressBg;
      ShapeableImageView progressBg = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
      if (progressBg == null) {
        break missingId;
      }

      id = R.id.progressIndicator;
      MaterialProgressBar progressIndicator =
          (MaterialProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      id = R.id.ready;
      TextView ready = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (ready == null) {
        break missingId;
      }

      id = R.id.readyButton;
      MaterialButton readyButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (readyButton == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeeded, so every field of the new binding is
      // non-null.
      return new FragmentProfileEditBinding((ConstraintLayout) rootView, close, description,
          editField, guideEnd, guideStart, progress, progressBg, progressIndicator, ready,
          readyButton);
    }
    // getResourceName converts the id left by the failed step into its package:type/entry name for
    // the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
