/*
 * Gives typed access to the item_basket_order_addition layout: a CardView root with an image and
 * two TextViews, name and price. inflate creates the tree and passes its root to bind. bind
 * requires all three children to be present and then wraps them together with the root in an
 * instance that cannot be changed afterwards.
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

public final class ItemBasketOrderAdditionBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;

    @NonNull
    public final ImageView image;

    @NonNull
    public final TextView name;

    @NonNull
    public final TextView price;

    private ItemBasketOrderAdditionBinding(@NonNull CardView rootView, @NonNull ImageView image,
                                           @NonNull TextView name, @NonNull TextView price) {
        this.rootView = rootView;
        this.image = image;
        this.name = name;
        this.price = price;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemBasketOrderAdditionBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent given, the root's layout parameters from XML are not applied, and the
        // view is returned unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemBasketOrderAdditionBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is given to the inflater only to build matching layout parameters. The view
        // is attached by addView below, so a null parent together with attachToParent set to true
        // throws there.
        View root = inflater.inflate(R.layout.item_basket_order_addition, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up image, then name, then price, and the exception names the first one missing. For
     * example, a layout that lacks price but has the other two reports price. A root that is not a
     * CardView throws ClassCastException when the instance is built.
     */
    @NonNull
    public static ItemBasketOrderAdditionBinding bind(@NonNull View rootView) {
        // On a missing view, break out with its id still set.
        int id;
        missingId: {
            id = R.id.image;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.name;
            TextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            id = R.id.price;
            TextView price = ViewBindings.findChildViewById(rootView, id);
            if (price == null) {
                break missingId;
            }

            return new ItemBasketOrderAdditionBinding((CardView) rootView, image, name, price);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
