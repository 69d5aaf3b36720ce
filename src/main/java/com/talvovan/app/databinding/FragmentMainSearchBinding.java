/*
 * Gives typed access to the fragment_main_search layout. Its fields are a query field with clear
 * and close controls, a category list, a result list, a shimmer placeholder, an error view, a
 * background view and an included empty-state layout. Both inflate methods lead to bind. bind
 * looks up nine views by ID in a fixed order and wraps the empty-state view in a
 * LayoutMainSearchEmptyBinding. The first lookup that returns null ends bind with a
 * NullPointerException that carries that view's resource name.
 */
package com.talvovan.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvovan.client.R;
import com.talvovan.uikit.ErrorView;
import com.facebook.shimmer.ShimmerFrameLayout;

public final class FragmentMainSearchBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final View background;

  public final RecyclerView categories;

  public final ImageView clear;

  public final TextView close;

  /**
   * This field is a nested binding over the included empty-state layout, not the view itself.
   */
  public final LayoutMainSearchEmptyBinding empty;

  public final ErrorView error;

  public final RecyclerView list;

  public final ShimmerFrameLayout placeholder;

  public final EditText query;

  private FragmentMainSearchBinding(ConstraintLayout rootView, View background,
      RecyclerView categories, ImageView clear, TextView close,
      LayoutMainSearchEmptyBinding empty, ErrorView error,
      RecyclerView list, ShimmerFrameLayout placeholder,
      EditText query) {
    this.rootView = rootView;
    this.background = background;
    this.categories = categories;
    this.clear = clear;
    this.close = close;
    this.empty = empty;
    this.error = error;
    this.list = list;
    this.placeholder = placeholder;
    this.query = query;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentMainSearchBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentMainSearchBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The addView below handles attachToParent instead of the inflater, so root stays the layout
    // root. If the flag is true and parent is null, addView throws.
    View root = inflater.inflate(R.layout.fragment_main_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentMainSearchBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.background;
      // This view is kept as a plain View, so no cast is applied and any view type with this ID is
      // accepted.
      View background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.categories;
      RecyclerView categories = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (categories == null) {
        break missingId;
      }

      id = R.id.clear;
      ImageView clear = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (clear == null) {
        break missingId;
      }

      id = R.id.close;
      TextView close = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.empty;
      View empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }
      // The included view is bound as soon as it is found, before error, list, placeholder and
      // query are checked.
      LayoutMainSearchEmptyBinding binding_empty = LayoutMainSearchEmptyBinding.bind(empty);

      id = R.id.error;
      ErrorView error = (ErrorView) ViewBindings.findChildViewById(rootView, id);
      if (error == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.placeholder;
      ShimmerFrameLayout placeholder = (ShimmerFrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (placeholder == null) {
        break missingId;
      }

      id = R.id.query;
      EditText query = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (query == null) {
        break missingId;
      }

      return new FragmentMainSearchBinding((ConstraintLayout) rootView, background, categories,
          clear, close, binding_empty, error, list, placeholder, query);
    }
    // This is the shared failure path. id holds the ID whose lookup returned null, and
    // getResourceName turns it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
