/*
 * Exposes the address, delivery and number texts of the item_order_info layout, plus its
 * LinearLayout root as container. inflate creates the layout detached, optionally adds it to a
 * parent, and delegates to bind. bind looks up the three texts by id, treats the root itself as
 * container, and throws an exception naming the first missing id.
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

public final class ItemOrderInfoBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final TextView address;

    public final TextView delivery;

    /**
     * Not looked up: bind assigns the root here, so container and getRoot() refer to one
     * LinearLayout.
     */
    public final LinearLayout container;

    public final TextView number;

    private ItemOrderInfoBinding(final LinearLayout rootView, final TextView address,
        final TextView delivery, final LinearLayout container, final TextView number) {
        this.rootView = rootView;
        this.address = address;
        this.delivery = delivery;
        this.container = container;
        this.number = number;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ItemOrderInfoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemOrderInfoBinding inflate(LayoutInflater inflater, ViewGroup parent,
        boolean attachToParent) {
        // The layout is inflated detached and added to parent only when attachToParent is true;
        // that case requires a non-null parent.
        View root = inflater.inflate(R.layout.item_order_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemOrderInfoBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.address;
            TextView address = ViewBindings.findChildViewById(rootView, id);
            if (address == null) {
                break missingId;
            }

            id = R.id.delivery;
            TextView delivery = ViewBindings.findChildViewById(rootView, id);
            if (delivery == null) {
                break missingId;
            }

            // Cast between the delivery and number lookups, so a non-LinearLayout root throws
            // ClassCastException here only if address and delivery were found.
            LinearLayout container = (LinearLayout) rootView;

            id = R.id.number;
            TextView number = ViewBindings.findChildViewById(rootView, id);
            if (number == null) {
                break missingId;
            }

            return new ItemOrderInfoBinding((LinearLayout) rootView, address, delivery, container,
                number);
        }
        // For example, a root lacking number but containing address and delivery ends here with
        // R.id.number in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
