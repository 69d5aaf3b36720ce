/*
 * Gives typed access to the item_place_list_ads_banner layout: a ConstraintLayout root holding a
 * single ShapeableImageView. bind checks for that one child, then casts the root and stores it
 * both as rootView and as container. The inflate overloads inflate the layout and route through
 * bind, so the child check applies to every instance.
 */
package com.talvovan.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvovan.client.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class ItemPlaceListAdsBannerBinding implements ViewBinding {

    private final ConstraintLayout rootView;

    /**
     * The only child view that bind requires.
     */
    public final ShapeableImageView adImage;

    public final ConstraintLayout container;

    private ItemPlaceListAdsBannerBinding(
        @NonNull ConstraintLayout rootView,
        @NonNull ShapeableImageView adImage,
        @NonNull ConstraintLayout container
    ) {
        this.rootView = rootView;
        this.adImage = adImage;
        this.container = container;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemPlaceListAdsBannerBinding bind(@NonNull View rootView) {
        // A missing child view breaks out to the exception below.
        int id;
        missingId: {
            // There is only one lookup, so any missing-view exception from this bind names
            // R.id.adImage.
            id = R.id.adImage;
            ShapeableImageView adImage = ViewBindings.findChildViewById(rootView, id);
            if (adImage == null) {
                break missingId;
            }

            // Throws ClassCastException when the root is not a ConstraintLayout.
            ConstraintLayout container = (ConstraintLayout) rootView;
            return new ItemPlaceListAdsBannerBinding(container, adImage, container);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ItemPlaceListAdsBannerBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and leaves the view detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemPlaceListAdsBannerBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // The layout is inflated detached and attached afterwards only on request, so a true flag
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.item_place_list_ads_banner, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
