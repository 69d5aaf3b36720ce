/*
 * Gives typed access to the fragment_order_map layout, whose root is a CoordinatorLayout. Its
 * fields are a close image, a FragmentContainerView named info and a FrameLayout named map. Both
 * inflate methods end in bind, which finds these three views by ID and throws a
 * NullPointerException naming the first one that is absent.
 */
package com.talvovan.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvovan.client.R;

public final class FragmentOrderMapBinding implements ViewBinding {
  private final CoordinatorLayout rootView;

  public final ImageView close;

  /**
   * This is a container view that a fragment can be placed into; the binding just holds the
   * reference.
   */
  public final FragmentContainerView info;

  public final FrameLayout map;

  private FragmentOrderMapBinding(CoordinatorLayout rootView,
      ImageView close, FragmentContainerView info,
      FrameLayout map) {
    this.rootView = rootView;
    this.close = close;
    this.info = info;
    this.map = map;
  }

  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  public static FragmentOrderMapBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentOrderMapBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps root as the CoordinatorLayout itself. addView then runs only when
    // asked for and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_order_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentOrderMapBinding bind(View rootView) {
    int id;
    // Lookups run close, then info, then map. For example, a layout lacking info reports info even
    // if map is also absent, because id is left at R.id.info when the block is left.
    missingId: {
      id = R.id.close;
      ImageView close = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.info;
      FragmentContainerView info = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = R.id.map;
      FrameLayout map = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (map == null) {
        break missingId;
      }

      return new FragmentOrderMapBinding((CoordinatorLayout) rootView, close, info, map);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
