/*
 * Holds typed references to the views of the item_product_nutrition_card layout. These are four
 * NutritionProductView instances (kcal, protein, fats, carbohydrates), an image view and a portion
 * text, all under a ConstraintLayout root. Both inflate paths end in bind, which resolves each
 * child by id. bind stops at the first child it cannot find by throwing NullPointerException with
 * that id's resource name. When bind returns, all seven public fields are set and rootLayout is
 * the same object as getRoot.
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

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvovan.app.view.NutritionProductView;
import com.talvovan.client.R;

public final class ItemProductNutritionCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NutritionProductView carbohydrates;

  @NonNull
  public final NutritionProductView fats;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final NutritionProductView kcal;

  @NonNull
  public final ImageView productNutritionCard;

  @NonNull
  public final NutritionProductView protein;

  @NonNull
  public final TextView tvPortion;

  private ItemProductNutritionCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull NutritionProductView carbohydrates, @NonNull NutritionProductView fats,
      @NonNull ConstraintLayout rootLayout, @NonNull NutritionProductView kcal,
      @NonNull ImageView productNutritionCard, @NonNull NutritionProductView protein,
      @NonNull TextView tvPortion) {
    this.rootView = rootView;
    this.carbohydrates = carbohydrates;
    this.fats = fats;
    this.rootLayout = rootLayout;
    this.kcal = kcal;
    this.productNutritionCard = productNutritionCard;
    this.protein = protein;
    this.tvPortion = tvPortion;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProductNutritionCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProductNutritionCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only for layout params. The view is attached solely by the addView
    // below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_product_nutrition_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProductNutritionCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.carbohydrates;
      // The cast is to the app's NutritionProductView. A view found under this id with another
      // class throws ClassCastException instead of producing the missing-view error.
      NutritionProductView carbohydrates =
          (NutritionProductView) ViewBindings.findChildViewById(rootView, id);
      if (carbohydrates == null) {
        break missingId;
      }

      id = R.id.fats;
      NutritionProductView fats = (NutritionProductView) ViewBindings.findChildViewById(rootView, id);
      if (fats == null) {
        break missingId;
      }

      // rootLayout needs no lookup, since it is the root cast to ConstraintLayout.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.kcal;
      NutritionProductView kcal = (NutritionProductView) ViewBindings.findChildViewById(rootView, id);
      if (kcal == null) {
        break missingId;
      }

      id = R.id.productNutritionCard;
      ImageView productNutritionCard = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (productNutritionCard == null) {
        break missingId;
      }

      id = R.id.protein;
      NutritionProductView protein =
          (NutritionProductView) ViewBindings.findChildViewById(rootView, id);
      if (protein == null) {
        break missingId;
      }

      id = R.id.tvPortion;
      TextView tvPortion = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPortion == null) {
        break missingId;
      }

      return new ItemProductNutritionCardBinding((ConstraintLayout) rootView, carbohydrates, fats,
          rootLayout, kcal, productNutritionCard, protein, tvPortion);
    }
    // Reached only by a break inside the block, with id holding the view that was not found. For
    // example, id is R.id.protein when carbohydrates, fats, kcal and productNutritionCard were
    // found but protein was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
