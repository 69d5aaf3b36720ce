/*
 * Gives typed access to the dialog_courier_tips layout, whose FrameLayout root contains a close
 * control, a description, a content group, a pay button, a MaterialProgressBar and a RecyclerView.
 * inflate builds the tree and bind finds the six children by id, building the binding only when
 * every one is present. Only the children are public fields; the root stays private and is reached
 * through getRoot.
 */
package com.talvovan.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.talvovan.client.R;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

/**
 * Binding for dialog_courier_tips.
 */
public final class DialogCourierTipsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView closeButton;

  @NonNull
  public final TextView desc;

  @NonNull
  public final LinearLayout groupContent;

  @NonNull
  public final MaterialButton payButton;

  @NonNull
  public final MaterialProgressBar progress;

  @NonNull
  public final RecyclerView recyclerView;

  private DialogCourierTipsBinding(@NonNull FrameLayout rootView, @NonNull TextView closeButton,
      @NonNull TextView desc, @NonNull LinearLayout groupContent, @NonNull MaterialButton payButton,
      @NonNull MaterialProgressBar progress, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.desc = desc;
    this.groupContent = groupContent;
    this.payButton = payButton;
    this.progress = progress;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCourierTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding the view afterwards keeps the returned view as
    // the dialog root, which bind needs, while the parent still supplies the root's layout
    // parameters.
    View root = inflater.inflate(R.layout.dialog_courier_tips, parent, false);
    if (attachToParent) {
      // This line needs a non-null parent, so a caller passing true must also pass one.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCourierTipsBinding bind(@NonNull View rootView) {
    int id;
    // The ids are checked in declaration order and the id variable tracks the current one, so the
    // exception reports only the first missing view even if several are absent.
    missingId: {
      id = R.id.closeButton;
      TextView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }
      id = R.id.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }
      id = R.id.groupContent;
      LinearLayout groupContent = ViewBindings.findChildViewById(rootView, id);
      if (groupContent == null) {
        break missingId;
      }
      id = R.id.payButton;
      MaterialButton payButton = ViewBindings.findChildViewById(rootView, id);
      if (payButton == null) {
        break missingId;
      }
      id = R.id.progress;
      MaterialProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }
      // Throws ClassCastException if rootView is not a FrameLayout, for example when bind is
      // called on a child view instead of the layout root.
      return new DialogCourierTipsBinding((FrameLayout) rootView, closeButton, desc, groupContent,
          payButton, progress, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
