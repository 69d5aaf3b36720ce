/*
 * Wraps a layout whose root is a MainScreenNotificationView. The binding holds that one view under
 * two names, and bind only checks for null and casts.
 */
package com.talvovan.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talvovan.app.view.MainScreenNotificationView;
import com.talvovan.client.R;

public final class ItemPlacePromocodeBinding implements ViewBinding {

    private final MainScreenNotificationView rootView;
    /**
     * Same object as rootView.
     */
    public final MainScreenNotificationView notificationView;

    private ItemPlacePromocodeBinding(@NonNull MainScreenNotificationView rootView,
        @NonNull MainScreenNotificationView notificationView) {
        this.rootView = rootView;
        this.notificationView = notificationView;
    }

    @NonNull
    @Override
    public MainScreenNotificationView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemPlacePromocodeBinding bind(@NonNull View rootView) {
        // The cast alone would let null through and leave both fields null, so null is rejected
        // here.
        if (rootView == null)
            throw new NullPointerException("rootView");

        // Throws ClassCastException when the root is any other view type.
        MainScreenNotificationView notificationView = (MainScreenNotificationView) rootView;
        return new ItemPlacePromocodeBinding(notificationView, notificationView);
    }

    @NonNull
    public static ItemPlacePromocodeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemPlacePromocodeBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // The layout is inflated detached. addView runs only on request, and then it needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.item_place_promocode, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
