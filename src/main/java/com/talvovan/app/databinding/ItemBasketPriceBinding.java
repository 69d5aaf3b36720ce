/*
 * Gives typed access to the item_basket_price layout, a CardView root with nine TextViews found by
 * id. Each public field drops the tv prefix of its id, so deliveryPrice is the view with id
 * tvDeliveryPrice. inflate produces the view tree and hands it to bind, which requires all nine
 * views to be present before it calls the private constructor.
 */
package com.talvovan.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvovan.client.R;

public final class ItemBasketPriceBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;

    @NonNull
    public final TextView delivery;

    @NonNull
    public final TextView deliveryPrice;

    @NonNull
    public final TextView discount;

    @NonNull
    public final TextView discountSum;

    @NonNull
    public final TextView itemsNotIncluded;

    @NonNull
    public final TextView purchases;

    @NonNull
    public final TextView purchasesPrice;

    @NonNull
    public final TextView total;

    @NonNull
    public final TextView totalPrice;

    /**
     * Takes the views in the same order bind finds them. All nine parameters are TextViews, so
     * swapping two arguments still compiles but would attach a field to the wrong view.
     */
    private ItemBasketPriceBinding(@NonNull CardView rootView, @NonNull TextView delivery,
                                   @NonNull TextView deliveryPrice, @NonNull TextView discount,
                                   @NonNull TextView discountSum, @NonNull TextView itemsNotIncluded,
                                   @NonNull TextView purchases, @NonNull TextView purchasesPrice,
                                   @NonNull TextView total, @NonNull TextView totalPrice) {
        this.rootView = rootView;
        this.delivery = delivery;
        this.deliveryPrice = deliveryPrice;
        this.discount = discount;
        this.discountSum = discountSum;
        this.itemsNotIncluded = itemsNotIncluded;
        this.purchases = purchases;
        this.purchasesPrice = purchasesPrice;
        this.total = total;
        this.totalPrice = totalPrice;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemBasketPriceBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so layout parameters declared on the CardView root are not applied
        // and the view is left detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemBasketPriceBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater builds matching layout parameters. addView
        // below does the attaching and throws if attachToParent is true but parent is null.
        View root = inflater.inflate(R.layout.item_basket_price, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run in field order from tvDelivery to tvTotalPrice, and the first null ends the
     * block. A layout missing both tvDiscount and tvTotal therefore reports tvDiscount. The cast
     * to CardView comes last, after all nine views have been found.
     */
    @NonNull
    public static ItemBasketPriceBinding bind(@NonNull View rootView) {
        // On a missing view, break out with its id still set.
        int id;
        missingId: {
            id = R.id.tvDelivery;
            TextView delivery = ViewBindings.findChildViewById(rootView, id);
            if (delivery == null) {
                break missingId;
            }

            id = R.id.tvDeliveryPrice;
            TextView deliveryPrice = ViewBindings.findChildViewById(rootView, id);
            if (deliveryPrice == null) {
                break missingId;
            }

            id = R.id.tvDiscount;
            TextView discount = ViewBindings.findChildViewById(rootView, id);
            if (discount == null) {
                break missingId;
            }

            id = R.id.tvDiscountSum;
            TextView discountSum = ViewBindings.findChildViewById(rootView, id);
            if (discountSum == null) {
                break missingId;
            }

            id = R.id.tvItemsNotIncluded;
            TextView itemsNotIncluded = ViewBindings.findChildViewById(rootView, id);
            if (itemsNotIncluded == null) {
                break missingId;
            }

            id = R.id.tvPurchases;
            TextView purchases = ViewBindings.findChildViewById(rootView, id);
            if (purchases == null) {
                break missingId;
            }

            id = R.id.tvPurchasesPrice;
            TextView purchasesPrice = ViewBindings.findChildViewById(rootView, id);
            if (purchasesPrice == null) {
                break missingId;
            }

            id = R.id.tvTotal;
            TextView total = ViewBindings.findChildViewById(rootView, id);
            if (total == null) {
                break missingId;
            }

            id = R.id.tvTotalPrice;
            TextView totalPrice = ViewBindings.findChildViewById(rootView, id);
            if (totalPrice == null) {
                break missingId;
            }

            return new ItemBasketPriceBinding((CardView) rootView, delivery, deliveryPrice, discount, discountSum,
                    itemsNotIncluded, purchases, purchasesPrice, total, totalPrice);
        }
        // If tvTotalPrice is missing, the message ends with id/tvTotalPrice. It shows the id as
        // written in the layout, not the field name totalPrice.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
