/*
 * Inflates a FrameLayout-rooted layout and binds its two required children, a basket button and a
 * fragment container, throwing if either id is absent.
 */
package com.talvovan.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentContainerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvovan.client.R;
import com.talvovan.uikit.BasketButtonView;

public final class FragmentPlaceChainBinding implements ViewBinding {
    public final BasketButtonView basketButton;
    public final FragmentContainerView container;
    /**
     * Private. Callers reach it only through getRoot, which returns it typed as FrameLayout.
     */
    private final FrameLayout rootView;

    private FragmentPlaceChainBinding(FrameLayout frameLayout, BasketButtonView basketButtonView, FragmentContainerView fragmentContainerView) {
        this.rootView = frameLayout;
        this.basketButton = basketButtonView;
        this.container = fragmentContainerView;
    }

    @Override // androidx.viewbinding.ViewBinding
    public FrameLayout getRoot() {
        return this.rootView;
    }

    public static FragmentPlaceChainBinding inflate(LayoutInflater layoutInflater) {
        // Inflates with no parent, so the root stays detached and its XML layout attributes have
        // no container to be resolved against.
        return inflate(layoutInflater, null, false);
    }

    public static FragmentPlaceChainBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // The inflater is never asked to attach. When z is true, addView below does it, so
        // viewGroup must then be non-null.
        View inflate = layoutInflater.inflate(R.layout.fragment_place_chain, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static FragmentPlaceChainBinding bind(View view) {
        // i holds the id being searched. If basketButton is missing, the container lookup is
        // skipped and the exception names basketButton; if only container is missing, i has moved
        // on and names container.
        int i = R.id.basketButton;
        BasketButtonView basketButtonView = (BasketButtonView) ViewBindings.findChildViewById(view, R.id.basketButton);
        if (basketButtonView != null) {
            i = R.id.container;
            FragmentContainerView fragmentContainerView = (FragmentContainerView) ViewBindings.findChildViewById(view, R.id.container);
            if (fragmentContainerView != null) {
                // The root is cast, not looked up, so a root of another type throws
                // ClassCastException.
                return new FragmentPlaceChainBinding((FrameLayout) view, basketButtonView, fragmentContainerView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
