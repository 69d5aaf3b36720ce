/*
 * Gives typed access to the item_order_product layout: count, name, price and serving-size texts
 * and a ShapeableImageView photo, all under a ConstraintLayout root that is also exposed as
 * container. The inflate overloads inflate the layout detached, attach it to the parent on
 * request, and pass the root to bind. bind finds each child by id in a fixed order and throws a
 * NullPointerException naming the first id that is missing.
 */
package com.talvovan.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvovan.client.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class ItemOrderProductBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final TextView count;

    /**
     * Not a child: bind assigns the root view here, so container and getRoot() are the same
     * ConstraintLayout.
     */
    public final ConstraintLayout container;

    public final TextView name;

    public final ShapeableImageView photo;

    public final TextView price;

    /**
     * Bound from R.id.serving_size, so renaming the id in the layout requires changing the lookup
     * in bind as well.
     */
    public final TextView servingSize;

    private ItemOrderProductBinding(final ConstraintLayout rootView, final TextView count,
        final ConstraintLayout container, final TextView name, final ShapeableImageView photo,
        final TextView price, final TextView servingSize) {
        this.rootView = rootView;
        this.count = count;
        this.container = container;
        this.name = name;
        this.photo = photo;
        this.price = price;
        this.servingSize = servingSize;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ItemOrderProductBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemOrderProductBinding inflate(LayoutInflater inflater, ViewGroup parent,
        boolean attachToParent) {
        // Passing parent with attachToParent false lets the inflater size the root from parent's
        // layout params without adding it; attaching happens on the next line if requested.
        View root = inflater.inflate(R.layout.item_order_product, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemOrderProductBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.count;
            TextView count = ViewBindings.findChildViewById(rootView, id);
            if (count == null) {
                break missingId;
            }

            // The cast comes after the count lookup, so a root of another class that contains
            // count throws ClassCastException here before name is checked.
            ConstraintLayout container = (ConstraintLayout) rootView;

            id = R.id.name;
            TextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            id = R.id.photo;
            // The generic lookup does not check the class; a view under R.id.photo that is not a
            // ShapeableImageView throws ClassCastException on assignment.
            ShapeableImageView photo = ViewBindings.findChildViewById(rootView, id);
            if (photo == null) {
                break missingId;
            }

            id = R.id.price;
            TextView price = ViewBindings.findChildViewById(rootView, id);
            if (price == null) {
                break missingId;
            }

            id = R.id.serving_size;
            TextView servingSize = ViewBindings.findChildViewById(rootView, id);
            if (servingSize == null) {
                break missingId;
            }

            return new ItemOrderProductBinding((ConstraintLayout) rootView, count, container, name,
                photo, price, servingSize);
        }
        // For example, a layout missing serving_size gets past count, name, photo and price, and
        // the message names R.id.serving_size.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
