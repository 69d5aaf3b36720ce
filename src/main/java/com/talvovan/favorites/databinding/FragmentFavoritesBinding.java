/*
 * Binds the favorites screen layout to typed fields. inflate creates the views, and bind resolves
 * seven children by id under a ConstraintLayout root. Lookup runs in a fixed order and stops at
 * the first absent view, throwing a NullPointerException that names it. The constructor takes
 * recyclerView before emptyText and infoCard, an order that differs from the field declarations,
 * so bind and any new caller must follow the parameter list.
 */
package com.talvovan.favorites.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvovan.uikit.AddressPickerView;
import com.talvovan.uikit.ErrorView;
import com.talvovan.uikit.InfoCardView;
import com.facebook.shimmer.ShimmerFrameLayout;

import favorites.FavoritesIds;
import favorites.FavoritesLayouts;

public final class FragmentFavoritesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AddressPickerView addressPicker;

  /**
   * Typed only as View, so a view of any class carrying this id satisfies the lookup.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ErrorView errorView;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final InfoCardView infoCard;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  private FragmentFavoritesBinding(@NonNull ConstraintLayout rootView,
      @NonNull AddressPickerView addressPicker, @NonNull View divider, @NonNull ErrorView errorView,
      @NonNull RecyclerView recyclerView, @NonNull TextView emptyText,
      @NonNull InfoCardView infoCard, @NonNull ShimmerFrameLayout shimmerLayout) {
    this.rootView = rootView;
    this.addressPicker = addressPicker;
    this.divider = divider;
    this.errorView = errorView;
    this.emptyText = emptyText;
    this.infoCard = infoCard;
    this.recyclerView = recyclerView;
    this.shimmerLayout = shimmerLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFavoritesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root has no parent layout params and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFavoritesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the fragment root itself; a given parent only
    // supplies layout params.
    View root = inflater.inflate(FavoritesLayouts.fragmentFavorites, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFavoritesBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // Reaching the return requires all seven lookups to succeed. A miss breaks out with id still
    // set to the view that failed: for example, with divider absent, id is FavoritesIds.divider
    // and errorView and later views are never searched.
    missingId: {
      id = FavoritesIds.addressPicker;
      AddressPickerView addressPicker = ViewBindings.findChildViewById(rootView, id);
      if (addressPicker == null) {
        break missingId;
      }

      id = FavoritesIds.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = FavoritesIds.errorView;
      ErrorView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = FavoritesIds.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = FavoritesIds.emptyText;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = FavoritesIds.infoCard;
      InfoCardView infoCard = ViewBindings.findChildViewById(rootView, id);
      if (infoCard == null) {
        break missingId;
      }

      id = FavoritesIds.shimmerLayout;
      ShimmerFrameLayout shimmerLayout = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLayout == null) {
        break missingId;
      }

      // Arguments follow the constructor's order, recyclerView before emptyText. The cast requires
      // the root to be a ConstraintLayout.
      return new FragmentFavoritesBinding((ConstraintLayout) rootView, addressPicker, divider,
          errorView, recyclerView, emptyText, infoCard, shimmerLayout);
    }
    // getResourceName converts the id into a readable package:type/entry name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
