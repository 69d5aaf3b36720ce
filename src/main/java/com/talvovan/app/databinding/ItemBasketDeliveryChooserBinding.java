/*
 * Binds the item_basket_delivery_chooser layout, whose root is a material TabLayout exposed both
 * as getRoot() and as tabs. bind only rejects null and casts the root, so a missing id cannot
 * occur.
 */
package com.talvovan.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talvovan.client.R;
import com.google.android.material.tabs.TabLayout;

public final class ItemBasketDeliveryChooserBinding implements ViewBinding {
    @NonNull
    private final TabLayout rootView;

    @NonNull
    public final TabLayout tabs;

    private ItemBasketDeliveryChooserBinding(@NonNull TabLayout rootView, @NonNull TabLayout tabs) {
        this.rootView = rootView;
        this.tabs = tabs;
    }

    @Override
    @NonNull
    public TabLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemBasketDeliveryChooserBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemBasketDeliveryChooserBinding inflate(@NonNull LayoutInflater inflater,
                                                           @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so bind gets the TabLayout, not the parent.
        View root = inflater.inflate(R.layout.item_basket_delivery_chooser, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemBasketDeliveryChooserBinding bind(@NonNull View rootView) {
        // Without this check a null root would pass the cast, and the binding would hold null.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // tabs and rootView are the same object; a root that is not a TabLayout throws
        // ClassCastException.
        TabLayout tabs = (TabLayout) rootView;

        return new ItemBasketDeliveryChooserBinding((TabLayout) rootView, tabs);
    }
}
