/*
 * Binds the item_basket_address_selector layout: a LinearLayout root with a required TextView and
 * ChipButtonView. The root is exposed both as getRoot() and as container. bind resolves address,
 * then change, and throws a NullPointerException naming the first id it cannot find. The inflate
 * overloads create the view and end in bind.
 */
package com.talvovan.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvovan.client.R;
import com.talvovan.uikit.ChipButtonView;

public final class ItemBasketAddressSelectorBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView address;

    @NonNull
    public final ChipButtonView change;

    /**
     * Same object as rootView; it is not looked up by id, so it can never be reported missing.
     */
    @NonNull
    public final LinearLayout container;

    private ItemBasketAddressSelectorBinding(@NonNull LinearLayout rootView,
                                             @NonNull TextView address, @NonNull ChipButtonView change,
                                             @NonNull LinearLayout container) {
        this.rootView = rootView;
        this.address = address;
        this.change = change;
        this.container = container;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemBasketAddressSelectorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemBasketAddressSelectorBinding inflate(@NonNull LayoutInflater inflater,
                                                           @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so bind receives the layout root; attaching through LayoutInflater
        // would return the parent.
        View root = inflater.inflate(R.layout.item_basket_address_selector, parent, false);
        if (attachToParent) {
            // Throws a NullPointerException if attachToParent is true and parent is null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemBasketAddressSelectorBinding bind(@NonNull View rootView) {
        // The id of the last lookup is kept so a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.address;
            TextView address = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (address == null) {
                break missingId;
            }

            // If address is present but this lookup fails, id stays R.id.change and the error
            // names it.
            id = R.id.change;
            ChipButtonView change = (ChipButtonView) ViewBindings.findChildViewById(rootView, id);
            if (change == null) {
                break missingId;
            }

            // Taking the container from the root cannot fail on an id, so id is left as
            // R.id.change; a root that is not a LinearLayout throws ClassCastException here.
            LinearLayout container = (LinearLayout) rootView;

            return new ItemBasketAddressSelectorBinding((LinearLayout) rootView, address, change,
                    container);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
