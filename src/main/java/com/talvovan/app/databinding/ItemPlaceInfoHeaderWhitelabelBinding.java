/*
 * Gives typed access to the views of the item_place_info_header_whitelabel layout: a
 * ConstraintLayout root holding two TextViews. Callers either inflate the layout through an
 * inflate overload or pass an already inflated view to bind. Both routes end in bind, which looks
 * up each child by ID and builds the immutable holder. The root is exposed twice, through getRoot
 * and through the container field.
 */
package com.talvovan.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvovan.client.R;

public final class ItemPlaceInfoHeaderWhitelabelBinding implements ViewBinding {

    private final ConstraintLayout rootView;

    public final TextView info;

    /**
     * Refers to the same object as rootView, because bind passes the cast root for both
     * parameters.
     */
    public final ConstraintLayout container;

    public final TextView name;

    private ItemPlaceInfoHeaderWhitelabelBinding(
        @NonNull ConstraintLayout rootView,
        @NonNull TextView info,
        @NonNull ConstraintLayout container,
        @NonNull TextView name
    ) {
        this.rootView = rootView;
        this.info = info;
        this.container = container;
        this.name = name;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemPlaceInfoHeaderWhitelabelBinding bind(@NonNull View rootView) {
        // A missing child view breaks out to the exception below.
        int id;
        // Lookups run in field order, and id holds the last ID tried, so after a break it names
        // the absent view. For example, if info is found but name is absent, id is left at
        // R.id.name.
        missingId: {
            id = R.id.info;
            TextView info = ViewBindings.findChildViewById(rootView, id);
            if (info == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the given root is not a ConstraintLayout, and
            // it happens before name is searched.
            ConstraintLayout container = (ConstraintLayout) rootView;

            id = R.id.name;
            TextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            return new ItemPlaceInfoHeaderWhitelabelBinding(container, info, container, name);
        }
        // getResourceName turns the numeric ID left in id into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ItemPlaceInfoHeaderWhitelabelBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the inflater has no ViewGroup to build layout params from,
        // and the view stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemPlaceInfoHeaderWhitelabelBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // The layout is always inflated detached, and attaching is done by addView only when
        // asked, so a true attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.item_place_info_header_whitelabel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
