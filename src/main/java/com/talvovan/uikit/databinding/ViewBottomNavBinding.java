/*
 * Binds the two tabs of view_bottom_nav, each a LinearLayout with its own TextView label, into
 * public final fields. inflate adds the layout's content to the caller's parent and binds that
 * parent. bind resolves firstTab, firstLabel, secondLabel and secondTab in that order and fails on
 * the first one absent.
 */
package com.talvovan.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.Constants;
import res.UikitLayouts;

/**
 * View binding for the {@code view_bottom_nav} layout.
 */
public final class ViewBottomNavBinding implements ViewBinding {
  @NonNull
  private final View root;

  @NonNull
  public final TextView firstLabel;

  @NonNull
  public final LinearLayout firstTab;

  @NonNull
  public final TextView secondLabel;

  @NonNull
  public final LinearLayout secondTab;

  /**
   * The constructor's parameter order matches bind's lookup order, not the field order above.
   */
  private ViewBottomNavBinding(@NonNull View root, @NonNull LinearLayout firstTab,
      @NonNull TextView firstLabel, @NonNull TextView secondLabel,
      @NonNull LinearLayout secondTab) {
    this.root = root;
    this.firstTab = firstTab;
    this.firstLabel = firstLabel;
    this.secondLabel = secondLabel;
    this.secondTab = secondTab;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static ViewBottomNavBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before the search, so the shared path after the block knows which view was
    // missing. If secondTab alone is absent, the three earlier lookups succeed and the message
    // names Constants.secondTab's resource.
    missingId: {
      id = Constants.firstTab;
      LinearLayout firstTab = ViewBindings.findChildViewById(rootView, id);
      if (firstTab == null) {
        break missingId;
      }

      id = Constants.firstLabel;
      TextView firstLabel = ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = Constants.secondLabel;
      TextView secondLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      id = Constants.secondTab;
      LinearLayout secondTab = ViewBindings.findChildViewById(rootView, id);
      if (secondTab == null) {
        break missingId;
      }

      return new ViewBottomNavBinding((View) rootView, firstTab, firstLabel, secondLabel,
          secondTab);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewBottomNavBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Giving parent as the root attaches the content to it and returns parent, which is then the
    // view bind searches.
    inflater.inflate(UikitLayouts.view_bottom_nav, parent);
    return ViewBottomNavBinding.bind(parent);
  }
}
