/*
 * Binds the item_basket_additions_list layout, whose root is itself the RecyclerView, so no child
 * lookup is made and bind cannot fail on a missing id. The inflate overloads create the view and
 * end in bind.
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

public final class ItemBasketAdditionsListBinding implements ViewBinding {
    @NonNull
    private final RecyclerView rootView;

    @NonNull
    public final RecyclerView list;

    private ItemBasketAdditionsListBinding(@NonNull RecyclerView rootView, @NonNull RecyclerView list) {
        this.rootView = rootView;
        this.list = list;
    }

    @Override
    @NonNull
    public RecyclerView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemBasketAdditionsListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemBasketAdditionsListBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_basket_additions_list, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemBasketAdditionsListBinding bind(@NonNull View rootView) {
        // An explicit check is needed because the cast below would let a null through, and the
        // binding would then hold null.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // list and rootView are the same object; a root of another type throws ClassCastException
        // here.
        RecyclerView list = (RecyclerView) rootView;

        return new ItemBasketAdditionsListBinding((RecyclerView) rootView, list);
    }
}
