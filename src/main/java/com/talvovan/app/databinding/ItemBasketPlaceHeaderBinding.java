/*
 * Wraps the item_basket_place_header layout, whose root is a single TextView with no children to
 * look up. The binding therefore exposes nothing except getRoot.
 */
package com.talvovan.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talvovan.client.R;

public final class ItemBasketPlaceHeaderBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    private ItemBasketPlaceHeaderBinding(@NonNull TextView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemBasketPlaceHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemBasketPlaceHeaderBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_basket_place_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemBasketPlaceHeaderBinding bind(@NonNull View rootView) {
        // A cast of null would succeed and leave the field null, so a null root is rejected here
        // first, with the message rootView.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Any root that is not a TextView throws ClassCastException here.
        return new ItemBasketPlaceHeaderBinding((TextView) rootView);
    }
}
