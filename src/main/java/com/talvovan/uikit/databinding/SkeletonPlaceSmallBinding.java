/*
 * Binds the small place skeleton layout, a CardView root with an image block, a title text and two
 * line placeholders. The inflate overloads inflate the layout and pass it to bind. bind looks up
 * the four children in order and stops at the first one that is missing, naming it in a
 * NullPointerException. The root itself serves as both root and content.
 */
package com.talvovan.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uikit.Constants;
import uikit.UikitLayouts;

public final class SkeletonPlaceSmallBinding implements ViewBinding {
    private final CardView root;

    /**
     * Found under the place_image ID, not under the image_block ID used by the product skeletons.
     */
    public final View imageBlock;

    public final TextView titleText;

    public final View lineOne;

    public final View lineTwo;

    /**
     * The same object as root: bind passes the cast root view for both fields.
     */
    public final CardView content;

    private SkeletonPlaceSmallBinding(CardView rootView,
                                      View imageBlock,
                                      TextView titleText,
                                      View lineOne,
                                      View lineTwo,
                                      CardView content) {
        this.root = rootView;
        this.imageBlock = imageBlock;
        this.titleText = titleText;
        this.lineOne = lineOne;
        this.lineTwo = lineTwo;
        this.content = content;
    }

    @NonNull
    public static SkeletonPlaceSmallBinding bind(@NonNull View rootView) {
        int id;
        id = Constants.place_image;
        // No cast happens before the lookups here. A root that is not a CardView throws
        // ClassCastException only after all four children have been found.
        View imageBlock = ViewBindings.findChildViewById(rootView, id);
        if (imageBlock != null) {
            id = Constants.title_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText != null) {
                // lineOne and lineTwo are found under the line_one and line_two IDs and are plain
                // Views, with no narrower type checked.
                id = Constants.line_one;
                View lineOne = ViewBindings.findChildViewById(rootView, id);
                if (lineOne != null) {
                    id = Constants.line_two;
                    View lineTwo = ViewBindings.findChildViewById(rootView, id);
                    if (lineTwo != null) {
                        // rootView is cast twice, and both casts yield the same CardView, stored
                        // as root and as content.
                        return new SkeletonPlaceSmallBinding((CardView) rootView, imageBlock, titleText,
                                lineOne, lineTwo, (CardView) rootView);
                    }
                }
            }
        }
        // id holds the ID whose lookup returned null. For example, if the title text is missing,
        // the message names title_text and the line lookups never run.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static SkeletonPlaceSmallBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    @Override
    public CardView getRoot() {
        return root;
    }

    @NonNull
    public static SkeletonPlaceSmallBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent,
                                                    boolean attachToParent) {
        // The view is inflated with parent for layout params but is not attached. It is added only
        // on request, which then needs a non-null parent.
        View view = inflater.inflate(UikitLayouts.skeleton_place_small, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }
}
