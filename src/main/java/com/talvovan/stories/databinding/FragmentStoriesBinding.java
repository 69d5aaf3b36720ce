/*
 * Wraps the stories fragment layout, whose root view is itself a ViewPager2, so binding needs no
 * child lookups. Both inflate overloads inflate the layout and pass the view to bind, which checks
 * it for null, casts it and stores that one pager as both root and pager.
 */
package com.talvovan.stories.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import app.stories.StoriesLayouts;

public final class FragmentStoriesBinding implements ViewBinding {
    private final ViewPager2 root;

    // ViewPager2 для stories
    public final ViewPager2 pager;

    private FragmentStoriesBinding(ViewPager2 rootView, ViewPager2 pager) {
        this.root = rootView;
        this.pager = pager;
    }

    @NonNull
    public static FragmentStoriesBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The cast throws ClassCastException if the inflated root is not a ViewPager2; otherwise
        // the same object fills both fields.
        ViewPager2 pager = (ViewPager2) rootView;

        return new FragmentStoriesBinding(pager, pager);
    }

    @NonNull
    public static FragmentStoriesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    @Override
    public ViewPager2 getRoot() {
        return root;
    }

    @NonNull
    public static FragmentStoriesBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent,
                                                 boolean attachToParent) {
        // Inflating with parent but false lets the view take layout params from parent without
        // being attached; attaching is done separately and only on request, so attachToParent true
        // needs a non-null parent.
        View view = inflater.inflate(StoriesLayouts.fragment_stories, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }
}
