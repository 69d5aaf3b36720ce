package com.talvovan.welcome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.welcome.WelcomeIds;
import app.welcome.WelcomeLayouts;

import com.google.android.material.button.MaterialButton;

/**
 * A view binding for the {@link WelcomeLayouts#fragmentWelcome} layout.
 */
public final class FragmentWelcomeBinding implements ViewBinding {

    private final LinearLayout rootView;

    /**
     * AKA {@link WelcomeIds#title}
     */
    public final TextView title;

    /**
     * AKA {@link WelcomeIds#button}
     */
    public final MaterialButton button;

    /**
     * AKA {@link WelcomeIds#subtitle}
     */
    public final TextView subtitle;

    /**
     * AKA {@link WelcomeIds#icon}
     */
    public final ImageView icon;

    /**
     * AKA {@link WelcomeIds#progressBar}
     */
    public final ProgressBar progressBar;

    private FragmentWelcomeBinding(
            LinearLayout rootView,
            TextView title,
            MaterialButton button,
            TextView subtitle,
            ImageView icon,
            ProgressBar progressBar) {
        this.rootView = rootView;
        this.title = title;
        this.button = button;
        this.subtitle = subtitle;
        this.icon = icon;
        this.progressBar = progressBar;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * The static function which is used to create instances of this binding, do not use directly.
     */
    public static FragmentWelcomeBinding inflate(LayoutInflater inflater) {
        // With no parent, the root element's layout parameters are not resolved against a
        // container and nothing is attached.
        return inflate(inflater, null /* root */, false /* attachToRoot */);
    }

    /**
     * The static function which is used to create instances of this binding, do not use directly.
     */
    public static FragmentWelcomeBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always false so the returned view is the inflated root rather than
        // parent; attaching is done by addView only when asked.
        View rootView = inflater.inflate(WelcomeLayouts.fragmentWelcome, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    /**
     * The static function which is used to create instances of this binding when they are attached
     * to existing views. Most people should not use this function, but instead use {@link #inflate}.
     */
    public static FragmentWelcomeBinding bind(View rootView) {
        // Five required views are checked in the order title, button, subtitle, icon, progress
        // bar; id always holds the one being looked up, so a failed check leaves it naming the
        // first missing view.
        int id = WelcomeIds.title;
        TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (title != null) {

            id = WelcomeIds.button;
            MaterialButton button = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (button != null) {

                id = WelcomeIds.subtitle;
                TextView subtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (subtitle != null) {

                    id = WelcomeIds.icon;
                    ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
                    if (icon != null) {

                        id = WelcomeIds.progressBar;
                        ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
                        if (progressBar != null) {
                            // The layout's root must be a LinearLayout for this cast to succeed.
                            return new FragmentWelcomeBinding((LinearLayout) rootView, title, button,
                                    subtitle, icon, progressBar);
                        }

                    }
                }

            }
        }

        // An id unknown to the resources makes getResourceName throw instead of this exception.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
