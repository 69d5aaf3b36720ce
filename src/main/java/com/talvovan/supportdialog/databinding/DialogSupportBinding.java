/*
 * Binds the support dialog layout: a ConstraintLayout root with a title, a message, a footer, a
 * spacer and positive, negative and neutral buttons. Both inflate overloads inflate the dialog
 * layout and pass it to bind. bind checks the seven children in a fixed order and stops at the
 * first one that is missing, reporting its resource name in a NullPointerException. Unlike the
 * other bindings in this package, content is not stored separately, and the cast root is kept only
 * as root.
 */
package com.talvovan.supportdialog.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import auth.phone.view.DialogSupportLayouts;
import auth.phone.view.DialogSupportViewIds;

import com.google.android.material.button.MaterialButton;

public final class DialogSupportBinding implements ViewBinding {
    private final ConstraintLayout root;
    /**
     * All seven child fields are required: bind never builds a holder in which any of them is
     * null.
     */
    public final TextView title;

    public final MaterialButton positiveButton;

    public final MaterialButton negativeButton;

    public final MaterialButton neutralButton;

    public final TextView footer;

    public final Space spacer;

    public final TextView message;

    /**
     * The parameter order (message after negativeButton, then neutralButton) differs from the
     * field declaration order. bind passes the arguments by position in this order, so a change
     * here must be mirrored in bind.
     */
    private DialogSupportBinding(ConstraintLayout rootView,
                                 TextView title,
                                 MaterialButton positiveButton,
                                 MaterialButton negativeButton,
                                 TextView message,
                                 MaterialButton neutralButton,
                                 TextView footer,
                                 Space spacer) {
        this.root = rootView;
        this.title = title;
        this.positiveButton = positiveButton;
        this.negativeButton = negativeButton;
        this.message = message;
        this.neutralButton = neutralButton;
        this.footer = footer;
        this.spacer = spacer;
    }

    @NonNull
    public static DialogSupportBinding bind(@NonNull View rootView) {
        // id tracks the last lookup tried. Because later lookups run only after earlier ones
        // succeed, the error names the first missing view. For example, if title and
        // positive_button exist but negative_button does not, the message names negative_button,
        // and message, neutral_button, footer and spacer are never looked up.
        int id;
        id = DialogSupportViewIds.title;
        TextView title = ViewBindings.findChildViewById(rootView, id);
        if (title != null) {
            id = DialogSupportViewIds.positive_button;
            MaterialButton positiveButton = ViewBindings.findChildViewById(rootView, id);
            if (positiveButton != null) {
                id = DialogSupportViewIds.negative_button;
                MaterialButton negativeButton = ViewBindings.findChildViewById(rootView, id);
                if (negativeButton != null) {
                    id = DialogSupportViewIds.message;
                    TextView message = ViewBindings.findChildViewById(rootView, id);
                    if (message != null) {
                        id = DialogSupportViewIds.neutral_button;
                        MaterialButton neutralButton = ViewBindings.findChildViewById(rootView, id);
                        if (neutralButton != null) {
                            id = DialogSupportViewIds.footer;
                            TextView footer = ViewBindings.findChildViewById(rootView, id);
                            if (footer != null) {
                                id = DialogSupportViewIds.spacer;
                                Space spacer = ViewBindings.findChildViewById(rootView, id);
                                if (spacer != null) {
                                    // The root is cast only here, after every child has been
                                    // found, so a root of the wrong type throws ClassCastException
                                    // only when all children exist.
                                    return new DialogSupportBinding((ConstraintLayout) rootView, title,
                                            positiveButton, negativeButton, message, neutralButton,
                                            footer, spacer);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a null lookup. getResourceName gives the package:type/entry name of
        // the failed ID for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static DialogSupportBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static DialogSupportBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The layout is inflated with parent for its layout params but is not attached. It is
        // added manually only when attachToParent is true, which needs parent to be non-null.
        View view = inflater.inflate(DialogSupportLayouts.dialog_support, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }
}
