/*
 * Binds a pagination footer item whose FrameLayout root holds a retry button, a progress bar and a
 * shimmer container. The inflate overloads inflate the footer layout and pass it to bind. bind
 * looks up the retry button first, then takes the root as content, then looks up the progress bar
 * and the shimmer layout. The first missing child is named in a NullPointerException.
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

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public final class ItemPaginationShimmerFooterBinding implements ViewBinding {

    private final FrameLayout root;

    public final MaterialButton retryButton;

    /**
     * This is the root itself, cast in bind, not a separate child found by ID.
     */
    public final FrameLayout content;

    public final MaterialProgressBar progressBar;

    public final ShimmerFrameLayout shimmerLayout;

    private ItemPaginationShimmerFooterBinding(
            FrameLayout rootView,
            MaterialButton retryButton,
            FrameLayout content,
            MaterialProgressBar progressBar, ShimmerFrameLayout shimmerLayout) {
        this.root = rootView;
        this.retryButton = retryButton;
        this.content = content;
        this.progressBar = progressBar;
        this.shimmerLayout = shimmerLayout;
    }

    @NonNull
    public static ItemPaginationShimmerFooterBinding bind(@NonNull View rootView) {
        int id;
        id = Constants.retry_button;
        MaterialButton retryButton = ViewBindings.findChildViewById(rootView, id);
        // If retryButton is missing, bind fails before the root is cast, so the error reports the
        // missing ID even when the root has the wrong type.
        if (retryButton != null) {
            // The cast runs only after retry_button is found. If the root is not a FrameLayout,
            // this throws ClassCastException before the remaining children are checked.
            FrameLayout content = (FrameLayout) rootView;
            id = Constants.progress_bar;
            MaterialProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar != null) {
                // The shimmer layout is found under the pagination_shimmer ID, so it differs from
                // the ID that the other shimmer footer uses.
                id = Constants.pagination_shimmer;
                ShimmerFrameLayout shimmerLayout = ViewBindings.findChildViewById(rootView, id);
                if (shimmerLayout != null) {
                    return new ItemPaginationShimmerFooterBinding(
                            (FrameLayout) rootView,
                            retryButton,
                            content,
                            progressBar, shimmerLayout);
                }
            }
        }
        // id still holds the ID whose lookup returned null. For example, if the progress bar is
        // missing, the message names progress_bar.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ItemPaginationShimmerFooterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static ItemPaginationShimmerFooterBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The view is inflated with parent for layout params but without attaching. It is added
        // only if attachToParent is set, which then needs a non-null parent.
        View view = inflater.inflate(UikitLayouts.item_pagination_shimmer_footer, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }
}
