/*
 * Binds the stories block item layout, a ConstraintLayout root that holds buttons, images, two tap
 * zones, two progress bars, an error view, an overlay and a cover. Callers either use an inflate
 * overload or call bind on a view they already inflated. bind looks up twelve required children in
 * a fixed order and builds the holder only when every one is found. If a lookup fails, the chain
 * stops there and the resource name of that ID goes into a NullPointerException message. All view
 * fields are public and final, so a holder stays tied to the views found at bind time.
 */
package com.talvovan.stories.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.stories.StoriesLayouts;
import stories.StoriesViewIds;

import com.talvovan.uikit.ErrorView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import pt.tornelas.segmentedprogressbar.SegmentedProgressBar;

public final class ItemStoriesBlockBinding implements ViewBinding {
    /**
     * Returned by getRoot; bind fills it with the same object it casts for content.
     */
    private final ConstraintLayout root;

    public final MaterialButton button;

    public final Guideline guideline;

    public final ImageView icon;

    public final View tapLeft;

    public final View tapRight;

    public final MaterialProgressBar progressBar;

    // Прогресс бар для stories(сегментированный)
    public final SegmentedProgressBar segmentedProgress;

    public final ErrorView errorView;

    public final View overlay;

    public final ShapeableImageView cover;
    /**
     * A separate child found by ID, unlike content, which is the root view itself.
     */
    public final ConstraintLayout container;

    /**
     * Not looked up as a child: bind casts rootView to ConstraintLayout and stores it here, so
     * content and root always refer to the same view.
     */
    public final ConstraintLayout content;
    public final ImageView image;

    /**
     * Parameters are in a different order from the field declarations. The only caller is bind,
     * which passes them by position, so any reordering here must be matched in the call there.
     */
    private ItemStoriesBlockBinding(ConstraintLayout rootView,
                                    MaterialButton button,
                                    ImageView image,
                                    Guideline guideline,
                                    ConstraintLayout container,
                                    ConstraintLayout content, ImageView icon,
                                    View tapLeft,
                                    View tapRight,
                                    MaterialProgressBar progressBar,
                                    SegmentedProgressBar segmentedProgress,
                                    ErrorView errorView,
                                    View overlay,
                                    ShapeableImageView cover) {
        this.root = rootView;
        this.button = button;
        this.image = image;
        this.guideline = guideline;
        this.container = container;
        this.content = content;
        this.icon = icon;
        this.tapLeft = tapLeft;
        this.tapRight = tapRight;
        this.progressBar = progressBar;
        this.segmentedProgress = segmentedProgress;
        this.errorView = errorView;
        this.overlay = overlay;
        this.cover = cover;
    }

    /**
     * Checks the children one at a time, each inside the success branch of the check before it, so
     * no lookup runs after a failure.
     */
    @NonNull
    public static ItemStoriesBlockBinding bind(@NonNull View rootView) {
        // id always holds the ID of the last lookup that was attempted. Because each lookup runs
        // only after the previous one succeeded, on failure it names the first missing view. For
        // example, if button and image are found but guideline is null, the exception names the
        // guideline resource.
        int id;
        id = StoriesViewIds.button;
        MaterialButton button = ViewBindings.findChildViewById(rootView, id);
        if (button != null) {
            id = StoriesViewIds.image;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image != null) {
                id = StoriesViewIds.guideline;
                Guideline guideline = ViewBindings.findChildViewById(rootView, id);
                if (guideline != null) {
                    id = StoriesViewIds.container;
                    ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
                    if (container != null) {
                        // The root is cast only after container has been found, so a root that is
                        // not a ConstraintLayout throws ClassCastException at this point rather
                        // than at the start of bind.
                        ConstraintLayout content = (ConstraintLayout) rootView;
                        id = StoriesViewIds.icon;
                        ImageView icon = ViewBindings.findChildViewById(rootView, id);
                        if (icon != null) {
                            id = StoriesViewIds.tap_left;
                            View tapLeft = ViewBindings.findChildViewById(rootView, id);
                            if (tapLeft != null) {
                                id = StoriesViewIds.tap_right;
                                View tapRight = ViewBindings.findChildViewById(rootView, id);
                                if (tapRight != null) {
                                    id = StoriesViewIds.progress_bar;
                                    MaterialProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
                                    if (progressBar != null) {
                                        id = StoriesViewIds.segmented_progress;
                                        SegmentedProgressBar segmentedProgress = ViewBindings.findChildViewById(rootView, id);
                                        if (segmentedProgress != null) {
                                            id = StoriesViewIds.error_view;
                                            ErrorView errorView = ViewBindings.findChildViewById(rootView, id);
                                            if (errorView != null) {
                                                id = StoriesViewIds.overlay;
                                                View overlay = ViewBindings.findChildViewById(rootView, id);
                                                if (overlay != null) {
                                                    id = StoriesViewIds.cover;
                                                    ShapeableImageView cover = ViewBindings.findChildViewById(rootView, id);
                                                    if (cover != null) {
                                                        // The cast root is passed twice, once as rootView
                                                        // and once as content, so getRoot() and content
                                                        // return the same view.
                                                        return new ItemStoriesBlockBinding(
                                                                (ConstraintLayout) rootView,
                                                                button,
                                                                image,
                                                                guideline,
                                                                container,
                                                                content,
                                                                icon,
                                                                tapLeft,
                                                                tapRight,
                                                                progressBar,
                                                                segmentedProgress,
                                                                errorView,
                                                                overlay,
                                                                cover);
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
        // Reached only when some lookup returned null. getResourceName turns the stored int ID
        // into its full package:type/entry name, so the message shows a readable name instead of a
        // number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflates without a parent, so no layout params come from a container and the view is never
     * attached.
     */
    @NonNull
    public static ItemStoriesBlockBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ItemStoriesBlockBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with parent but attach false gives the view layout params from parent. It is
        // added to parent afterwards only if attachToParent is set, which then needs a non-null
        // parent. The view is then passed through the same bind checks.
        View view = inflater.inflate(StoriesLayouts.item_stories_block, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }
}
