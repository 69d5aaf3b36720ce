/*
 * Wraps the item_basket_side_state_header layout, a single TextView root that is also exposed as
 * the text field. bind does no id lookups, only a null check and a cast.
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

public final class ItemBasketSideStateHeaderBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    @NonNull
    public final TextView text;

    private ItemBasketSideStateHeaderBinding(@NonNull TextView rootView, @NonNull TextView text) {
        this.rootView = rootView;
        this.text = text;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemBasketSideStateHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemBasketSideStateHeaderBinding inflate(@NonNull LayoutInflater inflater,
                                                           @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used for layout parameters only. addView attaches the view afterwards and
        // needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.item_basket_side_state_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemBasketSideStateHeaderBinding bind(@NonNull View rootView) {
        // Casting null would succeed and store null in both fields, so a null root is rejected up
        // front with the message rootView.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The text view is the root itself, so a root of any other type throws ClassCastException
        // here.
        TextView text = (TextView) rootView;

        return new ItemBasketSideStateHeaderBinding((TextView) rootView, text);
    }
}
