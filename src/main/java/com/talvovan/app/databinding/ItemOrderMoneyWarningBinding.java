/*
 * Wraps the item_order_money_warning layout, whose FrameLayout root is the only view it exposes.
 * inflate inflates the layout detached, optionally adds it to a parent, and returns the result of
 * bind.
 */
package com.talvovan.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.talvovan.client.R;

public final class ItemOrderMoneyWarningBinding implements ViewBinding {
    private final FrameLayout rootView;

    private ItemOrderMoneyWarningBinding(final FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static ItemOrderMoneyWarningBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemOrderMoneyWarningBinding inflate(LayoutInflater inflater, ViewGroup parent,
        boolean attachToParent) {
        // Attachment is requested from parent rather than the inflater, so the returned binding
        // wraps the inflated FrameLayout itself.
        View root = inflater.inflate(R.layout.item_order_money_warning, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemOrderMoneyWarningBinding bind(View rootView) {
        // With no child lookups, null is the only input rejected by name; a non-null root of
        // another class fails the FrameLayout cast instead.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new ItemOrderMoneyWarningBinding((FrameLayout) rootView);
    }
}
