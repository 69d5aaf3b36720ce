/*
 * Gives typed references to the views of the item_order_header layout under a LinearLayout root: a
 * call button, title, subline, description, emoji and rating texts, and a StepperView. The inflate
 * overloads inflate the layout without attaching it, add the root to the parent on request, and
 * pass the root to bind. bind looks up the seven children by id in a fixed order and uses the root
 * itself as container. It throws a NullPointerException naming the first id it does not find.
 */
package com.talvovan.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvovan.app.screens.order.info.stepper.StepperView;
import com.talvovan.client.R;
import com.google.android.material.button.MaterialButton;

public final class ItemOrderHeaderBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final MaterialButton call;

    public final TextView description;

    public final TextView emoji;

    /**
     * Not a child: bind assigns the root view here, so container and getRoot() are the same
     * LinearLayout.
     */
    public final LinearLayout container;

    /**
     * Declared as StepperView; the lookup does not check the class, so a view of a different class
     * under R.id.progress throws ClassCastException when assigned in bind.
     */
    public final StepperView progress;

    public final TextView rating;

    public final TextView subline;

    public final TextView title;

    private ItemOrderHeaderBinding(final LinearLayout rootView, final MaterialButton call,
        final TextView description, final TextView emoji, final LinearLayout container,
        final StepperView progress, final TextView rating, final TextView subline,
        final TextView title) {
        this.rootView = rootView;
        this.call = call;
        this.description = description;
        this.emoji = emoji;
        this.container = container;
        this.progress = progress;
        this.rating = rating;
        this.subline = subline;
        this.title = title;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ItemOrderHeaderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemOrderHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent,
        boolean attachToParent) {
        // Inflating without attaching keeps the returned view as the layout root, which bind needs
        // in order to cast it to LinearLayout.
        View root = inflater.inflate(R.layout.item_order_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemOrderHeaderBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.call;
            MaterialButton call = ViewBindings.findChildViewById(rootView, id);
            if (call == null) {
                break missingId;
            }

            id = R.id.description;
            TextView description = ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }

            id = R.id.emoji;
            TextView emoji = ViewBindings.findChildViewById(rootView, id);
            if (emoji == null) {
                break missingId;
            }

            // The cast sits after three lookups. A root of another class that still contains call,
            // description and emoji throws ClassCastException here, while a missing one of those
            // three throws the missing-id exception first.
            LinearLayout container = (LinearLayout) rootView;

            id = R.id.progress;
            StepperView progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }

            id = R.id.rating;
            TextView rating = ViewBindings.findChildViewById(rootView, id);
            if (rating == null) {
                break missingId;
            }

            id = R.id.subline;
            TextView subline = ViewBindings.findChildViewById(rootView, id);
            if (subline == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            return new ItemOrderHeaderBinding((LinearLayout) rootView, call, description, emoji,
                container, progress, rating, subline, title);
        }
        // For example, if subline is absent, call through rating have been found, id holds
        // R.id.subline, and the message ends with its resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
