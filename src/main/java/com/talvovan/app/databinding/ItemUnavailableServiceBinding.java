/*
 * Wraps the item_unavailable_service layout and exposes its root ConstraintLayout, image and four
 * text views as typed fields. Both inflate overloads end in bind, which looks up each child by
 * resource ID in a fixed order. If a child is missing, bind throws NullPointerException naming the
 * first ID it could not find. Callers use the public fields after that and never search the tree
 * themselves.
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
import com.google.android.material.imageview.ShapeableImageView;

public final class ItemUnavailableServiceBinding implements ViewBinding {
    /**
     * Returned by getRoot; bind fills it with the view it was given, cast to ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final ShapeableImageView icon;

    /**
     * Not a separate child: bind assigns the root view itself here, so contentLayout and getRoot()
     * are the same object.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final TextView measure;

    @NonNull
    public final TextView name;

    @NonNull
    public final TextView price;

    @NonNull
    public final TextView unavailableAddons;

    private ItemUnavailableServiceBinding(@NonNull ConstraintLayout rootView, @NonNull ShapeableImageView icon,
            @NonNull ConstraintLayout contentLayout, @NonNull TextView measure, @NonNull TextView name,
            @NonNull TextView price, @NonNull TextView unavailableAddons) {
        this.rootLayout = rootView;
        this.icon = icon;
        this.contentLayout = contentLayout;
        this.measure = measure;
        this.name = name;
        this.price = price;
        this.unavailableAddons = unavailableAddons;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    /**
     * With no parent, the root is left detached and gets no layout params taken from a container.
     */
    @NonNull
    public static ItemUnavailableServiceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemUnavailableServiceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build layout params from the
        // parent but leaves attaching to the explicit addView below; attachToParent true with a
        // null parent makes addView throw NullPointerException.
        View root = inflater.inflate(R.layout.item_unavailable_service, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemUnavailableServiceBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one ends the block.
        int id;
        // id is set before every lookup so that after a break it still holds the failing ID; for
        // example, if icon and measure are found but name is not, id equals R.id.name and the
        // error names that resource.
        missingId: {
            id = R.id.icon;
            ShapeableImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            // No lookup is needed because the root is reused as contentLayout, so this step cannot
            // fail; a root that is not a ConstraintLayout throws ClassCastException here.
            ConstraintLayout contentLayout = (ConstraintLayout) rootView;

            id = R.id.measure;
            TextView measure = ViewBindings.findChildViewById(rootView, id);
            if (measure == null) {
                break missingId;
            }

            id = R.id.name;
            TextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            id = R.id.price;
            TextView price = ViewBindings.findChildViewById(rootView, id);
            if (price == null) {
                break missingId;
            }

            id = R.id.unavailableAddons;
            TextView unavailableAddons = ViewBindings.findChildViewById(rootView, id);
            if (unavailableAddons == null) {
                break missingId;
            }

            return new ItemUnavailableServiceBinding((ConstraintLayout) rootView, icon,
                    contentLayout, measure, name, price, unavailableAddons);
        }
        // getResourceName turns the numeric ID into its readable resource name, so the message
        // shows which entry is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
