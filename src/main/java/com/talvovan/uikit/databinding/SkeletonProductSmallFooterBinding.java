/*
 * Binds the small product skeleton footer, a LinearLayout root with no child lookups. Both inflate
 * overloads inflate that layout and pass it to bind, which checks for null, casts the view and
 * keeps it as root.
 */
package com.talvovan.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import uikit.UikitLayouts;

public final class SkeletonProductSmallFooterBinding implements ViewBinding {
    private final LinearLayout root;

    private SkeletonProductSmallFooterBinding(LinearLayout rootView) {
        this.root = rootView;
    }

    @NonNull
    public static SkeletonProductSmallFooterBinding bind(@NonNull View rootView) {
        // A null view fails here with the message "rootView" before the cast is reached.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The cast throws ClassCastException if the root is not a LinearLayout.
        return new SkeletonProductSmallFooterBinding((LinearLayout) rootView);
    }

    @NonNull
    public static SkeletonProductSmallFooterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static SkeletonProductSmallFooterBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The view is inflated with parent but is not attached. It is added only when
        // attachToParent is true, which then requires a non-null parent.
        View view = inflater.inflate(UikitLayouts.skeleton_product_small_footer, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }
}
