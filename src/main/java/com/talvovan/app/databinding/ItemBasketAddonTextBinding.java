/*
 * Binds the item_basket_addon_text layout, whose root is a single TextView exposed both as
 * getRoot() and as text. bind only checks for null and casts; there are no children to look up.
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

public final class ItemBasketAddonTextBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    @NonNull
    public final TextView text;

    private ItemBasketAddonTextBinding(@NonNull TextView rootView, @NonNull TextView text) {
        this.rootView = rootView;
        this.text = text;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemBasketAddonTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemBasketAddonTextBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so the TextView itself, not the parent, is handed to bind.
        View root = inflater.inflate(R.layout.item_basket_addon_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemBasketAddonTextBinding bind(@NonNull View rootView) {
        // Throws with the message rootView instead of letting a null cast through into the
        // binding.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root of another type throws ClassCastException here.
        TextView text = (TextView) rootView;

        return new ItemBasketAddonTextBinding((TextView) rootView, text);
    }
}
