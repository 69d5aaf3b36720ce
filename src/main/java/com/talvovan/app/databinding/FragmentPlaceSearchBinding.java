/*
 * Inflates the place-search screen and binds nine required descendants under a ConstraintLayout
 * root. One of them, the empty state, is wrapped in a nested LayoutPlaceSearchEmptyBinding instead
 * of being held as a raw view. Both inflate overloads end in bind, which resolves the ids in a
 * fixed order, builds the nested binding as soon as its view is found, and either returns the
 * holder or throws, naming the first missing id.
 */
package com.talvovan.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvovan.client.R;
import com.talvovan.uikit.ErrorView;

public final class FragmentPlaceSearchBinding implements ViewBinding {
    public final ImageView clear;
    public final TextView close;
    /**
     * A nested binding for the empty-state layout, built in bind from the view found under
     * R.id.empty. That layout's own children are reached through this object.
     */
    public final LayoutPlaceSearchEmptyBinding emptyState;
    public final ErrorView error;
    public final Guideline guideBegin;
    public final Guideline guideEnd;
    /**
     * Held as a plain View, so a view of any type with the header id satisfies the lookup.
     */
    public final View header;
    public final RecyclerView list;
    public final EditText query;
    private final ConstraintLayout rootView;

    /**
     * The two Guideline parameters sit side by side. Swapping guideline and guideline2 in bind
     * would compile and exchange guideBegin with guideEnd.
     */
    private FragmentPlaceSearchBinding(ConstraintLayout constraintLayout, ImageView imageView, TextView textView, LayoutPlaceSearchEmptyBinding layoutPlaceSearchEmptyBinding, ErrorView errorView, Guideline guideline, Guideline guideline2, View view, RecyclerView recyclerView, EditText editText) {
        this.rootView = constraintLayout;
        this.clear = imageView;
        this.close = textView;
        this.emptyState = layoutPlaceSearchEmptyBinding;
        this.error = errorView;
        this.guideBegin = guideline;
        this.guideEnd = guideline2;
        this.header = view;
        this.list = recyclerView;
        this.query = editText;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static FragmentPlaceSearchBinding inflate(LayoutInflater layoutInflater) {
        // Inflates with no parent, so the caller must place the detached root.
        return inflate(layoutInflater, null, false);
    }

    public static FragmentPlaceSearchBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // The inflater never attaches. addView below does, which needs a non-null viewGroup
        // whenever z is true.
        View inflate = layoutInflater.inflate(R.layout.fragment_place_search, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static FragmentPlaceSearchBinding bind(View view) {
        // i records each id before it is searched. Example: if only query is absent, the eight
        // earlier lookups succeed, i holds R.id.query, and the exception names query.
        int i = R.id.clear;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.clear);
        if (imageView != null) {
            i = R.id.close;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.close);
            if (textView != null) {
                i = R.id.empty;
                // The null check comes before the nested bind, so an absent empty view is reported
                // under R.id.empty and is never passed to LayoutPlaceSearchEmptyBinding.bind.
                View emptyView = ViewBindings.findChildViewById(view, R.id.empty);
                if (emptyView != null) {
                    // The nested bind runs before the error lookup and every later one. If it
                    // throws, none of those ids are checked and i still holds R.id.empty.
                    LayoutPlaceSearchEmptyBinding bind = LayoutPlaceSearchEmptyBinding.bind(emptyView);
                    i = R.id.error;
                    ErrorView errorView = (ErrorView) ViewBindings.findChildViewById(view, R.id.error);
                    if (errorView != null) {
                        i = R.id.guide_begin;
                        Guideline guideline = (Guideline) ViewBindings.findChildViewById(view, R.id.guide_begin);
                        if (guideline != null) {
                            i = R.id.guide_end;
                            Guideline guideline2 = (Guideline) ViewBindings.findChildViewById(view, R.id.guide_end);
                            if (guideline2 != null) {
                                i = R.id.header;
                                View headerView = ViewBindings.findChildViewById(view, R.id.header);
                                if (headerView != null) {
                                    i = R.id.list;
                                    RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.list);
                                    if (recyclerView != null) {
                                        i = R.id.query;
                                        EditText editText = (EditText) ViewBindings.findChildViewById(view, R.id.query);
                                        if (editText != null) {
                                            // The root is cast rather than looked up, so a root of
                                            // another type throws ClassCastException after all
                                            // nine lookups have passed.
                                            return new FragmentPlaceSearchBinding((ConstraintLayout) view, imageView, textView, bind, errorView, guideline, guideline2, headerView, recyclerView, editText);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only through a null lookup, with i holding the failing id, whose
        // package-qualified resource name ends the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
