/*
 * Binds the mid-size product skeleton layout, a ConstraintLayout root with five placeholder
 * blocks: image, title, price, rating and button. The inflate overloads inflate the layout and
 * pass it to bind. bind looks up the image block, casts the root as content, then looks up the
 * other four blocks in order. A missing block stops the lookup and is named in a
 * NullPointerException.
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

public final class SkeletonProductMidBinding implements ViewBinding {
    private final ConstraintLayout root;

    /**
     * Every block is a plain View. bind checks only that each one exists, not its subtype.
     */
    public final View imageBlock;

    public final View titleBlock;

    public final View priceBlock;

    public final View ratingBlock;

    public final View buttonBlock;

    /**
     * The root itself, cast in bind, so content and getRoot() return the same view.
     */
    public final ConstraintLayout content;

    /**
     * content comes second among the parameters even though it is declared last among the fields.
     * bind passes the arguments by position, so the two must stay in step.
     */
    private SkeletonProductMidBinding(ConstraintLayout rootView,
                                      View imageBlock,
                                      ConstraintLayout content,
                                      View titleBlock,
                                      View priceBlock,
                                      View ratingBlock,
                                      View buttonBlock) {
        this.root = rootView;
        this.imageBlock = imageBlock;
        this.content = content;
        this.titleBlock = titleBlock;
        this.priceBlock = priceBlock;
        this.ratingBlock = ratingBlock;
        this.buttonBlock = buttonBlock;
    }

    @NonNull
    public static SkeletonProductMidBinding bind(@NonNull View rootView) {
        int id;
        id = Constants.image_block;
        View imageBlock = ViewBindings.findChildViewById(rootView, id);
        if (imageBlock != null) {
            // The cast runs after image_block is found. If the root is not a ConstraintLayout,
            // this throws ClassCastException and the remaining blocks are never checked.
            ConstraintLayout content = (ConstraintLayout) rootView;
            id = Constants.title_block;
            View titleBlock = ViewBindings.findChildViewById(rootView, id);
            if (titleBlock != null) {
                id = Constants.price_block;
                View priceBlock = ViewBindings.findChildViewById(rootView, id);
                if (priceBlock != null) {
                    // The rating block is what sets this layout apart from the small product
                    // skeleton, which skips this lookup.
                    id = Constants.rating_block;
                    View ratingBlock = ViewBindings.findChildViewById(rootView, id);
                    if (ratingBlock != null) {
                        id = Constants.button_block;
                        View buttonBlock = ViewBindings.findChildViewById(rootView, id);
                        if (buttonBlock != null) {
                            // The same cast root fills both root and content.
                            return new SkeletonProductMidBinding((ConstraintLayout) rootView,
                                    imageBlock, content, titleBlock, priceBlock, ratingBlock,
                                    buttonBlock);
                        }
                    }
                }
            }
        }
        // id keeps the first failed ID. For example, if image_block, title_block and price_block
        // exist but rating_block does not, the message names rating_block and button_block is
        // never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static SkeletonProductMidBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static SkeletonProductMidBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The view is inflated with parent for layout params but without attaching. It is added
        // only when attachToParent is true, which needs a non-null parent.
        View view = inflater.inflate(UikitLayouts.skeleton_product_mid, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }
}
