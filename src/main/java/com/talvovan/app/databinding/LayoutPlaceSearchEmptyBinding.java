/*
 * Wraps the layout_place_search_empty layout, which exposes only its CardView root. inflate builds
 * the tree, and bind simply checks the view for null and casts it, because no child is looked up.
 */
package com.talvovan.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.talvovan.client.R;

public final class LayoutPlaceSearchEmptyBinding implements ViewBinding {
    @NonNull
    private final CardView rootLayout;

    private LayoutPlaceSearchEmptyBinding(@NonNull CardView rootView) {
        this.rootLayout = rootView;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootLayout;
    }

    @NonNull
    public static LayoutPlaceSearchEmptyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutPlaceSearchEmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // With attachToParent true, parent must be non-null or addView throws
        // NullPointerException.
        View root = inflater.inflate(R.layout.layout_place_search_empty, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutPlaceSearchEmptyBinding bind(@NonNull View rootView) {
        // This explicit check gives a NullPointerException named rootView before the cast is
        // reached.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root that is not a CardView throws ClassCastException here.
        return new LayoutPlaceSearchEmptyBinding((CardView) rootView);
    }
}
