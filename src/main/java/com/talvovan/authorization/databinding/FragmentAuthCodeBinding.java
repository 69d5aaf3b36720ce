/*
 * View binding for the auth-code screen layout: inflates it and collects eight views, seven of
 * them by ID lookup. bind checks each ID in a fixed order and throws a NullPointerException naming
 * the first one not found. The root is taken directly as the FrameLayout container.
 */
package com.talvovan.authorization.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.ids.LayoutIds;
import res.ids.ViewIds;

public final class FragmentAuthCodeBinding implements ViewBinding {
    private final FrameLayout root;

    /**
     * Looked up by ViewIds.DESCRIPTION_TEXT.
     */
    public final TextView titleView;

    public final EditText codeInput;

    /**
     * Same object as root; it is the inflated view itself, not a child found by ID.
     */
    public final FrameLayout container;

    /**
     * Looked up by ViewIds.INFO_TEXT.
     */
    public final TextView messageView;

    public final TextView resendView;

    /**
     * Looked up by ViewIds.ACTION_TEXT.
     */
    public final TextView changePhoneView;

    public final ProgressBar progressBar;

    public final TextView errorView;

    private FragmentAuthCodeBinding(FrameLayout root, TextView titleView, EditText codeInput, FrameLayout container,
            TextView messageView, TextView resendView, TextView changePhoneView, ProgressBar progressBar,
            TextView errorView) {
        this.root = root;
        this.titleView = titleView;
        this.codeInput = codeInput;
        this.container = container;
        this.messageView = messageView;
        this.resendView = resendView;
        this.changePhoneView = changePhoneView;
        this.progressBar = progressBar;
        this.errorView = errorView;
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }

    public static FragmentAuthCodeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentAuthCodeBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Uses LayoutIds.LAYOUT_MAIN. It is inflated unattached and added to parent afterwards, so
        // parent must be non-null when attachToParent is true.
        View root = inflater.inflate(LayoutIds.LAYOUT_MAIN, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentAuthCodeBinding bind(View view) {
        int id;
        // id is reassigned before every lookup, so a break leaves the failing ID in it for the
        // error message.
        missingId: {
            id = ViewIds.DESCRIPTION_TEXT;
            TextView titleView = ViewBindings.findChildViewById(view, id);
            if (titleView == null) {
                break missingId;
            }

            id = ViewIds.CODE_INPUT;
            EditText codeInput = ViewBindings.findChildViewById(view, id);
            if (codeInput == null) {
                break missingId;
            }

            // Cast without a lookup: the root must be a FrameLayout, or this throws
            // ClassCastException before the remaining views are checked.
            FrameLayout container = (FrameLayout) view;

            id = ViewIds.INFO_TEXT;
            TextView messageView = ViewBindings.findChildViewById(view, id);
            if (messageView == null) {
                break missingId;
            }

            id = ViewIds.RESEND_TEXT;
            TextView resendView = ViewBindings.findChildViewById(view, id);
            if (resendView == null) {
                break missingId;
            }

            id = ViewIds.ACTION_TEXT;
            TextView changePhoneView = ViewBindings.findChildViewById(view, id);
            if (changePhoneView == null) {
                break missingId;
            }

            id = ViewIds.PROGRESS_BAR;
            ProgressBar progressBar = ViewBindings.findChildViewById(view, id);
            if (progressBar == null) {
                break missingId;
            }

            id = ViewIds.ERROR_TEXT;
            TextView errorView = ViewBindings.findChildViewById(view, id);
            if (errorView == null) {
                break missingId;
            }

            // container is passed twice, as root and as the container field.
            return new FragmentAuthCodeBinding(container, titleView, codeInput, container, messageView, resendView, changePhoneView, progressBar, errorView);
        }
        // Only reached via break; the message carries the resource name, for example the entry
        // name of CODE_INPUT if that view is absent.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
