/*
 * Collects the views of the delivery chooser layout (a TabLayout, two constraint Groups, and the
 * takeaway icons, texts, background and spacer) into typed final fields so callers skip repeated
 * lookups. inflate adds the layout's views into a required parent and passes that parent to bind,
 * so the parent becomes the binding's root. bind looks up the ten children by resource ID in a
 * fixed order. It builds the binding only when all are found, and otherwise throws naming the
 * first ID that was missing.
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
import androidx.constraintlayout.widget.Group;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvovan.client.R;
import com.google.android.material.tabs.TabLayout;

public final class ViewDeliveryChooserBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TabLayout deliveryChooser;

  @NonNull
  public final Group deliveryGroup;

  @NonNull
  public final ImageView takeawayActionIcon;

  @NonNull
  public final View takeawayBg;

  @NonNull
  public final TextView takeawayBottomDesc;

  @NonNull
  public final Space takeawayBottomSpace;

  @NonNull
  public final Group takeawayGroup;

  @NonNull
  public final ImageView takeawayIcon;

  @NonNull
  public final TextView takeawayTitle;

  @NonNull
  public final TextView takeawayTopDesc;

  private ViewDeliveryChooserBinding(@NonNull View rootView, @NonNull TabLayout deliveryChooser,
      @NonNull Group deliveryGroup, @NonNull ImageView takeawayActionIcon, @NonNull View takeawayBg,
      @NonNull TextView takeawayBottomDesc, @NonNull Space takeawayBottomSpace,
      @NonNull Group takeawayGroup, @NonNull ImageView takeawayIcon, @NonNull TextView takeawayTitle,
      @NonNull TextView takeawayTopDesc) {
    this.rootView = rootView;
    this.deliveryChooser = deliveryChooser;
    this.deliveryGroup = deliveryGroup;
    this.takeawayActionIcon = takeawayActionIcon;
    this.takeawayBg = takeawayBg;
    this.takeawayBottomDesc = takeawayBottomDesc;
    this.takeawayBottomSpace = takeawayBottomSpace;
    this.takeawayGroup = takeawayGroup;
    this.takeawayIcon = takeawayIcon;
    this.takeawayTitle = takeawayTitle;
    this.takeawayTopDesc = takeawayTopDesc;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDeliveryChooserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // The inflated views go straight into parent and are searched through it, so a null parent is
    // refused up front with a NullPointerException whose message is parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Given a non-null root and no attach flag, LayoutInflater attaches the inflated views to
    // parent. Its return value is dropped because the lookups run on parent.
    inflater.inflate(R.layout.view_delivery_chooser, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewDeliveryChooserBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first view that is missing.
    int id;
    // Lookups stop at the first miss. If delivery_chooser is found but delivery_group is not, id
    // still holds R.id.delivery_group when the block is left, and the eight later IDs are never
    // checked.
    missingId: {
      id = R.id.delivery_chooser;
      // findChildViewById searches below rootView, not rootView itself, and returns null when no
      // descendant has the ID.
      TabLayout deliveryChooser = ViewBindings.findChildViewById(rootView, id);
      if (deliveryChooser == null) {
        break missingId;
      }

      id = R.id.delivery_group;
      Group deliveryGroup = ViewBindings.findChildViewById(rootView, id);
      if (deliveryGroup == null) {
        break missingId;
      }

      id = R.id.takeaway_action_icon;
      ImageView takeawayActionIcon = ViewBindings.findChildViewById(rootView, id);
      if (takeawayActionIcon == null) {
        break missingId;
      }

      id = R.id.takeaway_bg;
      View takeawayBg = ViewBindings.findChildViewById(rootView, id);
      if (takeawayBg == null) {
        break missingId;
      }

      id = R.id.takeaway_bottom_desc;
      TextView takeawayBottomDesc = ViewBindings.findChildViewById(rootView, id);
      if (takeawayBottomDesc == null) {
        break missingId;
      }

      id = R.id.takeaway_bottom_space;
      Space takeawayBottomSpace = ViewBindings.findChildViewById(rootView, id);
      if (takeawayBottomSpace == null) {
        break missingId;
      }

      id = R.id.takeaway_group;
      Group takeawayGroup = ViewBindings.findChildViewById(rootView, id);
      if (takeawayGroup == null) {
        break missingId;
      }

      id = R.id.takeaway_icon;
      ImageView takeawayIcon = ViewBindings.findChildViewById(rootView, id);
      if (takeawayIcon == null) {
        break missingId;
      }

      id = R.id.takeaway_title;
      TextView takeawayTitle = ViewBindings.findChildViewById(rootView, id);
      if (takeawayTitle == null) {
        break missingId;
      }

      id = R.id.takeaway_top_desc;
      TextView takeawayTopDesc = ViewBindings.findChildViewById(rootView, id);
      if (takeawayTopDesc == null) {
        break missingId;
      }

      return new ViewDeliveryChooserBinding(rootView, deliveryChooser, deliveryGroup,
          takeawayActionIcon, takeawayBg, takeawayBottomDesc, takeawayBottomSpace, takeawayGroup,
          takeawayIcon, takeawayTitle, takeawayTopDesc);
    }
    // getResourceName turns the saved id into its full resource name for the message. It itself
    // throws Resources.NotFoundException for an ID these resources do not know.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
