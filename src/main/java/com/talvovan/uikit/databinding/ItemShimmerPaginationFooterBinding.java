/*
 * Binds a pagination footer item whose FrameLayout root holds a retry button and a shimmer
 * container, and unlike the similar footer it has no progress bar. The inflate overloads inflate
 * the layout and pass it to bind. bind looks up the retry button, takes the root itself as
 * content, then looks up the shimmer layout under the shimmer_footer ID. Whichever child is
 * missing first is named in a NullPointerException.
 */
package com.talvovan.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.button.MaterialButton;

import uikit.Constants;
import uikit.UikitLayouts;

public final class ItemShimmerPaginationFooterBinding implements ViewBinding {
    private final FrameLayout root;

    public final MaterialButton retryButton;

    public final FrameLayout content;

    public final ShimmerFrameLayout shimmerLayout;

    private ItemShimmerPaginationFooterBinding(FrameLayout rootView,
                                               MaterialButton retryButton,
                                               FrameLayout content,
                                               ShimmerFrameLayout shimmerLayout) {
        this.root = rootView;
        this.retryButton = retryButton;
        this.content = content;
        this.shimmerLayout = shimmerLayout;
    }

    @NonNull
    public static ItemShimmerPaginationFooterBinding bind(@NonNull View rootView) {
        int id;
        id = Constants.retry_button;
        MaterialButton retryButton = ViewBindings.findChildViewById(rootView, id);
        if (retryButton != null) {
            // The root is cast only after retry_button is found. A root that is not a FrameLayout
            // throws ClassCastException here, and a missing retry button is reported first.
            FrameLayout content = (FrameLayout) rootView;
            id = Constants.shimmer_footer;
            ShimmerFrameLayout shimmerLayout = ViewBindings.findChildViewById(rootView, id);
            if (shimmerLayout != null) {
                // The same root object fills both root and content.
                return new ItemShimmerPaginationFooterBinding((FrameLayout) rootView, retryButton,
                        content, shimmerLayout);
            }
        }
        // Reached only after a null lookup. id holds that failed ID, and getResourceName gives its
        // full name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ItemShimmerPaginationFooterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static ItemShimmerPaginationFooterBinding inflate(@NonNull LayoutInflater inflater,
                                                             @Nullable ViewGroup parent,
                                                             boolean attachToParent) {
        // The view is inflated with parent for layout params but is not attached. It is added only
        // when attachToParent is true, so parent must then be non-null.
        View view = inflater.inflate(UikitLayouts.item_shimmer_pagination_footer, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }
}
