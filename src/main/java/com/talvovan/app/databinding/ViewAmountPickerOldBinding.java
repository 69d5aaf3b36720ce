/*
 * Binds the view_amount_picker_old layout into a container that the caller supplies, exposing the
 * amount text and two stepper buttons. inflate requires a parent: the layout's views are added
 * into that parent, and bind is then called on the parent itself. So getRoot returns the caller's
 * container, not a new view. bind checks the three children in order and throws
 * NullPointerException naming the first one that is absent.
 */
package com.talvovan.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvovan.client.R;

public final class ViewAmountPickerOldBinding implements ViewBinding {
    /**
     * Kept as a plain View with no cast, since the root is whatever container the views were
     * inflated into.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final TextView amountText;

    @NonNull
    public final Button decrementButton;

    @NonNull
    public final Button incrementButton;

    private ViewAmountPickerOldBinding(@NonNull View rootView, @NonNull TextView amountText,
            @NonNull Button decrementButton, @NonNull Button incrementButton) {
        this.rootView = rootView;
        this.amountText = amountText;
        this.decrementButton = decrementButton;
        this.incrementButton = incrementButton;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * No parentless overload exists: this layout can only be inflated into an existing container.
     */
    @NonNull
    public static ViewAmountPickerOldBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // The explicit check gives a NullPointerException named parent before inflating.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches the inflated views to parent, so parent, not the
        // inflated result, is what bind must search.
        inflater.inflate(R.layout.view_amount_picker_old, parent);
        // Binding to parent makes getRoot return the container, and lookups search every view
        // under it, including views the container held before.
        return bind(parent);
    }

    @NonNull
    public static ViewAmountPickerOldBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one ends the block.
        int id;
        // The order amountText, decrement, increment decides which ID is reported; for example, if
        // both buttons are missing, the message names decrement.
        missingId: {
            id = R.id.amountText;
            TextView amountText = ViewBindings.findChildViewById(rootView, id);
            if (amountText == null) {
                break missingId;
            }

            // The resource IDs are decrement and increment, while the fields are decrementButton
            // and incrementButton.
            id = R.id.decrement;
            Button decrementButton = ViewBindings.findChildViewById(rootView, id);
            if (decrementButton == null) {
                break missingId;
            }

            id = R.id.increment;
            Button incrementButton = ViewBindings.findChildViewById(rootView, id);
            if (incrementButton == null) {
                break missingId;
            }

            return new ViewAmountPickerOldBinding(rootView, amountText, decrementButton,
                    incrementButton);
        }
        // Reached only by a break, with id holding the ID whose lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
