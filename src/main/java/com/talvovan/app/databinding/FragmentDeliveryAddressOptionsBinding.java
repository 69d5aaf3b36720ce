/*
 * Binds the delivery address options screen to typed fields. It covers an address list, a bottom
 * panel with delivery time, title and a change-slot button, a pick button, an error view, and a
 * progress bar with its background. Two Groups and two guidelines are bound as well. Both inflate
 * overloads inflate the layout and pass the root to bind, which resolves all seventeen children in
 * the order written. bind throws naming the first id it cannot find, so a returned instance has
 * every field set. Views inside bottomPanel are looked up from the root like the rest, so they are
 * also reachable directly through their own fields.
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
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvovan.client.R;
import com.talvovan.uikit.ErrorView;
import com.google.android.material.button.MaterialButton;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public final class FragmentDeliveryAddressOptionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested ConstraintLayout found by id; it gets no binding of its own, so only its container is
   * exposed here.
   */
  @NonNull
  public final ConstraintLayout bottomPanel;

  @NonNull
  public final MaterialButton changeDeliverySlot;

  @NonNull
  public final TextView close;

  /**
   * Group helper: a visibility change on it is applied to all the views it references.
   * progressGroup works the same way.
   */
  @NonNull
  public final Group deliveryGroup;

  @NonNull
  public final View deliverySeparator;

  @NonNull
  public final TextView deliveryTime;

  @NonNull
  public final TextView deliveryTitle;

  /**
   * A custom error view from the uikit package; the cast in bind requires the child with id error
   * to be of this class or a subclass.
   */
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

  /**
   * Plain View with no cast, so the layout may use any widget for this id. The same holds for
   * deliverySeparator, header and view.
   */
  @NonNull
  public final View progressBackground;

  @NonNull
  public final Group progressGroup;

  @NonNull
  public final View view;

  @NonNull
  public final RecyclerView whereAddresses;

  /**
   * Private so that bind, having checked every lookup, is the only creator of instances.
   */
  private FragmentDeliveryAddressOptionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomPanel, @NonNull MaterialButton changeDeliverySlot,
      @NonNull TextView close, @NonNull Group deliveryGroup, @NonNull View deliverySeparator,
      @NonNull TextView deliveryTime, @NonNull TextView deliveryTitle, @NonNull ErrorView error,
      @NonNull Guideline guideBegin, @NonNull Guideline guideEnd, @NonNull View header,
      @NonNull MaterialButton pickButton, @NonNull MaterialProgressBar progress,
      @NonNull View progressBackground, @NonNull Group progressGroup, @NonNull View view,
      @NonNull RecyclerView whereAddresses) {
    this.rootView = rootView;
    this.bottomPanel = bottomPanel;
    this.changeDeliverySlot = changeDeliverySlot;
    this.close = close;
    this.deliveryGroup = deliveryGroup;
    this.deliverySeparator = deliverySeparator;
    this.deliveryTime = deliveryTime;
    this.deliveryTitle = deliveryTitle;
    this.error = error;
    this.guideBegin = guideBegin;
    this.guideEnd = guideEnd;
    this.header = header;
    this.pickButton = pickButton;
    this.progress = progress;
    this.progressBackground = progressBackground;
    this.progressGroup = progressGroup;
    this.view = view;
    this.whereAddresses = whereAddresses;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeliveryAddressOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Yields a detached root with no parent-based layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeliveryAddressOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params because attachToRoot is false. Attaching is
    // done by the explicit addView below, which needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_delivery_address_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeliveryAddressOptionsBinding bind(@NonNull View rootView) {
    // Always holds the id of the lookup in progress, which is what the exception reports after a
    // break.
    int id;
    missingId: {
      id = R.id.bottom_panel;
      // Searched from the root like every other child, so this lookup does not depend on a child's
      // position in the tree.
      ConstraintLayout bottomPanel = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomPanel == null) {
        break missingId;
      }

      id = R.id.change_delivery_slot;
      MaterialButton changeDeliverySlot = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (changeDeliverySlot == null) {
        break missingId;
      }

      id = R.id.close;
      TextView close = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.delivery_group;
      Group deliveryGroup = (Group) ViewBindings.findChildViewById(rootView, id);
      if (deliveryGroup == null) {
        break missingId;
      }

      id = R.id.delivery_separator;
      View deliverySeparator = ViewBindings.findChildViewById(rootView, id);
      if (deliverySeparator == null) {
        break missingId;
      }

      id = R.id.delivery_time;
      TextView deliveryTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (deliveryTime == null) {
        break missingId;
      }

      id = R.id.delivery_title;
      TextView deliveryTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (deliveryTitle == null) {
        break missingId;
      }

      id = R.id.error;
      // The cast would throw a ClassCastException rather than the missing-view exception if a view
      // with this id exists but is of another type.
      ErrorView error = (ErrorView) ViewBindings.findChildViewById(rootView, id);
      if (error == null) {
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

      id = R.id.pick_button;
      MaterialButton pickButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (pickButton == null) {
        break missingId;
      }

      id = R.id.progress;
      MaterialProgressBar progress = (MaterialProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.progress_background;
      // Each lookup is independent, so a missing progress_background stops bind even when progress
      // itself was found.
      View progressBackground = ViewBindings.findChildViewById(rootView, id);
      if (progressBackground == null) {
        break missingId;
      }

      id = R.id.progress_group;
      Group progressGroup = (Group) ViewBindings.findChildViewById(rootView, id);
      if (progressGroup == null) {
        break missingId;
      }

      id = R.id.view;
      // The id is simply view, and the field keeps that name; it is looked up and cast like any
      // other child.
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = R.id.where_addresses;
      RecyclerView whereAddresses = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (whereAddresses == null) {
        break missingId;
      }

      // Seventeen found children plus the root are passed in the order the constructor declares
      // them. Adding or reordering a child means changing the field, the constructor parameter
      // list, the lookup and this call together.
      return new FragmentDeliveryAddressOptionsBinding((ConstraintLayout) rootView, bottomPanel,
          changeDeliverySlot, close, deliveryGroup, deliverySeparator, deliveryTime, deliveryTitle,
          error, guideBegin, guideEnd, header, pickButton, progress, progressBackground,
          progressGroup, view, whereAddresses);
    }
    // The resource name gives the qualified id, so a missing where_addresses, for instance,
    // produces a message ending in that full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
