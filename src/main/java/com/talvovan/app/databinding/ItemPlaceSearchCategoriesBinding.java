/*
 * Gives typed access to the item_place_search_categories layout: a ConstraintLayout root holding a
 * filter ImageView, a RecyclerView and a ScrollView. bind looks up btn_filter, casts the root,
 * then looks up list and scroll, stopping at the first absent one. Both inflate overloads end in
 * bind, and the root is exposed as rootView and as container.
 */
package com.talvovan.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvovan.client.R;

public final class ItemPlaceSearchCategoriesBinding implements ViewBinding {

    private final ConstraintLayout rootView;

    /**
     * Bound from R.id.btn_filter.
     */
    public final ImageView btnFilter;

    /**
     * Same object as rootView.
     */
    public final ConstraintLayout container;

    public final RecyclerView list;

    public final ScrollView scroll;

    private ItemPlaceSearchCategoriesBinding(
        @NonNull ConstraintLayout rootView,
        @NonNull ImageView btnFilter,
        @NonNull ConstraintLayout container,
        @NonNull RecyclerView list,
        @NonNull ScrollView scroll
    ) {
        this.rootView = rootView;
        this.btnFilter = btnFilter;
        this.container = container;
        this.list = list;
        this.scroll = scroll;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemPlaceSearchCategoriesBinding bind(@NonNull View rootView) {
        // A missing child view breaks out to the exception below.
        int id;
        missingId: {
            id = R.id.btn_filter;
            ImageView btnFilter = ViewBindings.findChildViewById(rootView, id);
            if (btnFilter == null) {
                break missingId;
            }

            // The cast runs after btn_filter is found, so a wrong root type shows up only when
            // that child exists.
            ConstraintLayout container = (ConstraintLayout) rootView;

            id = R.id.list;
            RecyclerView list = ViewBindings.findChildViewById(rootView, id);
            if (list == null) {
                break missingId;
            }

            // If list is found but scroll is not, id stays at R.id.scroll and the message names
            // it.
            id = R.id.scroll;
            ScrollView scroll = ViewBindings.findChildViewById(rootView, id);
            if (scroll == null) {
                break missingId;
            }

            return new ItemPlaceSearchCategoriesBinding(container, btnFilter, container, list, scroll);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ItemPlaceSearchCategoriesBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and does not attach the view.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemPlaceSearchCategoriesBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // The layout is inflated detached, so a true attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.item_place_search_categories, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
