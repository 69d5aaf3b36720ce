/*
 * Gives typed access to the item_place_info_rating layout: a ConstraintLayout root with a rating
 * TextView and five star ImageViews, each held in its own field. bind casts the root first, then
 * looks up rating and the stars in order from star1 to star5, stopping at the first absent one.
 * Both inflate overloads end in bind, so a layout missing any of these six children fails the same
 * way whichever route is used. The root is stored both as rootView and as container.
 */
package com.talvovan.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvovan.client.R;

public final class ItemPlaceInfoRatingBinding implements ViewBinding {

    private final ConstraintLayout rootView;

    /**
     * Same object as rootView, exposed as a public field.
     */
    public final ConstraintLayout container;

    public final TextView rating;

    /**
     * The five stars are separate fields rather than an array, so code that updates them for a
     * rating must address each one by name.
     */
    public final ImageView star1;

    public final ImageView star2;

    public final ImageView star3;

    public final ImageView star4;

    public final ImageView star5;

    private ItemPlaceInfoRatingBinding(
        @NonNull ConstraintLayout rootView,
        @NonNull ConstraintLayout container,
        @NonNull TextView rating,
        @NonNull ImageView star1,
        @NonNull ImageView star2,
        @NonNull ImageView star3,
        @NonNull ImageView star4,
        @NonNull ImageView star5
    ) {
        this.rootView = rootView;
        this.container = container;
        this.rating = rating;
        this.star1 = star1;
        this.star2 = star2;
        this.star3 = star3;
        this.star4 = star4;
        this.star5 = star5;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemPlaceInfoRatingBinding bind(@NonNull View rootView) {
        // A missing child view breaks out to the exception below.
        int id;
        missingId: {
            // The cast comes before any lookup, so a root that is not a ConstraintLayout throws
            // ClassCastException even when every child exists.
            ConstraintLayout container = (ConstraintLayout) rootView;

            id = R.id.rating;
            TextView rating = ViewBindings.findChildViewById(rootView, id);
            if (rating == null) {
                break missingId;
            }

            id = R.id.star1;
            ImageView star1 = ViewBindings.findChildViewById(rootView, id);
            if (star1 == null) {
                break missingId;
            }

            id = R.id.star2;
            ImageView star2 = ViewBindings.findChildViewById(rootView, id);
            if (star2 == null) {
                break missingId;
            }

            // If star1 and star2 are found but star3 is not, the break leaves id at R.id.star3.
            // The message then names that view, and star4 and star5 are never searched.
            id = R.id.star3;
            ImageView star3 = ViewBindings.findChildViewById(rootView, id);
            if (star3 == null) {
                break missingId;
            }

            id = R.id.star4;
            ImageView star4 = ViewBindings.findChildViewById(rootView, id);
            if (star4 == null) {
                break missingId;
            }

            id = R.id.star5;
            ImageView star5 = ViewBindings.findChildViewById(rootView, id);
            if (star5 == null) {
                break missingId;
            }

            return new ItemPlaceInfoRatingBinding(container, container, rating, star1, star2, star3, star4,
                star5);
        }
        // Turns the ID left in id into its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ItemPlaceInfoRatingBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflater has no ViewGroup to build layout params from, and the view
        // is left detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemPlaceInfoRatingBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // attachToParent is always false here, because attaching, if asked for, is done by addView
        // on the next line. A true flag therefore needs a non-null parent.
        View root = inflater.inflate(R.layout.item_place_info_rating, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
