/*
 * Binds the view_checkout_user_address layout into a container that the caller supplies, exposing
 * a change button and the street and house text views. inflate adds the layout's views to the
 * given parent and binds the parent itself, so getRoot is the caller's container. bind checks
 * three children in order and throws NullPointerException naming the first missing ID.
 */
package com.talvovan.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvovan.client.R;

public final class ViewCheckoutUserAddressBinding implements ViewBinding {
    /**
     * A plain View holding the container passed to inflate, not a view created by this class.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final ImageButton addressChangeButton;

    @NonNull
    public final TextView addressHouse;

    @NonNull
    public final TextView addressStreet;

    private ViewCheckoutUserAddressBinding(@NonNull View rootView,
            @NonNull ImageButton addressChangeButton, @NonNull TextView addressHouse,
            @NonNull TextView addressStreet) {
        this.rootView = rootView;
        this.addressChangeButton = addressChangeButton;
        this.addressHouse = addressHouse;
        this.addressStreet = addressStreet;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Only a parent-taking overload exists, so the layout is always inflated into an existing
     * container.
     */
    @NonNull
    public static ViewCheckoutUserAddressBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // The explicit check makes a null parent fail with a NullPointerException named parent.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // Attaching to parent here is why bind is called on parent: the new views become its
        // children.
        inflater.inflate(R.layout.view_checkout_user_address, parent);
        return bind(parent);
    }

    @NonNull
    public static ViewCheckoutUserAddressBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one ends the block.
        int id;
        // The lookup order is addressChange, addressHouse, addressStreet; if house and street are
        // both absent, only addressHouse is reported.
        missingId: {
            // The resource ID is addressChange while the field is addressChangeButton; a view
            // under it that is not an ImageButton throws ClassCastException here.
            id = R.id.addressChange;
            ImageButton addressChangeButton = ViewBindings.findChildViewById(rootView, id);
            if (addressChangeButton == null) {
                break missingId;
            }

            id = R.id.addressHouse;
            TextView addressHouse = ViewBindings.findChildViewById(rootView, id);
            if (addressHouse == null) {
                break missingId;
            }

            id = R.id.addressStreet;
            TextView addressStreet = ViewBindings.findChildViewById(rootView, id);
            if (addressStreet == null) {
                break missingId;
            }

            // The root needs no cast, so once the three children are found, creating the binding
            // cannot fail.
            return new ViewCheckoutUserAddressBinding(rootView, addressChangeButton, addressHouse,
                    addressStreet);
        }
        // Reached only by a break, with id holding the ID whose lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
