/*
 * Binds the item_order_rate layout: a LinearLayout root, also exposed as container, with a
 * not_delivered text and a rate MaterialButton. inflate creates the layout detached, optionally
 * adds it to a parent, and calls bind. bind casts the root, looks up the two children, and throws
 * an exception naming the first missing id.
 */
package com.talvovan.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvovan.client.R;
import com.google.android.material.button.MaterialButton;

public final class ItemOrderRateBinding implements ViewBinding {
    private final LinearLayout rootView;

    /**
     * Refers to the root itself, not a child, so it equals getRoot().
     */
    public final LinearLayout container;

    public final TextView notDelivered;

    public final MaterialButton rate;

    private ItemOrderRateBinding(final LinearLayout rootView, final LinearLayout container,
        final TextView notDelivered, final MaterialButton rate) {
        this.rootView = rootView;
        this.container = container;
        this.notDelivered = notDelivered;
        this.rate = rate;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ItemOrderRateBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemOrderRateBinding inflate(LayoutInflater inflater, ViewGroup parent,
        boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_order_rate, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemOrderRateBinding bind(View rootView) {
        int id;
        missingId: {
            // The cast runs before any lookup, so a non-LinearLayout root fails with
            // ClassCastException before either child is checked.
            LinearLayout container = (LinearLayout) rootView;
            // The id is not_delivered; the field holding the result is notDelivered.
            id = R.id.not_delivered;
            TextView notDelivered = ViewBindings.findChildViewById(rootView, id);
            if (notDelivered == null) {
                break missingId;
            }

            id = R.id.rate;
            MaterialButton rate = ViewBindings.findChildViewById(rootView, id);
            if (rate == null) {
                break missingId;
            }

            return new ItemOrderRateBinding((LinearLayout) rootView, container, notDelivered, rate);
        }
        // For example, if rate is absent but not_delivered is present, id holds R.id.rate and the
        // message ends with its resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
