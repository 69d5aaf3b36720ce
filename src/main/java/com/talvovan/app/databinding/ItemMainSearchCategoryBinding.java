/*
 * Binds item_main_search_category, a layout made of one TextView that bind uses as both the root
 * and category.
 */
package com.talvovan.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talvovan.client.R;

public final class ItemMainSearchCategoryBinding implements ViewBinding {
	@NonNull
	private final TextView rootView;

	@NonNull
	public final TextView category;

	private ItemMainSearchCategoryBinding(@NonNull TextView rootView,
			@NonNull TextView category) {
		this.rootView = rootView;
		this.category = category;
	}

	@Override
	@NonNull
	public TextView getRoot() {
		return rootView;
	}

	@NonNull
	public static ItemMainSearchCategoryBinding inflate(@NonNull LayoutInflater inflater) {
		// No parent, so the root is inflated without container layout params and left detached.
		return inflate(inflater, null, false);
	}

	@NonNull
	public static ItemMainSearchCategoryBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		View root = inflater.inflate(R.layout.item_main_search_category, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static ItemMainSearchCategoryBinding bind(@NonNull View rootView) {
		// Rejects null up front, because the cast below accepts null and would produce a binding
		// with null fields.
		if (rootView == null) {
			throw new NullPointerException("rootView");
		}

		// category is the root itself. Any root other than a TextView fails this cast with
		// ClassCastException.
		TextView category = (TextView) rootView;

		return new ItemMainSearchCategoryBinding((TextView) rootView, category);
	}
}
