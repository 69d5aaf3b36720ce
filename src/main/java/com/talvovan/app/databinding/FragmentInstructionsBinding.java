/*
 * Gives typed access to the fragment_instructions layout, whose root is a CoordinatorLayout. Its
 * fields are a list, a progress bar, a toolbar and an included no-internet placeholder. Both
 * inflate methods end in bind. bind uses the root itself for the layout field, looks up the other
 * views by ID and wraps the placeholder in a PlaceholderNoInternetBinding. The first view that is
 * missing stops bind with a NullPointerException that carries its resource name.
 */
package com.talvovan.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvovan.client.R;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public final class FragmentInstructionsBinding implements ViewBinding {
  private final CoordinatorLayout rootView;

  /**
   * This is the same object as rootView, because bind passes the cast root for both.
   */
  public final CoordinatorLayout layout;

  public final RecyclerView list;

  /**
   * This field is a nested binding, not a View; reach the placeholder's own views through it.
   */
  public final PlaceholderNoInternetBinding noInternetPlaceholder;

  public final MaterialProgressBar progress;

  public final Toolbar toolbar;

  private FragmentInstructionsBinding(CoordinatorLayout rootView,
      CoordinatorLayout layout, RecyclerView list,
      PlaceholderNoInternetBinding noInternetPlaceholder,
      MaterialProgressBar progress, Toolbar toolbar) {
    this.rootView = rootView;
    this.layout = layout;
    this.list = list;
    this.noInternetPlaceholder = noInternetPlaceholder;
    this.progress = progress;
    this.toolbar = toolbar;
  }

  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  public static FragmentInstructionsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentInstructionsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root. The addView below needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_instructions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentInstructionsBinding bind(View rootView) {
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a CoordinatorLayout fails with
      // ClassCastException and not with the missing-view message.
      CoordinatorLayout layout = (CoordinatorLayout) rootView;

      id = R.id.list;
      RecyclerView list = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.noInternetPlaceholder;
      View noInternetPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (noInternetPlaceholder == null) {
        break missingId;
      }
      // The nested binding is built before progress and toolbar are checked. It is still created
      // if one of them then turns out to be missing and bind throws.
      PlaceholderNoInternetBinding binding_noInternetPlaceholder = PlaceholderNoInternetBinding.bind(noInternetPlaceholder);

      id = R.id.progress;
      MaterialProgressBar progress = (MaterialProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new FragmentInstructionsBinding((CoordinatorLayout) rootView, layout, list,
          binding_noInternetPlaceholder, progress, toolbar);
    }
    // id still holds the ID from the last lookup that ran, which is the one that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
