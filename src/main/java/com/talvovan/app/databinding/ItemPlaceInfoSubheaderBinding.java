/*
 * Gives typed access to the item_place_info_subheader layout: a LinearLayout root with a header
 * TextView and an icon ImageView. bind looks up header and then icon, and casts the root only
 * after both are found, so an absent child is reported before a wrong root type. Both inflate
 * overloads end in bind, and the root is exposed through getRoot and the container field alike.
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

public final class ItemPlaceInfoSubheaderBinding implements ViewBinding {

    private final LinearLayout rootView;

    public final TextView header;

    public final ImageView icon;

    /**
     * Same object as rootView.
     */
    public final LinearLayout container;

    private ItemPlaceInfoSubheaderBinding(
        @NonNull LinearLayout rootView,
        @NonNull TextView header,
        @NonNull ImageView icon,
        @NonNull LinearLayout container
    ) {
        this.rootView = rootView;
        this.header = header;
        this.icon = icon;
        this.container = container;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemPlaceInfoSubheaderBinding bind(@NonNull View rootView) {
        // A missing child view breaks out to the exception below.
        int id;
        missingId: {
            id = R.id.header;
            TextView header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }

            // Reached only when header was found. If icon is absent, id now holds R.id.icon for
            // the message.
            id = R.id.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            // The cast comes last here, so a root of another type throws ClassCastException only
            // after both lookups succeed.
            LinearLayout container = (LinearLayout) rootView;
            return new ItemPlaceInfoSubheaderBinding(container, header, icon, container);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ItemPlaceInfoSubheaderBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and leaves the view detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemPlaceInfoSubheaderBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // The layout is always inflated detached. If attachToParent is true, parent must be
        // non-null for addView.
        View root = inflater.inflate(R.layout.item_place_info_subheader, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
