/*
 * Gives typed access to the views of the fragment_info layout. Both inflate methods build the view
 * tree and pass it to bind. bind finds eleven child views by ID, casts each to its field type and
 * hands them all to the private constructor. If any lookup fails, bind throws a
 * NullPointerException that names that view, so a binding it returns holds every field it was able
 * to find.
 */
package com.talvovan.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvovan.client.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public final class FragmentInfoBinding implements ViewBinding {
  /**
   * The inflated root that getRoot returns. bind casts the given view to ConstraintLayout only
   * after every child lookup has succeeded.
   */
  private final ConstraintLayout rootView;

  public final MaterialButton button;

  public final TextView desc;

  public final TextView emoji;

  public final Guideline guideBegin;

  public final Guideline guideEnd;

  public final View header;

  public final ImageView icon;

  /**
   * This is a ConstraintLayout Group, so changing its visibility also changes the visibility of
   * the views it references.
   */
  public final Group progress;

  public final ShapeableImageView progressBg;

  public final MaterialProgressBar progressIndicator;

  public final TextView title;

  private FragmentInfoBinding(ConstraintLayout rootView, MaterialButton button,
      TextView desc, TextView emoji, Guideline guideBegin,
      Guideline guideEnd, View header, ImageView icon,
      Group progress, ShapeableImageView progressBg,
      MaterialProgressBar progressIndicator, TextView title) {
    this.rootView = rootView;
    this.button = button;
    this.desc = desc;
    this.emoji = emoji;
    this.guideBegin = guideBegin;
    this.guideEnd = guideEnd;
    this.header = header;
    this.icon = icon;
    this.progress = progress;
    this.progressBg = progressBg;
    this.progressIndicator = progressIndicator;
    this.title = title;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentInfoBinding inflate(LayoutInflater inflater) {
    // No parent is given, so the root is neither measured against a container nor attached to one.
    return inflate(inflater, null, false);
  }

  public static FragmentInfoBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. Attaching happens separately below, so bind gets
    // the layout's own root and not the parent. If attachToParent is true, parent must not be null
    // or addView throws.
    View root = inflater.inflate(R.layout.fragment_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentInfoBinding bind(View rootView) {
    int id;
    // Each step sets id just before its lookup. When a lookup returns null and the break leaves
    // this block, id still holds the ID of the first view that was missing.
    missingId: {
      id = R.id.button;
      MaterialButton button = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.desc;
      TextView desc = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.emoji;
      TextView emoji = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (emoji == null) {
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
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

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
      MaterialProgressBar progressIndicator = (MaterialProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new FragmentInfoBinding((ConstraintLayout) rootView, button, desc, emoji, guideBegin,
          guideEnd, header, icon, progress, progressBg, progressIndicator, title);
    }
    // getResourceName turns the number into a readable resource name. For example, if desc is
    // absent, button has already been found, id is R.id.desc, and the message ends with that ID's
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
