/*
 * Binds item_pridelin_place_divider, a layout whose root is a plain View used as the divider. bind
 * wraps that root with no lookups or casts.
 */
package com.talvovan.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talvovan.client.R;

public final class ItemPridelinPlaceDividerBinding implements ViewBinding {
	@NonNull
	private final View rootView;

	/**
	 * Same object as rootView. Any View type is accepted, since bind never casts.
	 */
	@NonNull
	public final View divider;

	private ItemPridelinPlaceDividerBinding(@NonNull View rootView, @NonNull View divider) {
		this.rootView = rootView;
		this.divider = divider;
	}

	@Override
	@NonNull
	public View getRoot() {
		return rootView;
	}

	@NonNull
	public static ItemPridelinPlaceDividerBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static ItemPridelinPlaceDividerBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// Passing parent with attach false gives the divider parent-based layout params, and
		// addView then attaches it only when asked.
		View root = inflater.inflate(R.layout.item_pridelin_place_divider, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static ItemPridelinPlaceDividerBinding bind(@NonNull View rootView) {
		// Without this check a null root would be stored in both fields, as nothing below
		// dereferences it.
		if (rootView == null) {
			throw new NullPointerException("rootView");
		}

		View divider = rootView;

		return new ItemPridelinPlaceDividerBinding(rootView, divider);
	}
}
