/*
 * Binds the place-list filter container layout. inflate builds it from
 * PlaceFilterLayoutIds.fragment_place_list_filter_container, and bind looks up five child views by
 * PlaceFilterViewIds: the action button, its title, the result count, the title text and the
 * filter RecyclerView. bind returns a binding only when all five are found. Otherwise it throws a
 * NullPointerException that names the first missing view in lookup order.
 */
package com.talvovan.placelist.placefilter.databinding;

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

import com.google.android.material.button.MaterialButton;

import filter.PlaceFilterViewIds;
import filter.PlaceFilterLayoutIds;

public final class FragmentPlaceListFilterContainerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final TextView actionButtonTitle;

  @NonNull
  public final TextView resultCount;

  @NonNull
  public final RecyclerView rvFilter;

  @NonNull
  public final TextView titleTextView;

  /**
   * Only bind calls this, after checking every view, so each final field is set once and is
   * non-null.
   */
  private FragmentPlaceListFilterContainerBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton actionButton, @NonNull TextView actionButtonTitle,
      @NonNull TextView resultCount, @NonNull RecyclerView rvFilter,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.actionButtonTitle = actionButtonTitle;
    this.resultCount = resultCount;
    this.rvFilter = rvFilter;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlaceListFilterContainerBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Same as the three-argument form, with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlaceListFilterContainerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so that inflate returns the layout root itself. When
    // attachToParent is true, the root is added to parent explicitly, which requires a non-null
    // parent.
    View root = inflater.inflate(PlaceFilterLayoutIds.fragment_place_list_filter_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlaceListFilterContainerBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup jumps to the end of this block with id set to the missing view's ID. For
    // example, if resultCount is absent, id is PlaceFilterViewIds.resultCount, and only
    // actionButton and actionButtonTitle were found.
    missingId: {
      id = PlaceFilterViewIds.actionButton;
      MaterialButton actionButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = PlaceFilterViewIds.actionButtonTitle;
      TextView actionButtonTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (actionButtonTitle == null) {
        break missingId;
      }

      id = PlaceFilterViewIds.resultCount;
      TextView resultCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (resultCount == null) {
        break missingId;
      }

      id = PlaceFilterViewIds.titleTextView;
      TextView titleTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = PlaceFilterViewIds.rvFilter;
      RecyclerView rvFilter = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvFilter == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if the layout root is not a ConstraintLayout.
      return new FragmentPlaceListFilterContainerBinding((ConstraintLayout) rootView, actionButton,
          actionButtonTitle, resultCount, rvFilter, titleTextView);
    }
    // Turns the remembered id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
