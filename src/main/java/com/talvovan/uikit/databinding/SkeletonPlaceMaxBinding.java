/*
 * Binds the large place skeleton layout, a ConstraintLayout root with four placeholder blocks. The
 * inflate overloads inflate the layout and pass it to bind. bind looks up the blocks in order and
 * casts the root as content after the first lookup. The first missing block ends the lookup and
 * its resource name goes into a NullPointerException.
 */
package com.talvovan.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uikit.Constants;
import uikit.UikitLayouts;

public final class SkeletonPlaceMaxBinding implements ViewBinding {
    private final ConstraintLayout root;

    /**
     * bind fills this field from the image_block ID, not from an ID named after the header.
     */
    public final View headerBlock;

    /**
     * bind fills this field from the title_block ID.
     */
    public final View imageBlock;

    /**
     * bind fills this field from the price_block ID.
     */
    public final View titleBlock;

    public final ConstraintLayout content;

    /**
     * bind fills this field from the footer_block ID, which is the only field whose ID matches its
     * name.
     */
    public final View footerBlock;

    private SkeletonPlaceMaxBinding(ConstraintLayout rootView,
                                    View headerBlock,
                                    ConstraintLayout content,
                                    View imageBlock,
                                    View titleBlock,
                                    View footerBlock) {
        this.root = rootView;
        this.headerBlock = headerBlock;
        this.content = content;
        this.imageBlock = imageBlock;
        this.titleBlock = titleBlock;
        this.footerBlock = footerBlock;
    }

    @NonNull
    public static SkeletonPlaceMaxBinding bind(@NonNull View rootView) {
        int id;
        id = Constants.image_block;
        // Each field takes the ID that the next line down would suggest by name: headerBlock from
        // image_block, imageBlock from title_block, titleBlock from price_block. A change to the
        // layout IDs must follow this mapping.
        View headerBlock = ViewBindings.findChildViewById(rootView, id);
        if (headerBlock != null) {
            // The root is cast only after image_block is found. A root that is not a
            // ConstraintLayout throws ClassCastException here.
            ConstraintLayout content = (ConstraintLayout) rootView;
            id = Constants.title_block;
            View imageBlock = ViewBindings.findChildViewById(rootView, id);
            if (imageBlock != null) {
                id = Constants.price_block;
                View titleBlock = ViewBindings.findChildViewById(rootView, id);
                if (titleBlock != null) {
                    id = Constants.footer_block;
                    View footerBlock = ViewBindings.findChildViewById(rootView, id);
                    if (footerBlock != null) {
                        return new SkeletonPlaceMaxBinding((ConstraintLayout) rootView, headerBlock,
                                content, imageBlock, titleBlock, footerBlock);
                    }
                }
            }
        }
        // id names the first ID whose lookup failed. For example, if image_block is found but
        // title_block is not, the message names title_block.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static SkeletonPlaceMaxBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static SkeletonPlaceMaxBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The view is inflated with parent for layout params but without attaching. It is added
        // only when attachToParent is true, which then needs a non-null parent.
        View view = inflater.inflate(UikitLayouts.skeleton_place_max, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }
}
