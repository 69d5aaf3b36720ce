/*
 * Inflates or wraps the item_main_search_piece layout and returns typed, non-null references to
 * its views, so callers do not look views up by id themselves. Both inflate overloads end in bind.
 * bind resolves eight child ids in a fixed order and casts the root itself to CardView, and the
 * instance does not change afterwards. If the layout lacks any required id, bind throws instead of
 * returning a partial binding, and the message names the first missing id in that order.
 */
package com.talvovan.app.databinding;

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

import com.talvovan.client.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class ItemMainSearchPieceBinding implements ViewBinding {
  /**
   * This is the layout root that getRoot returns; bind stores the same object here and in the
   * public root field.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView cuisine;

  @NonNull
  public final TextView deliveryTime;

  @NonNull
  public final TextView dot;

  @NonNull
  public final TextView go;

  @NonNull
  public final Guideline guideEnd;

  @NonNull
  public final TextView headline;

  @NonNull
  public final ShapeableImageView image;

  /**
   * This field is not a looked-up child: bind fills it by casting the root view, so it is the same
   * object as getRoot().
   */
  @NonNull
  public final CardView root;

  @NonNull
  public final TextView rating;

  private ItemMainSearchPieceBinding(@NonNull CardView rootView, @NonNull TextView cuisine,
      @NonNull TextView deliveryTime, @NonNull TextView dot, @NonNull TextView go,
      @NonNull Guideline guideEnd, @NonNull TextView headline,
      @NonNull ShapeableImageView image, @NonNull CardView root, @NonNull TextView rating) {
    this.rootView = rootView;
    this.cuisine = cuisine;
    this.deliveryTime = deliveryTime;
    this.dot = dot;
    this.go = go;
    this.guideEnd = guideEnd;
    this.headline = headline;
    this.image = image;
    this.root = root;
    this.rating = rating;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMainSearchPieceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Parent is passed to the inflater only so the root gets layout params that suit it.
   * attachToRoot stays false so the inflater returns the inflated view rather than the parent, and
   * any attaching is done by hand below. When attachToParent is true, parent must be non-null.
   */
  @NonNull
  public static ItemMainSearchPieceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_main_search_piece, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMainSearchPieceBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id in id, so a break out of this labelled block leaves the id
    // that was not found. The null checks run top to bottom, so if both cuisine and rating are
    // absent, only cuisine is reported.
    missingId: {
      id = R.id.cuisine;
      TextView cuisine = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (cuisine == null) {
        break missingId;
      }

      id = R.id.deliveryTime;
      TextView deliveryTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (deliveryTime == null) {
        break missingId;
      }

      id = R.id.dot;
      TextView dot = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dot == null) {
        break missingId;
      }

      id = R.id.go;
      TextView go = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (go == null) {
        break missingId;
      }

      id = R.id.guideEnd;
      Guideline guideEnd = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideEnd == null) {
        break missingId;
      }

      id = R.id.headline;
      TextView headline = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (headline == null) {
        break missingId;
      }

      id = R.id.image;
      ShapeableImageView image = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // findChildViewById searches only beneath rootView, so the root is taken by cast instead; a
      // root that is not a CardView throws ClassCastException here.
      CardView root = (CardView) rootView;

      id = R.id.rating;
      TextView rating = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (rating == null) {
        break missingId;
      }

      return new ItemMainSearchPieceBinding((CardView) rootView, cuisine, deliveryTime, dot, go,
          guideEnd, headline, image, root, rating);
    }
    // This line is reached only through a break. getResourceName turns the int id into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
