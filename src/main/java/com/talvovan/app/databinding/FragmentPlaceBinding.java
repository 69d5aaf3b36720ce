/*
 * Inflates the place screen, whose root is a MotionLayout, and keeps typed references to eighteen
 * required descendants. The root is exposed both through getRoot and through the public
 * motionLayout field. Both inflate overloads funnel into bind, which looks up the descendants one
 * at a time in a fixed order and either returns the populated holder or throws, naming the first
 * absent id. Instances hold only these final references, so every later state change happens on
 * the views themselves.
 */
package com.talvovan.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvovan.app.view.PointAddressView;
import com.talvovan.client.R;
import com.talvovan.uikit.AddressPickerView;
import com.talvovan.uikit.ErrorView;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public final class FragmentPlaceBinding implements ViewBinding {
    public final AddressPickerView addressPicker;
    public final ImageView back;
    public final FragmentContainerView bottomSheetContainer;
    public final FragmentContainerView categoryContainer;
    /**
     * Refers to the same object as rootView, because bind passes the cast root for both
     * parameters. Transitions or settings applied through this field therefore act on the whole
     * screen root.
     */
    public final MotionLayout motionLayout;
    public final ImageView deliverInformation;
    public final LinearLayout deliveryFavoriteLayout;
    public final TextView desc;
    public final ErrorView error;
    public final ImageView favorite;
    /**
     * A ConstraintLayout Group references other views by id instead of containing them, and a
     * visibility change on the group is applied to every view it references.
     */
    public final Group groupSuccess;
    /**
     * Guidelines are zero-size anchors for ConstraintLayout constraints. Moving one at runtime
     * shifts every view constrained to it.
     */
    public final Guideline guideBegin;
    public final Guideline guideEnd;
    public final FragmentContainerView layoutTypeContainer;
    public final TextView name;
    public final ConstraintLayout nameLayout;
    public final PointAddressView outOfReach;
    public final MaterialProgressBar progress;
    /**
     * The root itself. Callers get it through getRoot, typed as MotionLayout.
     */
    private final MotionLayout rootView;
    public final RecyclerView storiesList;

    /**
     * Several parameters share a type: three ImageViews, three FragmentContainerViews, two
     * TextViews and two Guidelines. An argument swapped among them in bind would still compile and
     * silently bind the wrong view, so keep the call in bind in step with this order and with the
     * assignments below.
     */
    private FragmentPlaceBinding(MotionLayout motionLayout, AddressPickerView addressPickerView, ImageView imageView, FragmentContainerView fragmentContainerView, FragmentContainerView fragmentContainerView2, MotionLayout motionLayout2, ImageView imageView2, LinearLayout linearLayout, TextView textView, ErrorView errorView, ImageView imageView3, Group group, Guideline guideline, Guideline guideline2, FragmentContainerView fragmentContainerView3, TextView textView2, ConstraintLayout constraintLayout, PointAddressView pointAddressView, MaterialProgressBar materialProgressBar, RecyclerView recyclerView) {
        this.rootView = motionLayout;
        this.addressPicker = addressPickerView;
        this.back = imageView;
        this.bottomSheetContainer = fragmentContainerView;
        this.categoryContainer = fragmentContainerView2;
        this.motionLayout = motionLayout2;
        this.deliverInformation = imageView2;
        this.deliveryFavoriteLayout = linearLayout;
        this.desc = textView;
        this.error = errorView;
        this.favorite = imageView3;
        this.groupSuccess = group;
        this.guideBegin = guideline;
        this.guideEnd = guideline2;
        this.layoutTypeContainer = fragmentContainerView3;
        this.name = textView2;
        this.nameLayout = constraintLayout;
        this.outOfReach = pointAddressView;
        this.progress = materialProgressBar;
        this.storiesList = recyclerView;
    }

    @Override // androidx.viewbinding.ViewBinding
    public MotionLayout getRoot() {
        return this.rootView;
    }

    public static FragmentPlaceBinding inflate(LayoutInflater layoutInflater) {
        // Inflates without a parent or attaching. The returned root is detached, and its XML
        // layout attributes have no container to be resolved against.
        return inflate(layoutInflater, null, false);
    }

    public static FragmentPlaceBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // Attaching is never delegated to the inflater. The optional addView below does it, and
        // requires a non-null viewGroup whenever z is true.
        View inflate = layoutInflater.inflate(R.layout.fragment_place, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static FragmentPlaceBinding bind(View view) {
        // Each step stores the id about to be searched in i and then calls findChildViewById; a
        // null result skips every remaining nested check and drops to the throw at the end, which
        // reports i. Example: if group_success is absent, the nine lookups before it succeed, i
        // holds R.id.group_success, and the message ends with that id's resource name. guide_begin
        // and every later id are then never checked.
        int i = R.id.addressPicker;
        // Each found view is cast to its field type, so a view carrying the right id but a
        // different class throws ClassCastException here rather than the missing-view exception.
        AddressPickerView addressPickerView = (AddressPickerView) ViewBindings.findChildViewById(view, R.id.addressPicker);
        if (addressPickerView != null) {
            i = R.id.back;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.back);
            if (imageView != null) {
                i = R.id.bottomSheetContainer;
                FragmentContainerView fragmentContainerView = (FragmentContainerView) ViewBindings.findChildViewById(view, R.id.bottomSheetContainer);
                if (fragmentContainerView != null) {
                    i = R.id.categoryContainer;
                    FragmentContainerView fragmentContainerView2 = (FragmentContainerView) ViewBindings.findChildViewById(view, R.id.categoryContainer);
                    if (fragmentContainerView2 != null) {
                        // The root is taken by casting rather than by id lookup, since
                        // findChildViewById searches only descendants. i is left unchanged because
                        // a failed cast throws ClassCastException and never reaches the message
                        // that uses i.
                        MotionLayout motionLayout = (MotionLayout) view;
                        i = R.id.deliver_information;
                        ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, R.id.deliver_information);
                        if (imageView2 != null) {
                            i = R.id.delivery_favorite_layout;
                            LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.delivery_favorite_layout);
                            if (linearLayout != null) {
                                i = R.id.desc;
                                TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.desc);
                                if (textView != null) {
                                    i = R.id.error;
                                    ErrorView errorView = (ErrorView) ViewBindings.findChildViewById(view, R.id.error);
                                    if (errorView != null) {
                                        i = R.id.favorite;
                                        ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(view, R.id.favorite);
                                        if (imageView3 != null) {
                                            i = R.id.group_success;
                                            // Unlike the views around it, this lookup returns a
                                            // helper with no drawing of its own. The null check
                                            // still applies, so the layout must declare the group
                                            // under this id.
                                            Group group = (Group) ViewBindings.findChildViewById(view, R.id.group_success);
                                            if (group != null) {
                                                i = R.id.guide_begin;
                                                Guideline guideline = (Guideline) ViewBindings.findChildViewById(view, R.id.guide_begin);
                                                if (guideline != null) {
                                                    i = R.id.guide_end;
                                                    Guideline guideline2 = (Guideline) ViewBindings.findChildViewById(view, R.id.guide_end);
                                                    if (guideline2 != null) {
                                                        i = R.id.layout_type_container;
                                                        FragmentContainerView fragmentContainerView3 = (FragmentContainerView) ViewBindings.findChildViewById(view, R.id.layout_type_container);
                                                        if (fragmentContainerView3 != null) {
                                                            i = R.id.name;
                                                            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.name);
                                                            if (textView2 != null) {
                                                                i = R.id.name_layout;
                                                                ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.name_layout);
                                                                if (constraintLayout != null) {
                                                                    i = R.id.outOfReach;
                                                                    PointAddressView pointAddressView = (PointAddressView) ViewBindings.findChildViewById(view, R.id.outOfReach);
                                                                    if (pointAddressView != null) {
                                                                        i = R.id.progress;
                                                                        MaterialProgressBar materialProgressBar = (MaterialProgressBar) ViewBindings.findChildViewById(view, R.id.progress);
                                                                        if (materialProgressBar != null) {
                                                                            i = R.id.storiesList;
                                                                            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.storiesList);
                                                                            if (recyclerView != null) {
                                                                                // Reached only when all eighteen lookups returned
                                                                                // non-null, so every public field of a returned
                                                                                // instance is non-null. motionLayout is passed
                                                                                // twice: once as the root and once for the public
                                                                                // field.
                                                                                return new FragmentPlaceBinding(motionLayout, addressPickerView, imageView, fragmentContainerView, fragmentContainerView2, motionLayout, imageView2, linearLayout, textView, errorView, imageView3, group, guideline, guideline2, fragmentContainerView3, textView2, constraintLayout, pointAddressView, materialProgressBar, recyclerView);
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // i holds an R.id constant on every path that reaches here, so getResourceName resolves
        // it. The message reads "Missing required view with ID: " followed by the
        // package-qualified id name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
