/*
 * Holds typed references to the views of the item_order_delivery_price layout, whose root is a
 * CardView holding a barrier and seven TextViews. Callers can inflate the layout through either
 * inflate overload, which both end in bind, or they can pass an already inflated root straight to
 * bind. bind looks up each required child by id in a fixed order and stops at the first one it
 * cannot find. It then turns that id into a resource name for the thrown exception. The resulting
 * object only stores the references and does not change any view.
 */
package com.talvovan.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvovan.client.R;

/**
 * Instances come only from bind, because the constructor is private. Every public field is
 * non-null once an instance exists, since bind refuses to construct one while any lookup returns
 * null.
 */
public final class ItemOrderDeliveryPriceBinding implements ViewBinding {
    private final CardView rootView;

    public final Barrier barrierText;

    public final TextView tvDelivery;

    public final TextView tvDeliveryPrice;

    public final TextView tvDiscount;

    public final TextView tvDiscountSum;

    public final TextView tvItemsNotIncluded;

    public final TextView tvPaidSeparately;

    public final TextView tvPurchases;

    private ItemOrderDeliveryPriceBinding(final CardView rootView, final Barrier barrierText,
        final TextView tvDelivery, final TextView tvDeliveryPrice, final TextView tvDiscount,
        final TextView tvDiscountSum, final TextView tvItemsNotIncluded,
        final TextView tvPaidSeparately, final TextView tvPurchases) {
        this.rootView = rootView;
        this.barrierText = barrierText;
        this.tvDelivery = tvDelivery;
        this.tvDeliveryPrice = tvDeliveryPrice;
        this.tvDiscount = tvDiscount;
        this.tvDiscountSum = tvDiscountSum;
        this.tvItemsNotIncluded = tvItemsNotIncluded;
        this.tvPaidSeparately = tvPaidSeparately;
        this.tvPurchases = tvPurchases;
    }

    @Override
    public CardView getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the layout params declared on the root are not resolved against
     * any container, and nothing is attached.
     */
    public static ItemOrderDeliveryPriceBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemOrderDeliveryPriceBinding inflate(LayoutInflater inflater,
        ViewGroup parent, boolean attachToParent) {
        // The inflater is never asked to attach. When attachToParent is true, the root is added to
        // parent afterwards, which needs a non-null parent. Either way, bind receives the inflated
        // root itself rather than the parent.
        View root = inflater.inflate(R.layout.item_order_delivery_price, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemOrderDeliveryPriceBinding bind(View rootView) {
        int id;
        // A failed lookup leaves id set to the view that failed and breaks out of this labelled
        // block to the reporting code below. The order of the checks decides which missing view is
        // reported when several are absent.
        missingId: {
            id = R.id.barrierText;
            Barrier barrierText = ViewBindings.findChildViewById(rootView, id);
            if (barrierText == null) {
                break missingId;
            }

            id = R.id.tvDelivery;
            TextView tvDelivery = ViewBindings.findChildViewById(rootView, id);
            if (tvDelivery == null) {
                break missingId;
            }

            id = R.id.tvDeliveryPrice;
            TextView tvDeliveryPrice = ViewBindings.findChildViewById(rootView, id);
            if (tvDeliveryPrice == null) {
                break missingId;
            }

            id = R.id.tvDiscount;
            TextView tvDiscount = ViewBindings.findChildViewById(rootView, id);
            if (tvDiscount == null) {
                break missingId;
            }

            id = R.id.tvDiscountSum;
            TextView tvDiscountSum = ViewBindings.findChildViewById(rootView, id);
            if (tvDiscountSum == null) {
                break missingId;
            }

            id = R.id.tvItemsNotIncluded;
            TextView tvItemsNotIncluded = ViewBindings.findChildViewById(rootView, id);
            if (tvItemsNotIncluded == null) {
                break missingId;
            }

            id = R.id.tvPaidSeparately;
            TextView tvPaidSeparately = ViewBindings.findChildViewById(rootView, id);
            if (tvPaidSeparately == null) {
                break missingId;
            }

            id = R.id.tvPurchases;
            TextView tvPurchases = ViewBindings.findChildViewById(rootView, id);
            if (tvPurchases == null) {
                break missingId;
            }

            // The cast assumes the layout root is a CardView; a root of another class throws
            // ClassCastException here after all eight lookups have succeeded.
            return new ItemOrderDeliveryPriceBinding((CardView) rootView, barrierText, tvDelivery,
                tvDeliveryPrice, tvDiscount, tvDiscountSum, tvItemsNotIncluded, tvPaidSeparately,
                tvPurchases);
        }
        // For example, if tvDiscount is absent, id still holds R.id.tvDiscount, and the message
        // ends with its name in the form package:id/tvDiscount.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
