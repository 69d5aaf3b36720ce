/*
 * Inflates the place-list screen, rooted in a MotionLayout, and binds eight required descendants:
 * an address picker, a category header, a content frame, an error view, a progress bar and three
 * RecyclerViews. The root is reachable both through getRoot and through the public motionLayout
 * field. Both inflate overloads funnel into bind, which resolves the ids in a fixed order and
 * either builds the immutable holder or throws, naming the first missing id.
 */
package com.talvovan.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvovan.client.R;
import com.talvovan.uikit.AddressPickerView;
import com.talvovan.uikit.CategoryHeaderView;
import com.talvovan.uikit.ErrorView;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public final class FragmentPlaceListBinding implements ViewBinding {
    public final AddressPickerView addressPicker;
    public final CategoryHeaderView categoryHeader;
    public final FrameLayout content;
    /**
     * The same object as rootView, because bind casts the root once and passes it for both
     * parameters.
     */
    public final MotionLayout motionLayout;
    public final ErrorView errorBanners;
    public final RecyclerView placeList;
    public final MaterialProgressBar progress;
    private final MotionLayout rootView;
    public final RecyclerView storiesList;
    public final RecyclerView tagsList;

    /**
     * Three RecyclerView parameters arrive in the order placeList, storiesList, tagsList. Since
     * they share a type, a swapped argument in bind would compile and silently bind the wrong list
     * to a field.
     */
    private FragmentPlaceListBinding(MotionLayout motionLayout, AddressPickerView addressPickerView, CategoryHeaderView categoryHeaderView, FrameLayout frameLayout, MotionLayout motionLayout2, ErrorView errorView, RecyclerView recyclerView, MaterialProgressBar materialProgressBar, RecyclerView recyclerView2, RecyclerView recyclerView3) {
        this.rootView = motionLayout;
        this.addressPicker = addressPickerView;
        this.categoryHeader = categoryHeaderView;
        this.content = frameLayout;
        this.motionLayout = motionLayout2;
        this.errorBanners = errorView;
        this.placeList = recyclerView;
        this.progress = materialProgressBar;
        this.storiesList = recyclerView2;
        this.tagsList = recyclerView3;
    }

    @Override // androidx.viewbinding.ViewBinding
    public MotionLayout getRoot() {
        return this.rootView;
    }

    public static FragmentPlaceListBinding inflate(LayoutInflater layoutInflater) {
        // Inflates with a null parent and no attaching, so the root is returned detached.
        return inflate(layoutInflater, null, false);
    }

    public static FragmentPlaceListBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // Attaching is never left to the inflater. addView below performs it and needs a non-null
        // viewGroup whenever z is true.
        View inflate = layoutInflater.inflate(R.layout.fragment_place_list, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static FragmentPlaceListBinding bind(View view) {
        // i is updated before every lookup so the final exception can report the id that failed.
        // Example: if errorBanners is absent, addressPicker, categoryHeader and content resolve
        // and the root is cast, then i holds R.id.errorBanners and the message names it. placeList
        // and every later id are never checked.
        int i = R.id.addressPicker;
        AddressPickerView addressPickerView = (AddressPickerView) ViewBindings.findChildViewById(view, R.id.addressPicker);
        if (addressPickerView != null) {
            i = R.id.categoryHeader;
            CategoryHeaderView categoryHeaderView = (CategoryHeaderView) ViewBindings.findChildViewById(view, R.id.categoryHeader);
            if (categoryHeaderView != null) {
                i = R.id.content;
                FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, R.id.content);
                if (frameLayout != null) {
                    // The root is cast rather than searched for, since findChildViewById covers
                    // only descendants. i is not changed because a failed cast throws
                    // ClassCastException rather than the missing-view exception.
                    MotionLayout motionLayout = (MotionLayout) view;
                    i = R.id.errorBanners;
                    ErrorView errorView = (ErrorView) ViewBindings.findChildViewById(view, R.id.errorBanners);
                    if (errorView != null) {
                        i = R.id.placeList;
                        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.placeList);
                        if (recyclerView != null) {
                            i = R.id.progress;
                            MaterialProgressBar materialProgressBar = (MaterialProgressBar) ViewBindings.findChildViewById(view, R.id.progress);
                            if (materialProgressBar != null) {
                                i = R.id.storiesList;
                                RecyclerView recyclerView2 = (RecyclerView) ViewBindings.findChildViewById(view, R.id.storiesList);
                                if (recyclerView2 != null) {
                                    i = R.id.tagsList;
                                    RecyclerView recyclerView3 = (RecyclerView) ViewBindings.findChildViewById(view, R.id.tagsList);
                                    if (recyclerView3 != null) {
                                        // Reached only when all eight lookups succeeded, so every
                                        // public field of a returned binding is non-null.
                                        return new FragmentPlaceListBinding(motionLayout, addressPickerView, categoryHeaderView, frameLayout, motionLayout, errorView, recyclerView, materialProgressBar, recyclerView2, recyclerView3);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // i holds an R.id constant on every path that reaches here. The message is "Missing
        // required view with ID: " followed by that id's package-qualified resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
