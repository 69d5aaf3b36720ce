/*
 * Binds the support chat fragment layout, a LinearLayout root that holds a progress bar, a toolbar
 * and a WebView. The inflate overloads inflate that layout and pass it to bind. bind first takes
 * the root itself as content and then looks up the three children in order. The first child that
 * is missing ends the lookup, and its resource name is reported in a NullPointerException.
 */
package com.talvovan.supportchat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import supportchat.SupportChatLayouts;
import supportchat.SupportChatViewIds;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public final class FragmentSupportChatBinding implements ViewBinding {
    private final LinearLayout root;
    public final LinearLayout content;

    public final MaterialProgressBar progressBar;

    public final Toolbar toolbar;

    public final WebView webView;

    private FragmentSupportChatBinding(LinearLayout rootView, LinearLayout content,
                                       MaterialProgressBar progressBar, Toolbar toolbar,
                                       WebView webView) {
        this.root = rootView;
        this.content = content;
        this.progressBar = progressBar;
        this.toolbar = toolbar;
        this.webView = webView;
    }

    @NonNull
    public static FragmentSupportChatBinding bind(@NonNull View rootView) {
        // content is the root itself. It is cast before any lookup, so a root that is not a
        // LinearLayout fails with ClassCastException before any missing child could be reported.
        LinearLayout content = (LinearLayout) rootView;
        // id keeps the last ID tried. Each lookup runs only after the one before it succeeded, so
        // if the toolbar is missing, the message names toolbar and the web_view lookup never runs.
        int id;
        id = SupportChatViewIds.progress_bar;
        MaterialProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
        if (progressBar != null) {
            id = SupportChatViewIds.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar != null) {
                id = SupportChatViewIds.web_view;
                WebView webView = ViewBindings.findChildViewById(rootView, id);
                if (webView != null) {
                    // The same root object is passed as both rootView and content.
                    return new FragmentSupportChatBinding((LinearLayout) rootView, content,
                            progressBar, toolbar, webView);
                }
            }
        }
        // getResourceName turns the failed int ID into its package:type/entry name for the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static FragmentSupportChatBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static FragmentSupportChatBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The layout is inflated with parent but without attaching. The view is added to parent
        // only if attachToParent is true, which then requires parent to be non-null.
        View view = inflater.inflate(SupportChatLayouts.fragment_support_chat, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }
}
