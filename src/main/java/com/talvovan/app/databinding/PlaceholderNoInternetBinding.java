/*
 * Wraps the placeholder_no_internet layout, whose root is a LinearLayout, and exposes that root as
 * contentLayout along with a retry button. The inflate overloads build the tree and pass it to
 * bind. bind needs only one child lookup, so it checks it directly instead of using a labelled
 * block.
 */
package com.talvovan.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvovan.client.R;

public final class PlaceholderNoInternetBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootLayout;

    /**
     * Same object as the root: bind casts the passed view and stores it here as well as in
     * rootLayout.
     */
    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final Button retryButton;

    private PlaceholderNoInternetBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout contentLayout, @NonNull Button retryButton) {
        this.rootLayout = rootView;
        this.contentLayout = contentLayout;
        this.retryButton = retryButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static PlaceholderNoInternetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PlaceholderNoInternetBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is used for layout params only; with attachToParent true it must be non-null or
        // addView throws.
        View root = inflater.inflate(R.layout.placeholder_no_internet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PlaceholderNoInternetBinding bind(@NonNull View rootView) {
        // The root cast runs before the button lookup, so a root that is not a LinearLayout throws
        // ClassCastException even if the button is missing.
        LinearLayout contentLayout = (LinearLayout) rootView;

        int id = R.id.retryButton;
        Button retryButton = ViewBindings.findChildViewById(rootView, id);
        // A missing button is reported by its resource name, as in the other bindings, rather than
        // failing later on first use.
        if (retryButton == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        return new PlaceholderNoInternetBinding((LinearLayout) rootView, contentLayout, retryButton);
    }
}
