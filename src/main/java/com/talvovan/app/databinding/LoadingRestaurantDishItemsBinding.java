/*
 * Wraps the loading_restaurant_dish_items layout, whose root is a ShimmerFrameLayout. It exposes
 * that root twice, through getRoot and the shimmerLayout field. Both inflate overloads build the
 * tree and pass it to bind. bind only checks for null and casts, because the layout has no
 * children that need to be looked up.
 */
package com.talvovan.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talvovan.client.R;
import com.facebook.shimmer.ShimmerFrameLayout;

public final class LoadingRestaurantDishItemsBinding implements ViewBinding {
    @NonNull
    private final ShimmerFrameLayout rootLayout;

    /**
     * Holds the same object as rootLayout, since bind assigns the passed view to both fields.
     */
    @NonNull
    public final ShimmerFrameLayout shimmerLayout;

    private LoadingRestaurantDishItemsBinding(@NonNull ShimmerFrameLayout rootView,
            @NonNull ShimmerFrameLayout shimmerLayout) {
        this.rootLayout = rootView;
        this.shimmerLayout = shimmerLayout;
    }

    @Override
    @NonNull
    public ShimmerFrameLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static LoadingRestaurantDishItemsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LoadingRestaurantDishItemsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params here; adding the view to it happens below and needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.loading_restaurant_dish_items, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LoadingRestaurantDishItemsBinding bind(@NonNull View rootView) {
        // A null view is rejected with a NullPointerException named rootView before any cast.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // No findChildViewById call is made: the root is the shimmer view, so a root of any other
        // type throws ClassCastException.
        ShimmerFrameLayout shimmerLayout = (ShimmerFrameLayout) rootView;

        return new LoadingRestaurantDishItemsBinding((ShimmerFrameLayout) rootView, shimmerLayout);
    }
}
