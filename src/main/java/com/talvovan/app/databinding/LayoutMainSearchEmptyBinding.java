/*
 * Wraps the layout_main_search_empty layout, whose root is a CardView, and exposes its order
 * button and sub-headline text. The inflate overloads build the tree and hand it to bind. bind
 * resolves the two children in order and throws NullPointerException naming the first ID it cannot
 * find.
 */
package com.talvovan.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvovan.client.R;
import com.google.android.material.button.MaterialButton;

public final class LayoutMainSearchEmptyBinding implements ViewBinding {
    /**
     * Returned by getRoot; bind casts the supplied view to CardView to fill it.
     */
    @NonNull
    private final CardView rootLayout;

    @NonNull
    public final MaterialButton orderButton;

    @NonNull
    public final TextView subHeadline;

    private LayoutMainSearchEmptyBinding(@NonNull CardView rootView, @NonNull MaterialButton orderButton,
            @NonNull TextView subHeadline) {
        this.rootLayout = rootView;
        this.orderButton = orderButton;
        this.subHeadline = subHeadline;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootLayout;
    }

    @NonNull
    public static LayoutMainSearchEmptyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutMainSearchEmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // parent supplies layout params only; the view is added to it solely when attachToParent
        // is true, and a null parent in that case throws on addView.
        View root = inflater.inflate(R.layout.layout_main_search_empty, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutMainSearchEmptyBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one ends the block.
        int id;
        missingId: {
            // The resource ID is order while the field is orderButton; renaming either one means
            // this lookup must change with it.
            id = R.id.order;
            // A view under this ID that is not a MaterialButton throws ClassCastException at this
            // assignment rather than returning null.
            MaterialButton orderButton = ViewBindings.findChildViewById(rootView, id);
            if (orderButton == null) {
                break missingId;
            }

            // Checked second, so if both children are missing the message names order, not
            // subHeadline.
            id = R.id.subHeadline;
            TextView subHeadline = ViewBindings.findChildViewById(rootView, id);
            if (subHeadline == null) {
                break missingId;
            }

            // Both children are known to be non-null here; only the CardView cast of the root can
            // still fail.
            return new LayoutMainSearchEmptyBinding((CardView) rootView, orderButton, subHeadline);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
