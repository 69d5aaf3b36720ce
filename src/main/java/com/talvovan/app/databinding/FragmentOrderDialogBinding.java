/*
 * Gives typed access to the fragment_order_dialog layout, whose root is a single
 * FragmentContainerView, so getRoot and the container field return that same view.
 */
package com.talvovan.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentContainerView;

import androidx.viewbinding.ViewBinding;

import com.talvovan.client.R;

public final class FragmentOrderDialogBinding implements ViewBinding {
  private final FragmentContainerView rootView;

  public final FragmentContainerView container;

  private FragmentOrderDialogBinding(FragmentContainerView rootView,
      FragmentContainerView container) {
    this.rootView = rootView;
    this.container = container;
  }

  @Override
  public FragmentContainerView getRoot() {
    return rootView;
  }

  public static FragmentOrderDialogBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentOrderDialogBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so that bind gets the container itself. If attachToParent
    // is true, addView needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_order_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentOrderDialogBinding bind(View rootView) {
    // bind does no child lookups, so this explicit check is what turns a null root into a
    // NullPointerException instead of a binding around null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type fails here with ClassCastException.
    FragmentContainerView container = (FragmentContainerView) rootView;

    return new FragmentOrderDialogBinding((FragmentContainerView) rootView, container);
  }
}
