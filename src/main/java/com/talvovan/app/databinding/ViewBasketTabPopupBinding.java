/*
 * Wraps the view_basket_tab_popup layout, whose root is a LinearLayout, and exposes three text
 * entries as typed fields. Both inflate overloads build the tree and hand it to bind. bind
 * resolves the entries in a fixed order and throws NullPointerException naming the first ID it
 * cannot find.
 */
package com.talvovan.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvovan.client.R;

public final class ViewBasketTabPopupBinding implements ViewBinding {
    /**
     * Returned by getRoot; bind fills it by casting the supplied view to LinearLayout.
     */
    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final TextView deleteAddress;

    @NonNull
    public final TextView moveLeft;

    @NonNull
    public final TextView moveRight;

    private ViewBasketTabPopupBinding(@NonNull LinearLayout rootView, @NonNull TextView deleteAddress,
            @NonNull TextView moveLeft, @NonNull TextView moveRight) {
        this.rootLayout = rootView;
        this.deleteAddress = deleteAddress;
        this.moveLeft = moveLeft;
        this.moveRight = moveRight;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ViewBasketTabPopupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewBasketTabPopupBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params; the view is added to it solely when attachToParent
        // is true, which needs a non-null parent.
        View root = inflater.inflate(R.layout.view_basket_tab_popup, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewBasketTabPopupBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one ends the block.
        int id;
        // id is reassigned before each lookup so that a break leaves it holding the failing ID;
        // for example, if delete_address is found but moveLeft is not, the message names moveLeft.
        missingId: {
            // The resource ID is written in snake case (delete_address) while the field is
            // deleteAddress; a rename must update this lookup.
            id = R.id.delete_address;
            TextView deleteAddress = ViewBindings.findChildViewById(rootView, id);
            if (deleteAddress == null) {
                break missingId;
            }

            id = R.id.moveLeft;
            TextView moveLeft = ViewBindings.findChildViewById(rootView, id);
            if (moveLeft == null) {
                break missingId;
            }

            id = R.id.moveRight;
            // Checked last, so it is reported only when the two entries before it are present.
            TextView moveRight = ViewBindings.findChildViewById(rootView, id);
            if (moveRight == null) {
                break missingId;
            }

            // The root cast comes after the lookups, so a root of the wrong type throws
            // ClassCastException only once every child is found.
            return new ViewBasketTabPopupBinding((LinearLayout) rootView, deleteAddress, moveLeft,
                    moveRight);
        }
        // getResourceName converts the numeric ID into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
