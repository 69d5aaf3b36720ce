/*
 * Binds the item_basket_category_header layout: a LinearLayout root holding two TextViews and an
 * ImageView, all required. The root is also exposed as container. bind resolves count, expandIcon
 * and header in that order and throws a NullPointerException naming the first missing id. The
 * inflate overloads create the view and end in bind.
 */
package com.talvovan.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvovan.client.R;

public final class ItemBasketCategoryHeaderBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView count;

    /**
     * Same object as rootView, taken from the root rather than by id.
     */
    @NonNull
    public final LinearLayout container;

    @NonNull
    public final ImageView expandIcon;

    /**
     * bind casts the view with R.id.header to TextView, unlike the plain View used for that id in
     * the fragment bindings, so a view of another type here throws ClassCastException.
     */
    @NonNull
    public final TextView header;

    /**
     * Constructor parameters come in a different order from the fields, with container last.
     */
    private ItemBasketCategoryHeaderBinding(@NonNull LinearLayout rootView, @NonNull TextView count,
                                            @NonNull ImageView expandIcon, @NonNull TextView header,
                                            @NonNull LinearLayout container) {
        this.rootView = rootView;
        this.count = count;
        this.expandIcon = expandIcon;
        this.header = header;
        this.container = container;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemBasketCategoryHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemBasketCategoryHeaderBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so bind gets the layout root, not the parent.
        View root = inflater.inflate(R.layout.item_basket_category_header, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemBasketCategoryHeaderBinding bind(@NonNull View rootView) {
        // The id of the last lookup is kept so a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.count;
            TextView count = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (count == null) {
                break missingId;
            }

            id = R.id.expandIcon;
            ImageView expandIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (expandIcon == null) {
                break missingId;
            }

            id = R.id.header;
            TextView header = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }

            LinearLayout container = (LinearLayout) rootView;

            return new ItemBasketCategoryHeaderBinding((LinearLayout) rootView, count, expandIcon,
                    header, container);
        }
        // Reached only by a break; e.g. with count present but expandIcon absent, id is
        // R.id.expandIcon.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
