/*
 * Gives typed access to the views of the item_basket_delivery_description layout, whose root must
 * be a ConstraintLayout. Both inflate overloads build the view tree and end in bind, and bind also
 * accepts an already inflated root. bind looks up seven child views by id and throws on the first
 * one it cannot find, so it only constructs an instance once every public field has a view. The
 * layout field and getRoot refer to the same root object.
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
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvovan.client.R;

public final class ItemBasketDeliveryDescriptionBinding implements ViewBinding {
    /**
     * The root view. getRoot returns it, and the public layout field holds this same object.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView arrow;

    @NonNull
    public final ConstraintLayout layout;

    @NonNull
    public final ImageView border;

    @NonNull
    public final ImageView deliveryIcon;

    @NonNull
    public final TextView description;

    @NonNull
    public final TextView error;

    /**
     * A ConstraintLayout Group, so changing its visibility applies to every view the layout lists
     * for it, not only to the group itself.
     */
    @NonNull
    public final Group errorGroup;

    @NonNull
    public final TextView title;

    private ItemBasketDeliveryDescriptionBinding(@NonNull ConstraintLayout rootView,
                                                 @NonNull ImageView arrow, @NonNull ConstraintLayout layout,
                                                 @NonNull ImageView border, @NonNull ImageView deliveryIcon,
                                                 @NonNull TextView description, @NonNull TextView error,
                                                 @NonNull Group errorGroup, @NonNull TextView title) {
        this.rootView = rootView;
        this.arrow = arrow;
        this.layout = layout;
        this.border = border;
        this.deliveryIcon = deliveryIcon;
        this.description = description;
        this.error = error;
        this.errorGroup = errorGroup;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so layout parameters declared on the root in XML are not resolved
     * against any container, and the view stays detached.
     */
    @NonNull
    public static ItemBasketDeliveryDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent goes to the inflater only so the root gets layout parameters that match it.
     * Attaching is done separately by addView, so attachToParent set to true with a null parent
     * fails there with a NullPointerException.
     */
    @NonNull
    public static ItemBasketDeliveryDescriptionBinding inflate(@NonNull LayoutInflater inflater,
                                                               @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_basket_delivery_description, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Views are looked up in this order: arrow, border, delivery_icon, description, error,
     * errorGroup, title. The first absent one is named in the NullPointerException, and a root
     * that is not a ConstraintLayout throws ClassCastException at the cast just below.
     */
    @NonNull
    public static ItemBasketDeliveryDescriptionBinding bind(@NonNull View rootView) {
        // On a missing view, break out with its id still set.
        int id;
        missingId: {
            id = R.id.arrow;
            ImageView arrow = ViewBindings.findChildViewById(rootView, id);
            if (arrow == null) {
                break missingId;
            }

            // Taken from the root rather than found by id, so no null check is needed and id still
            // holds R.id.arrow at this point.
            ConstraintLayout layout = (ConstraintLayout) rootView;

            id = R.id.border;
            ImageView border = ViewBindings.findChildViewById(rootView, id);
            if (border == null) {
                break missingId;
            }

            id = R.id.delivery_icon;
            ImageView deliveryIcon = ViewBindings.findChildViewById(rootView, id);
            if (deliveryIcon == null) {
                break missingId;
            }

            id = R.id.description;
            TextView description = ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }

            id = R.id.error;
            TextView error = ViewBindings.findChildViewById(rootView, id);
            if (error == null) {
                break missingId;
            }

            id = R.id.errorGroup;
            Group errorGroup = ViewBindings.findChildViewById(rootView, id);
            if (errorGroup == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            return new ItemBasketDeliveryDescriptionBinding((ConstraintLayout) rootView, arrow, layout, border,
                    deliveryIcon, description, error, errorGroup, title);
        }
        // Block labels and local variables use separate namespaces, which is why this String can
        // share the label's name. If title is missing, the message ends with its resource name in
        // package:type/entry form, so it finishes with id/title.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
