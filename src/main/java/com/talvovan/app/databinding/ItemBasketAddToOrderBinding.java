/*
 * Binds the item_basket_add_to_order layout: a LinearLayout root holding one required
 * RecyclerView. bind looks the list up by id and throws a NullPointerException with that id's
 * resource name if it is absent. The inflate overloads create the view and end in bind.
 */
package com.talvovan.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvovan.client.R;

public final class ItemBasketAddToOrderBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView addToOrderList;

    private ItemBasketAddToOrderBinding(@NonNull LinearLayout rootView,
                                        @NonNull RecyclerView addToOrderList) {
        this.rootView = rootView;
        this.addToOrderList = addToOrderList;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemBasketAddToOrderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemBasketAddToOrderBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so the returned view is the layout root that bind needs.
        View root = inflater.inflate(R.layout.item_basket_add_to_order, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemBasketAddToOrderBinding bind(@NonNull View rootView) {
        // With a single required child there is no labelled block; the failure is reported inline.
        int id = R.id.addToOrderList;
        RecyclerView addToOrderList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
        if (addToOrderList == null) {
            String missingId = rootView.getResources().getResourceName(R.id.addToOrderList);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The cast throws ClassCastException if the root is not a LinearLayout.
        return new ItemBasketAddToOrderBinding((LinearLayout) rootView, addToOrderList);
    }
}
