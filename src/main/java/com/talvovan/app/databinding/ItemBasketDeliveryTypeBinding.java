/*
 * Gives typed access to the item_basket_delivery_type layout: a ConstraintLayout root holding two
 * ImageViews and one TextView. inflate builds the tree and delegates to bind, which finds expand,
 * icon and name by id below the root and only constructs the binding once all three are found.
 */
package com.talvovan.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvovan.client.R;

public final class ItemBasketDeliveryTypeBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView expand;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView name;

    private ItemBasketDeliveryTypeBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView expand,
                                          @NonNull ImageView icon, @NonNull TextView name) {
        this.rootView = rootView;
        this.expand = expand;
        this.icon = icon;
        this.name = name;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemBasketDeliveryTypeBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's XML layout parameters are not applied and the view is not
        // attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemBasketDeliveryTypeBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attach set to false gives the root layout parameters that match
        // that parent without adding it. The addView call below does the attaching and needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.item_basket_delivery_type, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemBasketDeliveryTypeBinding bind(@NonNull View rootView) {
        // On a missing view, break out with its id still set.
        int id;
        missingId: {
            id = R.id.expand;
            ImageView expand = ViewBindings.findChildViewById(rootView, id);
            if (expand == null) {
                break missingId;
            }

            id = R.id.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.name;
            TextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            return new ItemBasketDeliveryTypeBinding((ConstraintLayout) rootView, expand, icon, name);
        }
        // Reached only through a break, with id still set to the view that came back null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
