/*
 * Gives typed access to the item_place_list_story layout: a ConstraintLayout root with a border
 * ImageView, two ShapeableImageViews and a name TextView. bind looks up border and gradient, casts
 * the root, then looks up storyImage and storyName. It stops at the first absent child and names
 * it in the exception. Both inflate overloads route through bind, and the root is kept as both
 * rootView and container.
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
import com.google.android.material.imageview.ShapeableImageView;

public final class ItemPlaceListStoryBinding implements ViewBinding {

    private final ConstraintLayout rootView;

    /**
     * Declared as a plain ImageView, unlike gradient and storyImage, which are
     * ShapeableImageViews.
     */
    public final ImageView border;

    public final ShapeableImageView gradient;

    /**
     * Same object as rootView.
     */
    public final ConstraintLayout container;

    public final ShapeableImageView storyImage;

    public final TextView storyName;

    private ItemPlaceListStoryBinding(
        @NonNull ConstraintLayout rootView,
        @NonNull ImageView border,
        @NonNull ShapeableImageView gradient,
        @NonNull ConstraintLayout container,
        @NonNull ShapeableImageView storyImage,
        @NonNull TextView storyName
    ) {
        this.rootView = rootView;
        this.border = border;
        this.gradient = gradient;
        this.container = container;
        this.storyImage = storyImage;
        this.storyName = storyName;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemPlaceListStoryBinding bind(@NonNull View rootView) {
        // A missing child view breaks out to the exception below.
        int id;
        missingId: {
            id = R.id.border;
            ImageView border = ViewBindings.findChildViewById(rootView, id);
            if (border == null) {
                break missingId;
            }

            id = R.id.gradient;
            ShapeableImageView gradient = ViewBindings.findChildViewById(rootView, id);
            if (gradient == null) {
                break missingId;
            }

            // The cast sits between lookups, so a root that is not a ConstraintLayout throws
            // ClassCastException only if border and gradient were found.
            ConstraintLayout container = (ConstraintLayout) rootView;

            id = R.id.storyImage;
            ShapeableImageView storyImage = ViewBindings.findChildViewById(rootView, id);
            if (storyImage == null) {
                break missingId;
            }

            // If storyImage is present but storyName is not, id is left at R.id.storyName for the
            // message below.
            id = R.id.storyName;
            TextView storyName = ViewBindings.findChildViewById(rootView, id);
            if (storyName == null) {
                break missingId;
            }

            return new ItemPlaceListStoryBinding(container, border, gradient, container, storyImage,
                storyName);
        }
        // getResourceName resolves the failing ID into a name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ItemPlaceListStoryBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and does not attach the view.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemPlaceListStoryBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // The layout is always inflated detached, so a true attachToParent needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.item_place_list_story, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
