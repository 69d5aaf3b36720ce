/*
 * Gives typed access to the item_basket_side_state layout: a CardView root holding one
 * EmojiInformationView with the id card. The container field is the root itself, so binding takes
 * one lookup and one cast.
 */
package com.talvovan.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvovan.client.R;
import com.talvovan.uikit.EmojiInformationView;

public final class ItemBasketSideStateBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;

    /**
     * findChildViewById returns a generic type, so assigning its result here checks the view's
     * type. A view of another class under this id fails with ClassCastException rather than
     * returning null.
     */
    @NonNull
    public final EmojiInformationView card;

    @NonNull
    public final CardView container;

    private ItemBasketSideStateBinding(@NonNull CardView rootView, @NonNull EmojiInformationView card,
                                       @NonNull CardView container) {
        this.rootView = rootView;
        this.card = card;
        this.container = container;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemBasketSideStateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemBasketSideStateBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only shapes the root's layout parameters. Attaching is left to addView, which
        // needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.item_basket_side_state, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemBasketSideStateBinding bind(@NonNull View rootView) {
        // On a missing view, break out with its id still set.
        int id;
        missingId: {
            id = R.id.card;
            EmojiInformationView card = ViewBindings.findChildViewById(rootView, id);
            if (card == null) {
                break missingId;
            }

            // A root that is not a CardView fails here with ClassCastException, after card has
            // already been found.
            CardView container = (CardView) rootView;

            return new ItemBasketSideStateBinding((CardView) rootView, card, container);
        }
        // The only break is the one for card, so this message always names card.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
