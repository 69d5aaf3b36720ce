package com.talvovan.webview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import webview.WebviewIds;
import webview.WebviewLayouts;

import com.talvovan.uikit.ErrorView;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

/**
 * A view binding for the {@link WebviewLayouts#fragmentWebview} layout.
 */
public final class FragmentWebviewBinding implements ViewBinding {

    private final ConstraintLayout rootView;

    /**
     * AKA {@link WebviewIds#title}
     */
    public final TextView title;

    /**
     * AKA {@link WebviewIds#errorView}
     */
    public final ErrorView errorView;

    /**
     * AKA {@link WebviewIds#progressBar}
     */
    public final MaterialProgressBar progressBar;

    /**
     * AKA {@link WebviewIds#webView}
     */
    public final WebView webView;

    private FragmentWebviewBinding(
            ConstraintLayout rootView,
            TextView title,
            ErrorView errorView,
            MaterialProgressBar progressBar,
            WebView webView) {
        this.rootView = rootView;
        this.title = title;
        this.errorView = errorView;
        this.progressBar = progressBar;
        this.webView = webView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * The static function which is used to create instances of this binding, do not use directly.
     */
    public static FragmentWebviewBinding inflate(LayoutInflater inflater) {
        // Nothing is attached here; the caller adds the returned root wherever it is needed.
        return inflate(inflater, null /* root */, false /* attachToRoot */);
    }

    /**
     * The static function which is used to create instances of this binding, do not use directly.
     */
    public static FragmentWebviewBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false so parent only supplies layout parameters while the view is added
        // manually below; attachToParent true with a null parent fails at addView.
        View rootView = inflater.inflate(WebviewLayouts.fragmentWebview, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    /**
     * The static function which is used to create instances of this binding when they are attached
     * to existing views. Most people should not use this function, but instead use {@link #inflate}.
     */
    public static FragmentWebviewBinding bind(View rootView) {
        // The nested checks run title, error view, progress bar and web view in turn; the first
        // null falls through to the throw with id still naming that view.
        int id = WebviewIds.title;
        TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (title != null) {

            id = WebviewIds.errorView;
            ErrorView errorView = (ErrorView) ViewBindings.findChildViewById(rootView, id);
            if (errorView != null) {

                id = WebviewIds.progressBar;
                MaterialProgressBar progressBar = (MaterialProgressBar) ViewBindings
                        .findChildViewById(rootView, id);
                if (progressBar != null) {

                    id = WebviewIds.webView;
                    WebView webView = (WebView) ViewBindings.findChildViewById(rootView, id);
                    if (webView != null) {
                        // The root of this layout must be a ConstraintLayout, or this cast throws
                        // ClassCastException.
                        return new FragmentWebviewBinding((ConstraintLayout) rootView, title,
                                errorView, progressBar, webView);
                    }

                }
            }

        }

        // Reached only when one of the four lookups returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
