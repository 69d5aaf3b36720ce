/*
 * Binds the item_pridelin_place layout. inflate creates the view tree from the layout resource and
 * passes its root to bind, which looks up each required child by ID and constructs the binding
 * through the private constructor. The lookups share one id variable, so when a child is missing,
 * control breaks out of the labeled block with that child's ID. The code after the block converts
 * that ID to a resource name for the exception. A successful bind therefore yields a binding whose
 * fields are all non-null, with itemPlaceRoot and getRoot returning the same ConstraintLayout.
 */
package com.talvovan.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvovan.client.R;
import com.google.android.material.imageview.ShapeableImageView;

/**
 * Binding for item_pridelin_place: a ConstraintLayout root with a cover image and eight text
 * views, all required.
 */
public final class ItemPridelinPlaceBinding implements ViewBinding {
	@NonNull
	private final ConstraintLayout rootView;

	@NonNull
	public final ShapeableImageView cover;

	@NonNull
	public final TextView delivery;

	@NonNull
	public final TextView desc;

	@NonNull
	public final TextView freeDelivery;

	/**
	 * Not found by ID: bind fills it by casting the root, so it is the same object as rootView.
	 */
	@NonNull
	public final ConstraintLayout itemPlaceRoot;

	@NonNull
	public final TextView name;

	@NonNull
	public final TextView openHours;

	@NonNull
	public final TextView placeTag;

	@NonNull
	public final TextView rating;

	@NonNull
	public final TextView ratingCount;

	private ItemPridelinPlaceBinding(@NonNull ConstraintLayout rootView,
			@NonNull ShapeableImageView cover, @NonNull TextView delivery,
			@NonNull TextView desc, @NonNull TextView freeDelivery,
			@NonNull ConstraintLayout itemPlaceRoot, @NonNull TextView name,
			@NonNull TextView openHours, @NonNull TextView placeTag, @NonNull TextView rating,
			@NonNull TextView ratingCount) {
		this.rootView = rootView;
		this.cover = cover;
		this.delivery = delivery;
		this.desc = desc;
		this.freeDelivery = freeDelivery;
		this.itemPlaceRoot = itemPlaceRoot;
		this.name = name;
		this.openHours = openHours;
		this.placeTag = placeTag;
		this.rating = rating;
		this.ratingCount = ratingCount;
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static ItemPridelinPlaceBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static ItemPridelinPlaceBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// Inflating with the parent but attach false gives the root layout params from that
		// parent. Attaching, when asked, is done by the addView below, which needs a non-null
		// parent.
		View root = inflater.inflate(R.layout.item_pridelin_place, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static ItemPridelinPlaceBinding bind(@NonNull View rootView) {
		// The body of this method is generated in a way you would not otherwise write.
		int id;
		missingId: {
			// Lookups run in field order. For example, if both free_delivery and rating were
			// absent, the block would stop at free_delivery and report only that ID.
			id = R.id.cover;
			ShapeableImageView cover = ViewBindings.findChildViewById(rootView, id);
			if (cover == null) {
				break missingId;
			}

			id = R.id.delivery;
			TextView delivery = ViewBindings.findChildViewById(rootView, id);
			if (delivery == null) {
				break missingId;
			}

			id = R.id.desc;
			TextView desc = ViewBindings.findChildViewById(rootView, id);
			if (desc == null) {
				break missingId;
			}

			id = R.id.free_delivery;
			TextView freeDelivery = ViewBindings.findChildViewById(rootView, id);
			if (freeDelivery == null) {
				break missingId;
			}

			// The root is cast here rather than looked up, since the search covers only views
			// beneath it. A root that is not a ConstraintLayout throws ClassCastException at this
			// point, before name and the later views are checked.
			ConstraintLayout itemPlaceRoot = (ConstraintLayout) rootView;

			id = R.id.name;
			TextView name = ViewBindings.findChildViewById(rootView, id);
			if (name == null) {
				break missingId;
			}

			id = R.id.open_hours;
			TextView openHours = ViewBindings.findChildViewById(rootView, id);
			if (openHours == null) {
				break missingId;
			}

			id = R.id.place_tag;
			TextView placeTag = ViewBindings.findChildViewById(rootView, id);
			if (placeTag == null) {
				break missingId;
			}

			id = R.id.rating;
			TextView rating = ViewBindings.findChildViewById(rootView, id);
			if (rating == null) {
				break missingId;
			}

			id = R.id.rating_count;
			TextView ratingCount = ViewBindings.findChildViewById(rootView, id);
			if (ratingCount == null) {
				break missingId;
			}

			return new ItemPridelinPlaceBinding((ConstraintLayout) rootView, cover, delivery,
					desc, freeDelivery, itemPlaceRoot, name, openHours, placeTag, rating,
					ratingCount);
		}
		// Reached only through a break, with id holding the ID of the first missing view.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
