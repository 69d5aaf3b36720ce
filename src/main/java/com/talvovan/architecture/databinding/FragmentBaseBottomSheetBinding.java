/*
 * View binding for the base bottom-sheet layout: inflates it and looks up its two required
 * FrameLayout children. If either is missing, it throws a NullPointerException that names the
 * first missing ID.
 */
package com.talvovan.architecture.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import architecture.ArchitectureIds;
import architecture.ArchitectureLayouts;

public final class FragmentBaseBottomSheetBinding implements ViewBinding {
    private final CoordinatorLayout root;

    public final FrameLayout bottomSheetContainer;

    public final FrameLayout contentContainer;

    private FragmentBaseBottomSheetBinding(CoordinatorLayout root, FrameLayout bottomSheetContainer, FrameLayout contentContainer) {
        this.root = root;
        this.bottomSheetContainer = bottomSheetContainer;
        this.contentContainer = contentContainer;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return root;
    }

    public static FragmentBaseBottomSheetBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentBaseBottomSheetBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The layout is inflated unattached and added by hand, so bind always gets the layout's
        // own root; attachToParent true needs a non-null parent.
        View root = inflater.inflate(ArchitectureLayouts.FRAGMENT_BASE_BOTTOM_SHEET, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentBaseBottomSheetBinding bind(View view) {
        int id;
        // id always holds the ID last searched, so leaving the block by break reports exactly the
        // lookup that failed.
        missingId: {
            id = ArchitectureIds.BOTTOM_SHEET_CONTAINER;
            FrameLayout bottomSheetContainer = ViewBindings.findChildViewById(view, id);
            if (bottomSheetContainer == null) {
                break missingId;
            }

            id = ArchitectureIds.CONTENT_CONTAINER;
            FrameLayout contentContainer = ViewBindings.findChildViewById(view, id);
            if (contentContainer == null) {
                break missingId;
            }

            // The root itself must be a CoordinatorLayout; any other type fails the cast here.
            return new FragmentBaseBottomSheetBinding((CoordinatorLayout) view, bottomSheetContainer, contentContainer);
        }
        // Reached only through a break; getResourceName turns the numeric ID into its resource
        // name for the message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
