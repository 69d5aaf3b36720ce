/*
 * Gives typed access to the item_basket_takeaway_address layout: a CardView root with address,
 * distance and workTime TextViews and a toMap image. The container field is the root itself.
 * inflate creates the tree and passes it to bind, which finds the four children by id and only
 * builds the instance when none of them is missing.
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

public final class ItemBasketTakeawayAddressBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;

    @NonNull
    public final TextView address;

    @NonNull
    public final TextView distance;

    /**
     * The same object as getRoot, not a child that was looked up.
     */
    @NonNull
    public final CardView container;

    @NonNull
    public final ImageView toMap;

    @NonNull
    public final TextView workTime;

    private ItemBasketTakeawayAddressBinding(@NonNull CardView rootView, @NonNull TextView address,
                                             @NonNull TextView distance, @NonNull CardView container,
                                             @NonNull ImageView toMap, @NonNull TextView workTime) {
        this.rootView = rootView;
        this.address = address;
        this.distance = distance;
        this.container = container;
        this.toMap = toMap;
        this.workTime = workTime;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemBasketTakeawayAddressBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout parameters from XML are dropped and the view stays
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemBasketTakeawayAddressBinding inflate(@NonNull LayoutInflater inflater,
                                                           @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only gives the root matching layout parameters. addView below does the
        // attaching, so a null parent together with attachToParent set to true throws there.
        View root = inflater.inflate(R.layout.item_basket_takeaway_address, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run in the order address, distance, toMap, workTime, with the CardView cast for
     * container between distance and toMap. A layout missing both toMap and workTime therefore
     * reports toMap, and a root that is not a CardView throws ClassCastException before either of
     * them is searched.
     */
    @NonNull
    public static ItemBasketTakeawayAddressBinding bind(@NonNull View rootView) {
        // On a missing view, break out with its id still set.
        int id;
        missingId: {
            id = R.id.address;
            TextView address = ViewBindings.findChildViewById(rootView, id);
            if (address == null) {
                break missingId;
            }

            id = R.id.distance;
            TextView distance = ViewBindings.findChildViewById(rootView, id);
            if (distance == null) {
                break missingId;
            }

            // Taken from the root with no null check, so id still holds R.id.distance at this
            // point.
            CardView container = (CardView) rootView;

            id = R.id.toMap;
            ImageView toMap = ViewBindings.findChildViewById(rootView, id);
            if (toMap == null) {
                break missingId;
            }

            id = R.id.workTime;
            TextView workTime = ViewBindings.findChildViewById(rootView, id);
            if (workTime == null) {
                break missingId;
            }

            return new ItemBasketTakeawayAddressBinding((CardView) rootView, address, distance, container, toMap,
                    workTime);
        }
        // id is whichever of the four lookups came back null first.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
