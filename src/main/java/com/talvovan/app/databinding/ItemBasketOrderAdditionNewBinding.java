/*
 * Gives typed access to the item_basket_order_addition_new layout, whose CardView root also serves
 * as the container field. bind finds imageFork and name below the root and then builds the
 * instance. If either one is missing, it throws a NullPointerException that names the resource id.
 */
package com.talvovan.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvovan.client.R;

public final class ItemBasketOrderAdditionNewBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;

    @NonNull
    public final ImageView imageFork;

    /**
     * The same object as the root returned by getRoot, not a separate child view.
     */
    @NonNull
    public final CardView container;

    @NonNull
    public final TextView name;

    private ItemBasketOrderAdditionNewBinding(@NonNull CardView rootView, @NonNull ImageView imageFork,
                                              @NonNull CardView container, @NonNull TextView name) {
        this.rootView = rootView;
        this.imageFork = imageFork;
        this.container = container;
        this.name = name;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemBasketOrderAdditionNewBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so XML layout parameters on the root are dropped and nothing is
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemBasketOrderAdditionNewBinding inflate(@NonNull LayoutInflater inflater,
                                                            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only shapes the root's layout parameters here. Attaching happens through
        // addView, which needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.item_basket_order_addition_new, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * imageFork is checked before name, so a layout missing both reports imageFork. A root that is
     * not a CardView throws ClassCastException at the container cast, before name is searched at
     * all.
     */
    @NonNull
    public static ItemBasketOrderAdditionNewBinding bind(@NonNull View rootView) {
        // On a missing view, break out with its id still set.
        int id;
        missingId: {
            id = R.id.imageFork;
            ImageView imageFork = ViewBindings.findChildViewById(rootView, id);
            if (imageFork == null) {
                break missingId;
            }

            // No null check is needed because this is the root itself, and id still points at
            // imageFork here.
            CardView container = (CardView) rootView;

            id = R.id.name;
            TextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            return new ItemBasketOrderAdditionNewBinding((CardView) rootView, imageFork, container, name);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
