/*
 * Gives typed access to the item_place_tag layout: a LinearLayout root holding an icon ImageView
 * and a TextView. bind looks up icon, casts the root, then looks up text, and stores the root as
 * both rootView and container. Both inflate overloads inflate the layout and end in bind.
 */
package com.talvovan.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvovan.client.R;

public final class ItemPlaceTagBinding implements ViewBinding {

    private final LinearLayout rootView;

    public final ImageView icon;

    /**
     * Same object as rootView.
     */
    public final LinearLayout container;

    public final TextView text;

    private ItemPlaceTagBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
        @NonNull LinearLayout container, @NonNull TextView text) {
        this.rootView = rootView;
        this.icon = icon;
        this.container = container;
        this.text = text;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemPlaceTagBinding bind(@NonNull View rootView) {
        // A missing child view breaks out to the exception below.
        int id;
        missingId: {
            id = R.id.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            // A root that is not a LinearLayout throws ClassCastException here, after icon has
            // been found.
            LinearLayout container = (LinearLayout) rootView;

            // If icon is present but text is absent, id stays at R.id.text for the message.
            id = R.id.text;
            TextView text = ViewBindings.findChildViewById(rootView, id);
            if (text == null) {
                break missingId;
            }

            return new ItemPlaceTagBinding(container, icon, container, text);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ItemPlaceTagBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and does not attach the view.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemPlaceTagBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // The layout is inflated detached, so when attachToParent is true, parent must be
        // non-null.
        View root = inflater.inflate(R.layout.item_place_tag, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
