/*
 * Binds a favorites list card layout whose root is a CardView. inflate builds the views, and bind
 * finds eight children by id, then wraps them together with the root, kept under a second name, in
 * a holder whose fields never change. Any missing child stops the lookup and throws a
 * NullPointerException naming the first missing id.
 */
package com.talvovan.favorites.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import favorites.FavoritesIds;
import favorites.FavoritesLayouts;

public final class ItemFavoritesPlaceBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView badgeText;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final TextView extraText;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final ShapeableImageView photoImage;

  @NonNull
  public final CardView cardContainer;

  @NonNull
  public final TextView titleText;

  private ItemFavoritesPlaceBinding(@NonNull CardView rootView, @NonNull TextView badgeText,
      @NonNull TextView detailText, @NonNull TextView extraText, @NonNull TextView labelText,
      @NonNull Guideline guideline, @NonNull TextView subtitleText,
      @NonNull ShapeableImageView photoImage, @NonNull CardView cardContainer,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.badgeText = badgeText;
    this.detailText = detailText;
    this.extraText = extraText;
    this.labelText = labelText;
    this.guideline = guideline;
    this.subtitleText = subtitleText;
    this.photoImage = photoImage;
    this.cardContainer = cardContainer;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFavoritesPlaceBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the card gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFavoritesPlaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the card root, not the parent; the parent only
    // provides layout params.
    View root = inflater.inflate(FavoritesLayouts.itemFavoritesPlace, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFavoritesPlaceBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // Lookups run top to bottom and the first null breaks out. For example, with badgeText and
    // detailText present but extraText missing, id is FavoritesIds.extraText and only that name
    // reaches the message.
    missingId: {
      id = FavoritesIds.badgeText;
      TextView badgeText = ViewBindings.findChildViewById(rootView, id);
      if (badgeText == null) {
        break missingId;
      }

      id = FavoritesIds.detailText;
      TextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = FavoritesIds.extraText;
      TextView extraText = ViewBindings.findChildViewById(rootView, id);
      if (extraText == null) {
        break missingId;
      }

      id = FavoritesIds.labelText;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = FavoritesIds.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = FavoritesIds.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = FavoritesIds.photoImage;
      ShapeableImageView photoImage = ViewBindings.findChildViewById(rootView, id);
      if (photoImage == null) {
        break missingId;
      }

      // The root itself becomes cardContainer, with no lookup and no change to id, so this step
      // never reaches the throw. A root that is not a CardView throws ClassCastException instead.
      CardView cardContainer = (CardView) rootView;

      id = FavoritesIds.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as cardContainer.
      return new ItemFavoritesPlaceBinding((CardView) rootView, badgeText, detailText, extraText,
          labelText, guideline, subtitleText, photoImage, cardContainer, titleText);
    }
    // getResourceName supplies the package:type/entry name of the missing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
