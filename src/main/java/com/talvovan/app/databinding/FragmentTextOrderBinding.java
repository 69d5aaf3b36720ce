/*
 * Binds the fragment_text_order layout, whose ConstraintLayout root is exposed twice, as getRoot()
 * and as the public layout field. Five children are required: a TextView, a MaterialButton, an
 * ErrorView, a MaterialProgressBar and a RecyclerView. The inflate overloads create the view and
 * hand it to bind, which resolves children in order and throws a NullPointerException naming the
 * first missing id.
 */
package com.talvovan.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvovan.client.R;
import com.talvovan.uikit.ErrorView;
import com.google.android.material.button.MaterialButton;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public final class FragmentTextOrderBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView back;

    @NonNull
    public final MaterialButton checkout;

    /**
     * Same object as rootView; bind takes it from the root itself rather than by id lookup.
     */
    @NonNull
    public final ConstraintLayout layout;

    @NonNull
    public final ErrorView noInternet;

    @NonNull
    public final MaterialProgressBar progress;

    @NonNull
    public final RecyclerView textOrderList;

    /**
     * Parameter order differs from field order, with noInternet and progress coming before layout,
     * so callers must match this signature, not the field list.
     */
    private FragmentTextOrderBinding(@NonNull ConstraintLayout rootView, @NonNull TextView back,
                                     @NonNull MaterialButton checkout, @NonNull ErrorView noInternet,
                                     @NonNull MaterialProgressBar progress, @NonNull ConstraintLayout layout,
                                     @NonNull RecyclerView textOrderList) {
        this.rootView = rootView;
        this.back = back;
        this.checkout = checkout;
        this.noInternet = noInternet;
        this.progress = progress;
        this.layout = layout;
        this.textOrderList = textOrderList;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentTextOrderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentTextOrderBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent, boolean attachToParent) {
        // Not attached here so the returned view is the layout root; attaching via LayoutInflater
        // would return the parent.
        View root = inflater.inflate(R.layout.fragment_text_order, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentTextOrderBinding bind(@NonNull View rootView) {
        // The id of the last lookup is kept so a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.back;
            TextView back = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (back == null) {
                break missingId;
            }

            // The id names differ from the fields: R.id.btCheckout fills checkout and
            // R.id.rvTextOrder fills textOrderList.
            id = R.id.btCheckout;
            MaterialButton checkout = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (checkout == null) {
                break missingId;
            }

            id = R.id.noInternet;
            ErrorView noInternet = (ErrorView) ViewBindings.findChildViewById(rootView, id);
            if (noInternet == null) {
                break missingId;
            }

            id = R.id.progress;
            MaterialProgressBar progress = (MaterialProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }

            // The root cast cannot fail on a missing id, so id is left unchanged and no break is
            // needed; a root that is not a ConstraintLayout throws ClassCastException here.
            ConstraintLayout layout = (ConstraintLayout) rootView;

            id = R.id.rvTextOrder;
            RecyclerView textOrderList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (textOrderList == null) {
                break missingId;
            }

            return new FragmentTextOrderBinding((ConstraintLayout) rootView, back, checkout, noInternet,
                    progress, layout, textOrderList);
        }
        // Reached only by a break; e.g. with back, checkout and noInternet found but progress
        // absent, id is R.id.progress.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
