/*
 * View binding for the phone-entry auth layout: inflates LayoutIds.LAYOUT_ITEM and collects twelve
 * views, eleven by ID and the root itself as container. bind walks the IDs in a fixed order and
 * throws a NullPointerException naming the first one not found, so nothing is returned half-bound.
 * It shares several ViewIds with FragmentAuthCodeBinding but maps some of them to different
 * fields.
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

import com.google.android.material.button.MaterialButton;

import res.ids.LayoutIds;
import res.ids.ViewIds;

public final class FragmentAuthPhoneBinding implements ViewBinding {
    private final FrameLayout root;

    /**
     * Looked up by ViewIds.HEADER_TEXT.
     */
    public final TextView titleView;

    /**
     * Looked up by ViewIds.DESCRIPTION_TEXT.
     */
    public final TextView subtitleView;

    /**
     * The inflated root itself, so it equals root and is never missing.
     */
    public final FrameLayout container;

    /**
     * Looked up by ViewIds.INFO_TEXT.
     */
    public final TextView countryCodeView;

    /**
     * Looked up by ViewIds.ACTION_TEXT.
     */
    public final TextView phoneHintView;

    public final TextView countryView;

    public final TextView flagView;

    public final EditText phoneInput;

    public final ProgressBar progressBar;

    /**
     * Typed as MaterialButton, so the view under SUBMIT_BUTTON must be that class or a subclass
     * for the assignment in bind to succeed.
     */
    public final MaterialButton submitButton;

    public final TextView termsView;

    public final TextView hintView;

    private FragmentAuthPhoneBinding(FrameLayout root, TextView titleView, TextView subtitleView,
            FrameLayout container, TextView countryCodeView, TextView phoneHintView, TextView countryView,
            TextView flagView, EditText phoneInput, ProgressBar progressBar, MaterialButton submitButton,
            TextView termsView, TextView hintView) {
        this.root = root;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.container = container;
        this.countryCodeView = countryCodeView;
        this.phoneHintView = phoneHintView;
        this.countryView = countryView;
        this.flagView = flagView;
        this.phoneInput = phoneInput;
        this.progressBar = progressBar;
        this.submitButton = submitButton;
        this.termsView = termsView;
        this.hintView = hintView;
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }

    public static FragmentAuthPhoneBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentAuthPhoneBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflated unattached and then added, so bind sees the layout root; parent must be
        // non-null when attachToParent is true.
        View root = inflater.inflate(LayoutIds.LAYOUT_ITEM, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentAuthPhoneBinding bind(View view) {
        int id;
        // Each lookup first stores its ID in id, so a break leaves the failing one there for the
        // message below.
        missingId: {
            id = ViewIds.HEADER_TEXT;
            TextView titleView = ViewBindings.findChildViewById(view, id);
            if (titleView == null) {
                break missingId;
            }

            id = ViewIds.DESCRIPTION_TEXT;
            TextView subtitleView = ViewBindings.findChildViewById(view, id);
            if (subtitleView == null) {
                break missingId;
            }

            // Cast without a lookup; a root that is not a FrameLayout throws ClassCastException
            // before the later IDs are checked.
            FrameLayout container = (FrameLayout) view;

            id = ViewIds.INFO_TEXT;
            TextView countryCodeView = ViewBindings.findChildViewById(view, id);
            if (countryCodeView == null) {
                break missingId;
            }

            id = ViewIds.ACTION_TEXT;
            TextView phoneHintView = ViewBindings.findChildViewById(view, id);
            if (phoneHintView == null) {
                break missingId;
            }

            id = ViewIds.COUNTRY_TEXT;
            TextView countryView = ViewBindings.findChildViewById(view, id);
            if (countryView == null) {
                break missingId;
            }

            id = ViewIds.FLAG_TEXT;
            TextView flagView = ViewBindings.findChildViewById(view, id);
            if (flagView == null) {
                break missingId;
            }

            id = ViewIds.PHONE_INPUT;
            EditText phoneInput = ViewBindings.findChildViewById(view, id);
            if (phoneInput == null) {
                break missingId;
            }

            id = ViewIds.PROGRESS_BAR;
            ProgressBar progressBar = ViewBindings.findChildViewById(view, id);
            if (progressBar == null) {
                break missingId;
            }

            id = ViewIds.SUBMIT_BUTTON;
            MaterialButton submitButton = ViewBindings.findChildViewById(view, id);
            if (submitButton == null) {
                break missingId;
            }

            id = ViewIds.TERMS_TEXT;
            TextView termsView = ViewBindings.findChildViewById(view, id);
            if (termsView == null) {
                break missingId;
            }

            id = ViewIds.HINT_TEXT;
            TextView hintView = ViewBindings.findChildViewById(view, id);
            if (hintView == null) {
                break missingId;
            }

            // container is passed twice, filling both root and the container field with the same
            // view.
            return new FragmentAuthPhoneBinding(container, titleView, subtitleView, container, countryCodeView, phoneHintView, countryView, flagView, phoneInput, progressBar, submitButton, termsView, hintView);
        }
        // Reached only through a break; the resource name of the missing ID goes into the
        // NullPointerException message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
