/*
 * Gives typed access to the item_place_with_dishes layout: a ConstraintLayout root with four
 * TextViews and a RecyclerView. bind looks up delivery, dishList and free_delivery, casts the
 * root, then looks up name and rating. It stops at the first absent child and names it in the
 * exception. Both inflate overloads route through bind, and the root is kept as both rootView and
 * container.
 */
package com.talvovan.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvovan.client.R;

public final class ItemPlaceWithDishesBinding implements ViewBinding {

    private final ConstraintLayout rootView;

    public final TextView delivery;

    public final RecyclerView dishList;

    /**
     * Bound from R.id.free_delivery.
     */
    public final TextView freeDelivery;

    /**
     * Same object as rootView.
     */
    public final ConstraintLayout container;

    public final TextView name;

    public final TextView rating;

    private ItemPlaceWithDishesBinding(
        @NonNull ConstraintLayout rootView,
        @NonNull TextView delivery,
        @NonNull RecyclerView dishList,
        @NonNull TextView freeDelivery,
        @NonNull ConstraintLayout container,
        @NonNull TextView name,
        @NonNull TextView rating
    ) {
        this.rootView = rootView;
        this.delivery = delivery;
        this.dishList = dishList;
        this.freeDelivery = freeDelivery;
        this.container = container;
        this.name = name;
        this.rating = rating;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemPlaceWithDishesBinding bind(@NonNull View rootView) {
        // A missing child view breaks out to the exception below.
        int id;
        missingId: {
            id = R.id.delivery;
            TextView delivery = ViewBindings.findChildViewById(rootView, id);
            if (delivery == null) {
                break missingId;
            }

            id = R.id.dishList;
            RecyclerView dishList = ViewBindings.findChildViewById(rootView, id);
            if (dishList == null) {
                break missingId;
            }

            id = R.id.free_delivery;
            TextView freeDelivery = ViewBindings.findChildViewById(rootView, id);
            if (freeDelivery == null) {
                break missingId;
            }

            // Reached only if the first three children exist. A root that is not a
            // ConstraintLayout then throws ClassCastException.
            ConstraintLayout container = (ConstraintLayout) rootView;

            id = R.id.name;
            TextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            // If delivery, dishList, free_delivery and name are all found but rating is absent, id
            // stays at R.id.rating and the message names it.
            id = R.id.rating;
            TextView rating = ViewBindings.findChildViewById(rootView, id);
            if (rating == null) {
                break missingId;
            }

            return new ItemPlaceWithDishesBinding(container, delivery, dishList, freeDelivery, container, name,
                rating);
        }
        // Converts the failing ID into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ItemPlaceWithDishesBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and does not attach the view.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemPlaceWithDishesBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // The layout is inflated detached and attached by addView only on request, so a true flag
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.item_place_with_dishes, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
