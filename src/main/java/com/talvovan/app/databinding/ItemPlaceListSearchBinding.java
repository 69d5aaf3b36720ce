/*
 * Gives typed access to the item_place_list_search layout: a LinearLayout root with a filter
 * LinearLayout, two TextViews and a search field. bind looks up filter, filterCounter and
 * filterText, then casts the root. It then finds the searchField view and wraps it in an
 * ItemRestaurantSearchBinding, which the outer binding keeps as a field. Both inflate overloads
 * end in bind, and the root is exposed through getRoot and container.
 */
package com.talvovan.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvovan.client.R;

public final class ItemPlaceListSearchBinding implements ViewBinding {

    private final LinearLayout rootView;

    public final LinearLayout filter;

    public final TextView filterCounter;

    public final TextView filterText;

    /**
     * Same object as rootView.
     */
    public final LinearLayout container;

    /**
     * Holds a nested binding rather than a plain view, so the search field's views are reached
     * through it.
     */
    public final ItemRestaurantSearchBinding searchField;

    private ItemPlaceListSearchBinding(
        @NonNull LinearLayout rootView,
        @NonNull LinearLayout filter,
        @NonNull TextView filterCounter,
        @NonNull TextView filterText,
        @NonNull LinearLayout container,
        @NonNull ItemRestaurantSearchBinding searchField
    ) {
        this.rootView = rootView;
        this.filter = filter;
        this.filterCounter = filterCounter;
        this.filterText = filterText;
        this.container = container;
        this.searchField = searchField;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemPlaceListSearchBinding bind(@NonNull View rootView) {
        // A missing child view breaks out to the exception below.
        int id;
        missingId: {
            id = R.id.filter;
            LinearLayout filter = ViewBindings.findChildViewById(rootView, id);
            if (filter == null) {
                break missingId;
            }

            id = R.id.filterCounter;
            TextView filterCounter = ViewBindings.findChildViewById(rootView, id);
            if (filterCounter == null) {
                break missingId;
            }

            id = R.id.filterText;
            TextView filterText = ViewBindings.findChildViewById(rootView, id);
            if (filterText == null) {
                break missingId;
            }

            // The cast comes after three lookups but before searchField, so a wrong root type is
            // reported only when those three children exist.
            LinearLayout container = (LinearLayout) rootView;

            id = R.id.searchField;
            // Fetched as a plain View, because typed access comes from the nested binding built
            // below.
            View searchField = ViewBindings.findChildViewById(rootView, id);
            if (searchField == null) {
                break missingId;
            }

            // Built only once all the outer lookups have succeeded, from the view found for
            // R.id.searchField.
            ItemRestaurantSearchBinding binding_searchField = ItemRestaurantSearchBinding.bind(searchField);

            return new ItemPlaceListSearchBinding(container, filter, filterCounter, filterText, container,
                binding_searchField);
        }
        // id still holds whichever of the four IDs failed. For example, it holds R.id.filterText
        // if filter and filterCounter were found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ItemPlaceListSearchBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and does not attach the view.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemPlaceListSearchBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // The layout is inflated detached, and attachToParent true requires a non-null parent for
        // addView.
        View root = inflater.inflate(R.layout.item_place_list_search, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
