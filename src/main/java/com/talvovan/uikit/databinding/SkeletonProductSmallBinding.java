/*
 * Binds the small product skeleton layout, a ConstraintLayout root with image, title, price and
 * button placeholder blocks but no rating block. The inflate overloads inflate the layout and pass
 * it to bind. bind looks up the image block, casts the root as content, then looks up the title,
 * price and button blocks. The first one that is missing is named in a NullPointerException.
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

public final class SkeletonProductSmallBinding implements ViewBinding {
    private final ConstraintLayout root;

    public final View imageBlock;

    public final View titleBlock;

    public final View priceBlock;

    public final View buttonBlock;

    /**
     * The root itself, cast in bind, so content and getRoot() always return the same view.
     */
    public final ConstraintLayout content;

    /**
     * content is the third parameter but is declared last among the fields. bind relies on this
     * positional order.
     */
    private SkeletonProductSmallBinding(ConstraintLayout rootView,
                                        View imageBlock,
                                        ConstraintLayout content,
                                        View titleBlock,
                                        View priceBlock,
                                        View buttonBlock) {
        this.root = rootView;
        this.imageBlock = imageBlock;
        this.content = content;
        this.titleBlock = titleBlock;
        this.priceBlock = priceBlock;
        this.buttonBlock = buttonBlock;
    }

    @NonNull
    public static SkeletonProductSmallBinding bind(@NonNull View rootView) {
        int id;
        id = Constants.image_block;
        View imageBlock = ViewBindings.findChildViewById(rootView, id);
        if (imageBlock != null) {
            // The cast happens after image_block is found. A root of another type throws
            // ClassCastException before title_block is checked.
            ConstraintLayout content = (ConstraintLayout) rootView;
            id = Constants.title_block;
            View titleBlock = ViewBindings.findChildViewById(rootView, id);
            if (titleBlock != null) {
                id = Constants.price_block;
                View priceBlock = ViewBindings.findChildViewById(rootView, id);
                if (priceBlock != null) {
                    // The lookup goes straight from price_block to button_block, with no
                    // rating_block lookup here.
                    id = Constants.button_block;
                    View buttonBlock = ViewBindings.findChildViewById(rootView, id);
                    if (buttonBlock != null) {
                        // The same root object is passed as both rootView and content.
                        return new SkeletonProductSmallBinding((ConstraintLayout) rootView,
                                imageBlock, content, titleBlock, priceBlock, buttonBlock);
                    }
                }
            }
        }
        // id names the first failed lookup. For example, if price_block is missing, the message
        // names price_block and button_block is never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static SkeletonProductSmallBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static SkeletonProductSmallBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The view is inflated with parent for layout params but is not attached. It is added only
        // on request, so parent must then be non-null.
        View view = inflater.inflate(UikitLayouts.skeleton_product_small, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }
}
