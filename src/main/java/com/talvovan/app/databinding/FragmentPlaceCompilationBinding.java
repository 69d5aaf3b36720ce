/*
 * Inflates a ConstraintLayout-rooted compilation layout and binds six required children: a back
 * text view, a basket button, a list, an error view, a plain View divider and a progress bar. Both
 * inflate overloads end in bind. bind checks the ids in a fixed order and either builds the
 * immutable holder or throws, naming the first missing one.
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
import com.talvovan.uikit.BasketButtonView;
import com.talvovan.uikit.ErrorView;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public final class FragmentPlaceCompilationBinding implements ViewBinding {
    public final TextView back;
    public final BasketButtonView basketButton;
    public final RecyclerView compilationList;
    public final ErrorView error;
    private final ConstraintLayout rootView;
    public final MaterialProgressBar progress;
    /**
     * Declared after progress, but passed to the constructor before it.
     */
    public final View itemPridelinPlaceDivider;

    /**
     * The argument order differs from the field declaration order: the divider View comes before
     * the progress bar. Because View is a supertype, a progress bar passed in the divider slot
     * would still compile, so keep bind's call in step with this order.
     */
    private FragmentPlaceCompilationBinding(ConstraintLayout constraintLayout, TextView textView, BasketButtonView basketButtonView, RecyclerView recyclerView, ErrorView errorView, View view, MaterialProgressBar materialProgressBar) {
        this.rootView = constraintLayout;
        this.back = textView;
        this.basketButton = basketButtonView;
        this.compilationList = recyclerView;
        this.error = errorView;
        this.itemPridelinPlaceDivider = view;
        this.progress = materialProgressBar;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static FragmentPlaceCompilationBinding inflate(LayoutInflater layoutInflater) {
        // Inflates with no parent and no attaching, so the caller must place the returned root
        // itself.
        return inflate(layoutInflater, null, false);
    }

    public static FragmentPlaceCompilationBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // Attaching is done by addView below rather than by the inflater, which requires a
        // non-null viewGroup whenever z is true.
        View inflate = layoutInflater.inflate(R.layout.fragment_place_compilation, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static FragmentPlaceCompilationBinding bind(View view) {
        // i tracks the id being looked up. Example: if compilationList is absent, back and
        // basketButton resolve, i holds R.id.compilationList, and the exception names it. error,
        // the divider and progress are then never checked.
        int i = R.id.back;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.back);
        if (textView != null) {
            i = R.id.basketButton;
            BasketButtonView basketButtonView = (BasketButtonView) ViewBindings.findChildViewById(view, R.id.basketButton);
            if (basketButtonView != null) {
                i = R.id.compilationList;
                RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.compilationList);
                if (recyclerView != null) {
                    i = R.id.error;
                    ErrorView errorView = (ErrorView) ViewBindings.findChildViewById(view, R.id.error);
                    if (errorView != null) {
                        i = R.id.itemPridelinPlaceDivider;
                        // Kept as a plain View with no cast, so a view of any type carrying this
                        // id satisfies the lookup.
                        View divider = ViewBindings.findChildViewById(view, R.id.itemPridelinPlaceDivider);
                        if (divider != null) {
                            i = R.id.progress;
                            MaterialProgressBar materialProgressBar = (MaterialProgressBar) ViewBindings.findChildViewById(view, R.id.progress);
                            if (materialProgressBar != null) {
                                // The root is cast rather than looked up, so a root of another
                                // type throws ClassCastException.
                                return new FragmentPlaceCompilationBinding((ConstraintLayout) view, textView, basketButtonView, recyclerView, errorView, divider, materialProgressBar);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
