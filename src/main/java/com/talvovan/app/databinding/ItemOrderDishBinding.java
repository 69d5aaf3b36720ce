/*
 * Gives typed access to the views of the item_order_dish layout. Its ConstraintLayout root holds
 * an image, name, measure and price texts, an amount picker, a divider, a barrier and a nested
 * RecyclerView. Both inflate overloads inflate the layout detached and hand its root to bind,
 * which can also be called alone on an existing root. bind resolves eight children by id in
 * declaration order and throws a NullPointerException naming the first id it cannot find. On
 * success it wraps the root and the found views without altering them.
 */
package com.talvovan.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvovan.app.view.amountPicker.AmountPickerViewOld;
import com.talvovan.client.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class ItemOrderDishBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final Barrier bottomBarrier;

    public final AmountPickerViewOld dishAmountPicker;

    public final View divider;

    public final ShapeableImageView icon;

    public final TextView measure;

    public final TextView name;

    public final TextView price;

    /**
     * Only the reference is held; this class sets no adapter or layout manager on the
     * RecyclerView.
     */
    public final RecyclerView rvAddons;

    private ItemOrderDishBinding(final ConstraintLayout rootView, final Barrier bottomBarrier,
        final AmountPickerViewOld dishAmountPicker, final View divider,
        final ShapeableImageView icon, final TextView measure, final TextView name,
        final TextView price, final RecyclerView rvAddons) {
        this.rootView = rootView;
        this.bottomBarrier = bottomBarrier;
        this.dishAmountPicker = dishAmountPicker;
        this.divider = divider;
        this.icon = icon;
        this.measure = measure;
        this.name = name;
        this.price = price;
        this.rvAddons = rvAddons;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ItemOrderDishBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemOrderDishBinding inflate(LayoutInflater inflater, ViewGroup parent,
        boolean attachToParent) {
        // When parent is given, the inflater only uses it to build layout params for the root.
        // Attaching happens in the next step, so that bind gets the inflated root and not the
        // parent.
        View root = inflater.inflate(R.layout.item_order_dish, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Expects the root of an item_order_dish inflation; any other view either fails one of the
     * lookups or fails the cast to ConstraintLayout at the end.
     */
    public static ItemOrderDishBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.bottomBarrier;
            // The generic lookup does not check the class; a view of the wrong class under this id
            // throws ClassCastException on assignment, not the missing-id exception.
            Barrier bottomBarrier = ViewBindings.findChildViewById(rootView, id);
            if (bottomBarrier == null) {
                break missingId;
            }

            id = R.id.dishAmountPicker;
            AmountPickerViewOld dishAmountPicker = ViewBindings.findChildViewById(rootView, id);
            if (dishAmountPicker == null) {
                break missingId;
            }

            id = R.id.divider;
            // Typed as a plain View, so a view of any class with this id satisfies the lookup.
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.icon;
            ShapeableImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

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

            id = R.id.rvAddons;
            RecyclerView rvAddons = ViewBindings.findChildViewById(rootView, id);
            if (rvAddons == null) {
                break missingId;
            }

            return new ItemOrderDishBinding((ConstraintLayout) rootView, bottomBarrier,
                dishAmountPicker, divider, icon, measure, name, price, rvAddons);
        }
        // Reached only through a break, so id is the first id found missing. For instance, a
        // layout without rvAddons reports R.id.rvAddons once the other seven lookups have
        // succeeded.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
