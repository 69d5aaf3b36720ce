/*
 * Binds the views of the item_order_dish_new layout to typed fields: texts for addons, name,
 * measure and price, two ShapeableImageViews, an amount picker, a plain click-target view and two
 * barriers. The inflate overloads produce a detached root, add it to a parent if asked, and
 * delegate to bind. bind looks up ten children by id and builds the binding, or it throws an
 * exception naming the first missing id. rootLayout is not looked up; it is the root itself, so
 * rootLayout and getRoot() return the same ConstraintLayout.
 */
package com.talvovan.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvovan.client.R;
import com.talvovan.uikit.AmountPickerView;
import com.google.android.material.imageview.ShapeableImageView;

public final class ItemOrderDishNewBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final TextView addons;

    public final Barrier bottomBarrier;

    public final AmountPickerView dishAmountPicker;

    /**
     * Held as a plain View, so the lookup accepts a view of any class under this id.
     */
    public final View dishClicks;

    public final ShapeableImageView icon;

    public final Barrier iconBarrier;

    /**
     * A second image view with its own id, separate from icon; each is looked up and checked on
     * its own.
     */
    public final ShapeableImageView iconRes;

    /**
     * Same object as rootView; bind assigns the cast root here instead of searching for a child.
     */
    public final ConstraintLayout rootLayout;

    public final TextView measure;

    public final TextView name;

    public final TextView price;

    private ItemOrderDishNewBinding(final ConstraintLayout rootView, final TextView addons,
        final Barrier bottomBarrier, final AmountPickerView dishAmountPicker,
        final View dishClicks, final ShapeableImageView icon, final Barrier iconBarrier,
        final ShapeableImageView iconRes, final ConstraintLayout rootLayout,
        final TextView measure, final TextView name, final TextView price) {
        this.rootView = rootView;
        this.addons = addons;
        this.bottomBarrier = bottomBarrier;
        this.dishAmountPicker = dishAmountPicker;
        this.dishClicks = dishClicks;
        this.icon = icon;
        this.iconBarrier = iconBarrier;
        this.iconRes = iconRes;
        this.rootLayout = rootLayout;
        this.measure = measure;
        this.name = name;
        this.price = price;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ItemOrderDishNewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemOrderDishNewBinding inflate(LayoutInflater inflater, ViewGroup parent,
        boolean attachToParent) {
        // A null parent with attachToParent true would fail at addView, so callers pass a parent
        // whenever they ask for attachment.
        View root = inflater.inflate(R.layout.item_order_dish_new, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The lookups run in field order, and each one either yields a non-null view or ends the
     * block; no field is optional in this layout.
     */
    public static ItemOrderDishNewBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.addons;
            TextView addons = ViewBindings.findChildViewById(rootView, id);
            if (addons == null) {
                break missingId;
            }

            id = R.id.bottomBarrier;
            Barrier bottomBarrier = ViewBindings.findChildViewById(rootView, id);
            if (bottomBarrier == null) {
                break missingId;
            }

            id = R.id.dishAmountPicker;
            AmountPickerView dishAmountPicker = ViewBindings.findChildViewById(rootView, id);
            if (dishAmountPicker == null) {
                break missingId;
            }

            id = R.id.dishClicks;
            View dishClicks = ViewBindings.findChildViewById(rootView, id);
            if (dishClicks == null) {
                break missingId;
            }

            id = R.id.icon;
            ShapeableImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.iconBarrier;
            Barrier iconBarrier = ViewBindings.findChildViewById(rootView, id);
            if (iconBarrier == null) {
                break missingId;
            }

            id = R.id.iconRes;
            ShapeableImageView iconRes = ViewBindings.findChildViewById(rootView, id);
            if (iconRes == null) {
                break missingId;
            }

            // The root is used directly rather than looked up. Because the cast sits between
            // lookups, a root of another class throws ClassCastException before measure, name and
            // price are checked.
            ConstraintLayout rootLayout = (ConstraintLayout) rootView;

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

            // The same cast is repeated for rootView, so rootView and rootLayout end up as one
            // object.
            return new ItemOrderDishNewBinding((ConstraintLayout) rootView, addons, bottomBarrier,
                dishAmountPicker, dishClicks, icon, iconBarrier, iconRes, rootLayout, measure, name,
                price);
        }
        // For example, a layout lacking iconBarrier stops after addons through icon have been
        // found, and the message names R.id.iconBarrier.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
