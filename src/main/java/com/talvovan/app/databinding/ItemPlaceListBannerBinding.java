/*
 * Gives typed access to the item_place_list_banner layout: a FrameLayout root holding a
 * ShapeableImageView and a TextView. bind looks up bannerImage and then bannerName, casts the root
 * only after both are found, and stores it as both rootView and container. Each inflate overload
 * inflates the layout and ends in bind, so the same checks guard inflated views and views passed
 * in from outside.
 */
package com.talvovan.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvovan.client.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class ItemPlaceListBannerBinding implements ViewBinding {

    private final FrameLayout rootView;

    public final ShapeableImageView bannerImage;

    public final TextView bannerName;

    /**
     * Same object as rootView.
     */
    public final FrameLayout container;

    private ItemPlaceListBannerBinding(
        @NonNull FrameLayout rootView,
        @NonNull ShapeableImageView bannerImage,
        @NonNull TextView bannerName,
        @NonNull FrameLayout container
    ) {
        this.rootView = rootView;
        this.bannerImage = bannerImage;
        this.bannerName = bannerName;
        this.container = container;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemPlaceListBannerBinding bind(@NonNull View rootView) {
        // A missing child view breaks out to the exception below.
        int id;
        missingId: {
            id = R.id.bannerImage;
            ShapeableImageView bannerImage = ViewBindings.findChildViewById(rootView, id);
            if (bannerImage == null) {
                break missingId;
            }

            // Reached only after bannerImage was found, so a failure here names R.id.bannerName.
            id = R.id.bannerName;
            TextView bannerName = ViewBindings.findChildViewById(rootView, id);
            if (bannerName == null) {
                break missingId;
            }

            // A root that is not a FrameLayout throws ClassCastException here, after both children
            // were found.
            FrameLayout container = (FrameLayout) rootView;
            return new ItemPlaceListBannerBinding(container, bannerImage, bannerName, container);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ItemPlaceListBannerBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and does not attach the view.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemPlaceListBannerBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // The layout is always inflated without attaching. When attachToParent is true, parent
        // must be non-null for the addView below.
        View root = inflater.inflate(R.layout.item_place_list_banner, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
