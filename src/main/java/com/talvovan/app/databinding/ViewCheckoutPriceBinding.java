/*
 * Binds the view_checkout_price layout into a container that the caller supplies, exposing the
 * app's PayButton, a price row and a TitleValueView total. inflate adds the layout's views to the
 * given parent and binds the parent itself, so getRoot returns that container. bind checks the
 * three children in order and throws NullPointerException naming the first one it cannot find.
 */
package com.talvovan.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvovan.app.view.PayButton;
import com.talvovan.app.view.TitleValueView;
import com.talvovan.client.R;

public final class ViewCheckoutPriceBinding implements ViewBinding {
    /**
     * Holds the caller's container as a plain View, since no layout class of its own is created.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final PayButton checkoutButton;

    @NonNull
    public final LinearLayout priceLayout;

    @NonNull
    public final TitleValueView totalPrice;

    private ViewCheckoutPriceBinding(@NonNull View rootView, @NonNull PayButton checkoutButton,
            @NonNull LinearLayout priceLayout, @NonNull TitleValueView totalPrice) {
        this.rootView = rootView;
        this.checkoutButton = checkoutButton;
        this.priceLayout = priceLayout;
        this.totalPrice = totalPrice;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * There is no overload without a parent; the layout is always placed into an existing
     * container.
     */
    @NonNull
    public static ViewCheckoutPriceBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // An explicit check, so a null parent fails with a NullPointerException named parent
        // before inflating.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // With a non-null parent this inflate call attaches the views, so parent is the tree that
        // bind searches.
        inflater.inflate(R.layout.view_checkout_price, parent);
        return bind(parent);
    }

    @NonNull
    public static ViewCheckoutPriceBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one ends the block.
        int id;
        // id tracks the current lookup so that a break reports the right resource; for example, if
        // btCheckout is found but priceLayout is not, the message names priceLayout.
        missingId: {
            // The resource ID is btCheckout while the field is checkoutButton; a view under it
            // that is not a PayButton throws ClassCastException at the assignment.
            id = R.id.btCheckout;
            PayButton checkoutButton = ViewBindings.findChildViewById(rootView, id);
            if (checkoutButton == null) {
                break missingId;
            }

            id = R.id.priceLayout;
            LinearLayout priceLayout = ViewBindings.findChildViewById(rootView, id);
            if (priceLayout == null) {
                break missingId;
            }

            id = R.id.totalPrice;
            // This lookup is cast to the app's TitleValueView, so the view under totalPrice must
            // be of that class.
            TitleValueView totalPrice = ViewBindings.findChildViewById(rootView, id);
            if (totalPrice == null) {
                break missingId;
            }

            return new ViewCheckoutPriceBinding(rootView, checkoutButton, priceLayout, totalPrice);
        }
        // getResourceName turns the failing numeric ID into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
