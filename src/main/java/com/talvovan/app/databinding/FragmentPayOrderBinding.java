/*
 * Inflates the pay-order layout and keeps typed references to its LinearLayout root and five
 * required children, so callers reach the pay button, container, list, progress bar and toolbar
 * without their own lookups. Both inflate overloads end in bind. bind resolves every child by id
 * and either builds the immutable holder or throws, naming the first id it could not find.
 */
package com.talvovan.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvovan.app.view.PayButton;
import com.talvovan.client.R;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public final class FragmentPayOrderBinding implements ViewBinding {
    public final PayButton btPay;
    public final FrameLayout container;
    public final RecyclerView list;
    public final MaterialProgressBar progress;
    /**
     * Private. Callers reach it through getRoot, which narrows the ViewBinding return type to
     * LinearLayout.
     */
    private final LinearLayout rootView;
    public final Toolbar toolbar;

    private FragmentPayOrderBinding(LinearLayout linearLayout, PayButton payButton, FrameLayout frameLayout, RecyclerView recyclerView, MaterialProgressBar materialProgressBar, Toolbar toolbar2) {
        this.rootView = linearLayout;
        this.btPay = payButton;
        this.container = frameLayout;
        this.list = recyclerView;
        this.progress = materialProgressBar;
        this.toolbar = toolbar2;
    }

    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static FragmentPayOrderBinding inflate(LayoutInflater layoutInflater) {
        // With a null parent, the root's layout attributes are not resolved against any container,
        // and the view stays detached until the caller adds it.
        return inflate(layoutInflater, null, false);
    }

    public static FragmentPayOrderBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // The inflater is never asked to attach. Attaching happens through addView below, so a
        // true flag with a null viewGroup fails there with a NullPointerException.
        View inflate = layoutInflater.inflate(R.layout.fragment_pay_order, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static FragmentPayOrderBinding bind(View view) {
        // i is set to each id just before its lookup, so when a lookup returns null the exception
        // names that first missing view, and later ids go unchecked. For example, a missing
        // toolbar makes the message end with the resource name of R.id.toolbar.
        int i = R.id.btPay;
        PayButton payButton = (PayButton) ViewBindings.findChildViewById(view, R.id.btPay);
        if (payButton != null) {
            i = R.id.container;
            FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, R.id.container);
            if (frameLayout != null) {
                i = R.id.list;
                RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.list);
                if (recyclerView != null) {
                    i = R.id.progress;
                    MaterialProgressBar materialProgressBar = (MaterialProgressBar) ViewBindings.findChildViewById(view, R.id.progress);
                    if (materialProgressBar != null) {
                        i = R.id.toolbar;
                        Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, R.id.toolbar);
                        if (toolbar != null) {
                            // The root is cast rather than looked up, so a root of any other type
                            // throws ClassCastException instead of the missing-view exception.
                            return new FragmentPayOrderBinding((LinearLayout) view, payButton, frameLayout, recyclerView, materialProgressBar, toolbar);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
