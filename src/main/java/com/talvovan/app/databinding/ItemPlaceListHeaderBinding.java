/*
 * Wraps a layout whose root is itself a TextView. The binding holds that one view under two names,
 * and bind does no child lookups.
 */
package com.talvovan.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talvovan.client.R;

public final class ItemPlaceListHeaderBinding implements ViewBinding {

    private final TextView rootView;
    /**
     * Same object as rootView.
     */
    public final TextView headerText;

    private ItemPlaceListHeaderBinding(@NonNull TextView rootView, @NonNull TextView headerText) {
        this.rootView = rootView;
        this.headerText = headerText;
    }

    @NonNull
    @Override
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemPlaceListHeaderBinding bind(@NonNull View rootView) {
        // Without this check, a null root would pass the cast and yield a binding whose fields are
        // null.
        if (rootView == null)
            throw new NullPointerException("rootView");

        // Throws ClassCastException if the root is any view other than a TextView.
        TextView headerText = (TextView) rootView;
        return new ItemPlaceListHeaderBinding(headerText, headerText);
    }

    @NonNull
    public static ItemPlaceListHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemPlaceListHeaderBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent) {
        // The layout is inflated detached and attached by addView only on request, so a true flag
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.item_place_list_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
