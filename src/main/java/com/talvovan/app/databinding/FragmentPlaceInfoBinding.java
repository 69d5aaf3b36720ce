/*
 * Inflates the place-info layout and binds its back text view and info list. The ConstraintLayout
 * root is exposed both through getRoot and through the public layout field.
 */
package com.talvovan.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvovan.client.R;

public final class FragmentPlaceInfoBinding implements ViewBinding {
    public final TextView back;
    /**
     * The same instance as rootView, because bind passes the cast root for both parameters. A
     * change made through either reference affects the one screen root.
     */
    public final ConstraintLayout layout;
    public final RecyclerView placeInfoList;
    private final ConstraintLayout rootView;

    private FragmentPlaceInfoBinding(ConstraintLayout constraintLayout, TextView textView, RecyclerView recyclerView, ConstraintLayout constraintLayout2) {
        this.rootView = constraintLayout;
        this.back = textView;
        this.placeInfoList = recyclerView;
        this.layout = constraintLayout2;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static FragmentPlaceInfoBinding inflate(LayoutInflater layoutInflater) {
        // Inflates with no parent, leaving the root detached for the caller to place.
        return inflate(layoutInflater, null, false);
    }

    public static FragmentPlaceInfoBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // The inflater never attaches. addView below does, so a true flag needs a non-null
        // viewGroup.
        View inflate = layoutInflater.inflate(R.layout.fragment_place_info, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static FragmentPlaceInfoBinding bind(View view) {
        // If back is missing, the list lookup is skipped and the exception names back. If only
        // placeInfoList is missing, i has already moved on and the message names placeInfoList.
        int i = R.id.back;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.back);
        if (textView != null) {
            i = R.id.placeInfoList;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.placeInfoList);
            if (recyclerView != null) {
                // The root is cast, not looked up, so a root of another type throws
                // ClassCastException.
                ConstraintLayout constraintLayout = (ConstraintLayout) view;
                return new FragmentPlaceInfoBinding(constraintLayout, textView, recyclerView, constraintLayout);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
