/*
 * Wraps the loading_shop_items layout, whose root is a ShimmerFrameLayout. It exposes that root
 * both through getRoot and as shimmerLayout. inflate builds the tree and bind casts it; no child
 * lookups happen, so only a null or wrongly typed view can make bind fail.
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

public final class LoadingShopItemsBinding implements ViewBinding {
    @NonNull
    private final ShimmerFrameLayout rootLayout;

    /**
     * Same object as the root: bind stores the view it was given in both fields.
     */
    @NonNull
    public final ShimmerFrameLayout shimmerLayout;

    private LoadingShopItemsBinding(@NonNull ShimmerFrameLayout rootView,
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
    public static LoadingShopItemsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LoadingShopItemsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent true requires a non-null parent, otherwise addView throws
        // NullPointerException.
        View root = inflater.inflate(R.layout.loading_shop_items, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LoadingShopItemsBinding bind(@NonNull View rootView) {
        // The explicit check makes a null view fail with a NullPointerException named rootView.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The root doubles as shimmerLayout; if it is not a ShimmerFrameLayout, this cast throws
        // ClassCastException.
        ShimmerFrameLayout shimmerLayout = (ShimmerFrameLayout) rootView;

        return new LoadingShopItemsBinding((ShimmerFrameLayout) rootView, shimmerLayout);
    }
}
