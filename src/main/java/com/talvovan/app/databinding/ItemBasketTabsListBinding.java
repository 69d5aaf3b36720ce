/*
 * Wraps the item_basket_tabs_list layout, whose root is itself a RecyclerView. The list field and
 * getRoot return that same RecyclerView, so bind only checks for null and casts.
 */
package com.talvovan.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.talvovan.client.R;

public final class ItemBasketTabsListBinding implements ViewBinding {
    @NonNull
    private final RecyclerView rootView;

    @NonNull
    public final RecyclerView list;

    private ItemBasketTabsListBinding(@NonNull RecyclerView rootView, @NonNull RecyclerView list) {
        this.rootView = rootView;
        this.list = list;
    }

    @Override
    @NonNull
    public RecyclerView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemBasketTabsListBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root's XML layout parameters are not applied and the
        // list is returned unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemBasketTabsListBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_basket_tabs_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemBasketTabsListBinding bind(@NonNull View rootView) {
        // Casting null would succeed and leave both fields null, so a null root is rejected here
        // with the message rootView.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // There is no id lookup because the list is the root. A root that is not a RecyclerView
        // throws ClassCastException.
        RecyclerView list = (RecyclerView) rootView;

        return new ItemBasketTabsListBinding((RecyclerView) rootView, list);
    }
}
