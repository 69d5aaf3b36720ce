/*
 * Wraps the layout_error_load layout and exposes its error text, icon and retry button as typed
 * fields, with a ConstraintLayout as the root. Both inflate overloads build the view tree and pass
 * it to bind. bind checks the three children in order and throws NullPointerException naming the
 * first one that is absent.
 */
package com.talvovan.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvovan.client.R;

public final class LayoutErrorLoadBinding implements ViewBinding {
    /**
     * Returned by getRoot; it is the view handed to bind, cast to ConstraintLayout when the object
     * is built.
     */
    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final TextView errorDescription;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final Button repeatLoad;

    private LayoutErrorLoadBinding(@NonNull ConstraintLayout rootView, @NonNull TextView errorDescription,
            @NonNull ImageView icon, @NonNull Button repeatLoad) {
        this.rootLayout = rootView;
        this.errorDescription = errorDescription;
        this.icon = icon;
        this.repeatLoad = repeatLoad;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static LayoutErrorLoadBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutErrorLoadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attachToRoot false still uses parent for layout params; attachment
        // happens only when attachToParent is true, which then needs a non-null parent.
        View root = inflater.inflate(R.layout.layout_error_load, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutErrorLoadBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one ends the block.
        int id;
        // The order errorDescription, icon, repeatLoad decides which ID is reported when more than
        // one is missing; for example, if icon and repeatLoad are both absent, only icon is named.
        missingId: {
            id = R.id.errorDescription;
            // findChildViewById searches the views below rootView, and its generic result is cast
            // to the declared type, so a view of another class under this ID throws
            // ClassCastException.
            TextView errorDescription = ViewBindings.findChildViewById(rootView, id);
            if (errorDescription == null) {
                break missingId;
            }

            id = R.id.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.repeatLoad;
            Button repeatLoad = ViewBindings.findChildViewById(rootView, id);
            if (repeatLoad == null) {
                break missingId;
            }

            // The cast comes only after every child is found, so a root of the wrong type fails
            // with ClassCastException rather than the missing-view message.
            return new LayoutErrorLoadBinding((ConstraintLayout) rootView, errorDescription, icon,
                    repeatLoad);
        }
        // Reached only by a break, with id still holding the ID whose lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
