/*
 * Binds the fragment_shop_category layout: a ConstraintLayout root with seven required children,
 * among them two ImageViews, an ErrorView, a RecyclerView, a TextView and a MaterialProgressBar.
 * The inflate overloads create the view and hand it to bind. bind resolves the children in a fixed
 * order (back, error, header, list, name, progress, search) and throws a NullPointerException
 * naming the first id it cannot find.
 */
package com.talvovan.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvovan.client.R;
import com.talvovan.uikit.ErrorView;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public final class FragmentShopCategoryBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView back;

    @NonNull
    public final ErrorView error;

    @NonNull
    public final View header;

    @NonNull
    public final RecyclerView list;

    @NonNull
    public final TextView name;

    @NonNull
    public final MaterialProgressBar progress;

    @NonNull
    public final ImageView search;

    private FragmentShopCategoryBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView back,
                                        @NonNull ErrorView error, @NonNull View header, @NonNull RecyclerView list,
                                        @NonNull TextView name, @NonNull MaterialProgressBar progress,
                                        @NonNull ImageView search) {
        this.rootView = rootView;
        this.back = back;
        this.error = error;
        this.header = header;
        this.list = list;
        this.name = name;
        this.progress = progress;
        this.search = search;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentShopCategoryBinding inflate(@NonNull LayoutInflater inflater) {
        // Gives a detached root; the caller adds getRoot() to a container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentShopCategoryBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent, boolean attachToParent) {
        // attach is always false here so the returned view is the layout root that bind expects;
        // attaching is done separately below.
        View root = inflater.inflate(R.layout.fragment_shop_category, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentShopCategoryBinding bind(@NonNull View rootView) {
        // The id of the last lookup is kept so a missing view can be reported by name.
        int id;
        missingId: {
            // Lookups run in this order, so when several views are missing only the first one,
            // starting with back, is reported.
            id = R.id.back;
            // The cast throws ClassCastException if the view with this id has a different type.
            ImageView back = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (back == null) {
                break missingId;
            }

            id = R.id.error;
            ErrorView error = (ErrorView) ViewBindings.findChildViewById(rootView, id);
            if (error == null) {
                break missingId;
            }

            id = R.id.header;
            View header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }

            id = R.id.list;
            RecyclerView list = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (list == null) {
                break missingId;
            }

            id = R.id.name;
            TextView name = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            id = R.id.progress;
            // The view must be the MaterialProgressBar type from the imported library, not a
            // platform ProgressBar, or this cast fails.
            MaterialProgressBar progress = (MaterialProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }

            id = R.id.search;
            ImageView search = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (search == null) {
                break missingId;
            }

            return new FragmentShopCategoryBinding((ConstraintLayout) rootView, back, error, header,
                    list, name, progress, search);
        }
        // Reached only by a break; e.g. if name is absent, id is R.id.name and the message ends
        // with that entry's full package:type/entry resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
