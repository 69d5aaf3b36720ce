/*
 * Binds the item_add_card layout: a LinearLayout root with a TextView and two ImageViews, all
 * required. The inflate overloads create the view and pass it to bind. bind resolves addCard,
 * cardImage and selected in that order and throws a NullPointerException naming the first missing
 * id, so a constructed binding holds only non-null views.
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

public final class ItemAddCardBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView addCard;

    @NonNull
    public final ImageView cardImage;

    @NonNull
    public final ImageView selected;

    private ItemAddCardBinding(@NonNull LinearLayout rootView, @NonNull TextView addCard,
                               @NonNull ImageView cardImage, @NonNull ImageView selected) {
        this.rootView = rootView;
        this.addCard = addCard;
        this.cardImage = cardImage;
        this.selected = selected;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemAddCardBinding inflate(@NonNull LayoutInflater inflater) {
        // The root comes back detached, with no parent to derive layout params from.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemAddCardBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup parent, boolean attachToParent) {
        // attach is kept false so the layout root, not the parent, reaches bind.
        View root = inflater.inflate(R.layout.item_add_card, parent, false);
        if (attachToParent) {
            // Throws a NullPointerException if attachToParent is true and parent is null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemAddCardBinding bind(@NonNull View rootView) {
        // The id of the last lookup is kept so a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.addCard;
            TextView addCard = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (addCard == null) {
                break missingId;
            }

            id = R.id.cardImage;
            ImageView cardImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (cardImage == null) {
                break missingId;
            }

            // If both earlier lookups succeed and this one fails, the error names R.id.selected.
            id = R.id.selected;
            ImageView selected = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (selected == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a LinearLayout.
            return new ItemAddCardBinding((LinearLayout) rootView, addCard, cardImage, selected);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
