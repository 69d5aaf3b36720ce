/*
 * Binds item_restaurant_categories, a LinearLayout root containing an ImageView and a TabLayout.
 * inflate creates the view tree, attaches it only when asked, and delegates to bind. bind finds
 * the ImageView under the id categories and the TabLayout under the id list. A missing child
 * aborts bind with an exception that names its id. Otherwise the holder stores all three
 * references, with the root also serving as contentLayout.
 */
package com.talvovan.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvovan.client.R;
import com.google.android.material.tabs.TabLayout;

public final class ItemRestaurantCategoriesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView categoriesView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TabLayout tabLayout;

  private ItemRestaurantCategoriesBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView categoriesView, @NonNull LinearLayout contentLayout,
      @NonNull TabLayout tabLayout) {
    this.rootView = rootView;
    this.categoriesView = categoriesView;
    this.contentLayout = contentLayout;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRestaurantCategoriesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRestaurantCategoriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation itself never attaches; the parent only supplies layout params, and attaching is
    // done just below.
    View root = inflater.inflate(R.layout.item_restaurant_categories, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRestaurantCategoriesBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run categories then list, and id always matches the lookup in progress, so the error
    // path reports the first missing view.
    missingId: {
      id = R.id.categories;
      ImageView categoriesView = ViewBindings.findChildViewById(rootView, id);
      if (categoriesView == null) {
        break missingId;
      }

      // Cast rather than looked up, so a root of another class throws ClassCastException before
      // the TabLayout lookup runs.
      LinearLayout contentLayout = (LinearLayout) rootView;

      // The TabLayout is stored as tabLayout although its layout id is list. Code that refers to
      // this view by id must use list.
      id = R.id.list;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      return new ItemRestaurantCategoriesBinding((LinearLayout) rootView, categoriesView,
          contentLayout, tabLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
