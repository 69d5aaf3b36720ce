/*
 * Binds the item_basket_checkout_selector layout: a LinearLayout root with a required
 * ChipButtonView, TextView and ImageView, with the root itself exposed again as container. bind
 * resolves chipButton, header and icon in that order and throws a NullPointerException naming the
 * first id it cannot find. The inflate overloads create the view and end in bind.
 */
package com.talvovan.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvovan.client.R;
import com.talvovan.uikit.ChipButtonView;

public final class ItemBasketCheckoutSelectorBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ChipButtonView chipButton;

    /**
     * The same object as rootView; bind takes it from the root without an id lookup.
     */
    @NonNull
    public final LinearLayout container;

    @NonNull
    public final TextView header;

    @NonNull
    public final ImageView icon;

    /**
     * Arguments follow lookup order with container last, not field declaration order.
     */
    private ItemBasketCheckoutSelectorBinding(@NonNull LinearLayout rootView,
                                              @NonNull ChipButtonView chipButton, @NonNull TextView header,
                                              @NonNull ImageView icon, @NonNull LinearLayout container) {
        this.rootView = rootView;
        this.chipButton = chipButton;
        this.header = header;
        this.icon = icon;
        this.container = container;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemBasketCheckoutSelectorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemBasketCheckoutSelectorBinding inflate(@NonNull LayoutInflater inflater,
                                                            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so the returned view is the layout root bind expects.
        View root = inflater.inflate(R.layout.item_basket_checkout_selector, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemBasketCheckoutSelectorBinding bind(@NonNull View rootView) {
        // The id of the last lookup is kept so a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.chipButton;
            ChipButtonView chipButton = (ChipButtonView) ViewBindings.findChildViewById(rootView, id);
            if (chipButton == null) {
                break missingId;
            }

            id = R.id.header;
            TextView header = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }

            // If chipButton and header are found but this fails, id remains R.id.icon for the
            // error message.
            id = R.id.icon;
            ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            // No id is set for this step, since it reads the root itself; a root that is not a
            // LinearLayout throws ClassCastException.
            LinearLayout container = (LinearLayout) rootView;

            return new ItemBasketCheckoutSelectorBinding((LinearLayout) rootView, chipButton, header,
                    icon, container);
        }
        // getResourceName turns the numeric id into its package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
