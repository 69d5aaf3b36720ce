/*
 * Wraps the item_order_place_header layout, whose root is a single TextView exposed both through
 * getRoot() and as text. inflate creates the view detached, adds it to a parent on request, and
 * calls bind, which only checks for null and casts.
 */
package com.talvovan.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.talvovan.client.R;

public final class ItemOrderPlaceHeaderBinding implements ViewBinding {
    private final TextView rootView;

    /**
     * Same object as rootView; bind casts the one root view for both.
     */
    public final TextView text;

    private ItemOrderPlaceHeaderBinding(final TextView rootView, final TextView text) {
        this.rootView = rootView;
        this.text = text;
    }

    @Override
    public TextView getRoot() {
        return rootView;
    }

    public static ItemOrderPlaceHeaderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemOrderPlaceHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent,
        boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_order_place_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemOrderPlaceHeaderBinding bind(View rootView) {
        // A null root is rejected explicitly, because casting null succeeds and would otherwise
        // produce a binding with null fields.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // No lookup happens: the layout is just this TextView, so a root of another class fails
        // this cast with ClassCastException.
        TextView text = (TextView) rootView;

        return new ItemOrderPlaceHeaderBinding((TextView) rootView, text);
    }
}
