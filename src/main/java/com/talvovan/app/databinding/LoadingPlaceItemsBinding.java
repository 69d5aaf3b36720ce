/*
 * Wraps the loading_place_items layout, whose root is a ShimmerFrameLayout. It exposes that root
 * through both getRoot and the shimmerLayout field. inflate builds the tree and bind casts it; no
 * child lookup is done, so bind fails only on a null or wrongly typed view.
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

public final class LoadingPlaceItemsBinding implements ViewBinding {
    @NonNull
    private final ShimmerFrameLayout rootLayout;

    /**
     * Same object as the root, not a child: bind assigns the view it was given to both fields.
     */
    @NonNull
    public final ShimmerFrameLayout shimmerLayout;

    private LoadingPlaceItemsBinding(@NonNull ShimmerFrameLayout rootView,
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
    public static LoadingPlaceItemsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LoadingPlaceItemsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // When attachToParent is true, parent must be non-null or addView throws.
        View root = inflater.inflate(R.layout.loading_place_items, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LoadingPlaceItemsBinding bind(@NonNull View rootView) {
        // An explicit null check, so a null view fails with a NullPointerException named rootView
        // instead of failing inside the cast.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The root itself is reused as shimmerLayout; a root of another type throws
        // ClassCastException here.
        ShimmerFrameLayout shimmerLayout = (ShimmerFrameLayout) rootView;

        return new LoadingPlaceItemsBinding((ShimmerFrameLayout) rootView, shimmerLayout);
    }
}
