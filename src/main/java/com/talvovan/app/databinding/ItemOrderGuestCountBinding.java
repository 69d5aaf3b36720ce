/*
 * Wraps the item_order_guest_count layout, a LinearLayout root with key and value texts, and gives
 * typed access to them. inflate builds the layout detached, optionally adds it to a parent and
 * calls bind. bind casts the root to serve as container, looks up key and then value, and throws
 * an exception naming the first of the two that is missing.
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

public final class ItemOrderGuestCountBinding implements ViewBinding {
    private final LinearLayout rootView;

    /**
     * Refers to the root itself rather than to a child, so it is the same object that getRoot()
     * returns.
     */
    public final LinearLayout container;

    public final TextView key;

    public final TextView value;

    private ItemOrderGuestCountBinding(final LinearLayout rootView,
        final LinearLayout container, final TextView key, final TextView value) {
        this.rootView = rootView;
        this.container = container;
        this.key = key;
        this.value = value;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ItemOrderGuestCountBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemOrderGuestCountBinding inflate(LayoutInflater inflater, ViewGroup parent,
        boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_order_guest_count, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemOrderGuestCountBinding bind(View rootView) {
        int id;
        missingId: {
            // The cast happens before any lookup, so a root that is not a LinearLayout fails with
            // ClassCastException before key and value are checked.
            LinearLayout container = (LinearLayout) rootView;
            id = R.id.key;
            TextView key = ViewBindings.findChildViewById(rootView, id);
            if (key == null) {
                break missingId;
            }

            id = R.id.value;
            TextView value = ViewBindings.findChildViewById(rootView, id);
            if (value == null) {
                break missingId;
            }

            return new ItemOrderGuestCountBinding((LinearLayout) rootView, container, key, value);
        }
        // Only key or value can be reported here; a missing key ends the search before value is
        // looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
