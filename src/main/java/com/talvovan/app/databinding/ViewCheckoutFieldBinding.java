/*
 * Binds the view_checkout_field layout into a container that the caller supplies, exposing an
 * editable field, a non-editable text, a sub-text and left and right icons. inflate adds the
 * layout's views to the given parent and then binds the parent itself, so getRoot is the caller's
 * container. bind checks five children in order and throws NullPointerException naming the first
 * missing ID.
 */
package com.talvovan.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvovan.client.R;

public final class ViewCheckoutFieldBinding implements ViewBinding {
    /**
     * A plain View, not a specific layout class, because it is the external container passed to
     * inflate.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final EditText editText;

    @NonNull
    public final ImageView leftIcon;

    @NonNull
    public final TextView nonEditText;

    @NonNull
    public final ImageView rightIcon;

    @NonNull
    public final TextView subText;

    private ViewCheckoutFieldBinding(@NonNull View rootView, @NonNull EditText editText,
            @NonNull ImageView leftIcon, @NonNull TextView nonEditText, @NonNull ImageView rightIcon,
            @NonNull TextView subText) {
        this.rootView = rootView;
        this.editText = editText;
        this.leftIcon = leftIcon;
        this.nonEditText = nonEditText;
        this.rightIcon = rightIcon;
        this.subText = subText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Only a parent-taking overload exists, so this layout is always inflated into an existing
     * container.
     */
    @NonNull
    public static ViewCheckoutFieldBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // The explicit check gives a NullPointerException named parent before any inflation.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches the new views to parent, so the lookups in bind run on
        // parent.
        inflater.inflate(R.layout.view_checkout_field, parent);
        return bind(parent);
    }

    @NonNull
    public static ViewCheckoutFieldBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one ends the block.
        int id;
        // The lookup order is editText, icon, nonEditText, rightIcon, subText, and it decides the
        // reported ID; for example, if nonEditText and subText are both absent, only nonEditText
        // is named.
        missingId: {
            id = R.id.editText;
            EditText editText = ViewBindings.findChildViewById(rootView, id);
            if (editText == null) {
                break missingId;
            }

            // leftIcon is found under the resource ID icon, not leftIcon, while the right one uses
            // rightIcon; renaming either ID means changing its lookup.
            id = R.id.icon;
            // A view under this ID that is not an ImageView throws ClassCastException at this
            // assignment.
            ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
            if (leftIcon == null) {
                break missingId;
            }

            id = R.id.nonEditText;
            TextView nonEditText = ViewBindings.findChildViewById(rootView, id);
            if (nonEditText == null) {
                break missingId;
            }

            id = R.id.rightIcon;
            ImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
            if (rightIcon == null) {
                break missingId;
            }

            id = R.id.subText;
            TextView subText = ViewBindings.findChildViewById(rootView, id);
            if (subText == null) {
                break missingId;
            }

            // No cast of the root is needed here, so once the five children are found, building
            // the object cannot fail.
            return new ViewCheckoutFieldBinding(rootView, editText, leftIcon, nonEditText, rightIcon,
                    subText);
        }
        // Reached only by a break, with id still holding the ID whose lookup failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
