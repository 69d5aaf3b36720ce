/*
 * Gives typed access to the item_basket_tab layout, a CardView root whose five children are found
 * by id: two Guidelines named bottom and top, the dropDown image, a plain View named gradient, and
 * the text label. The container field is the root itself. inflate builds the tree, and bind
 * requires every child before it constructs the instance.
 */
package com.talvovan.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvovan.client.R;

public final class ItemBasketTabBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;

    /**
     * A Guideline is a ConstraintLayout helper that is never drawn. Changing its position at
     * runtime moves any views constrained to it.
     */
    @NonNull
    public final Guideline bottom;

    @NonNull
    public final ImageView dropDown;

    /**
     * Declared only as View, so any other view type with this id is accepted, and only base View
     * methods are available without a cast.
     */
    @NonNull
    public final View gradient;

    @NonNull
    public final CardView container;

    @NonNull
    public final TextView text;

    @NonNull
    public final Guideline top;

    private ItemBasketTabBinding(@NonNull CardView rootView, @NonNull Guideline bottom, @NonNull ImageView dropDown,
                                 @NonNull View gradient, @NonNull CardView container, @NonNull TextView text,
                                 @NonNull Guideline top) {
        this.rootView = rootView;
        this.bottom = bottom;
        this.dropDown = dropDown;
        this.gradient = gradient;
        this.container = container;
        this.text = text;
        this.top = top;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemBasketTabBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemBasketTabBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only for layout parameters. addView attaches the root afterwards
        // and throws on a null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.item_basket_tab, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run in the order bottom, dropDown, gradient, text, top. The root is cast to CardView
     * between gradient and text, so a root of another type throws ClassCastException before text
     * or top are checked.
     */
    @NonNull
    public static ItemBasketTabBinding bind(@NonNull View rootView) {
        // On a missing view, break out with its id still set.
        int id;
        missingId: {
            id = R.id.bottom;
            Guideline bottom = ViewBindings.findChildViewById(rootView, id);
            if (bottom == null) {
                break missingId;
            }

            id = R.id.dropDown;
            ImageView dropDown = ViewBindings.findChildViewById(rootView, id);
            if (dropDown == null) {
                break missingId;
            }

            id = R.id.gradient;
            View gradient = ViewBindings.findChildViewById(rootView, id);
            if (gradient == null) {
                break missingId;
            }

            CardView container = (CardView) rootView;

            id = R.id.text;
            TextView text = ViewBindings.findChildViewById(rootView, id);
            if (text == null) {
                break missingId;
            }

            id = R.id.top;
            Guideline top = ViewBindings.findChildViewById(rootView, id);
            if (top == null) {
                break missingId;
            }

            return new ItemBasketTabBinding((CardView) rootView, bottom, dropDown, gradient, container, text, top);
        }
        // id holds whichever of the five lookups returned null first.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
