/*
 * Binds the two text views of the view_product_nutrition layout, a name and a value, as public
 * final fields. bind finds both under a root and throws an error naming the first one missing.
 * inflate attaches the layout to a non-null parent and binds that parent as the root.
 */
package com.talvovan.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvovan.client.R;

public final class ViewProductNutritionBinding implements ViewBinding {
  private final View rootView;

  public final TextView nutritionProductName;

  public final TextView nutritionProductValue;

  private ViewProductNutritionBinding(View rootView,
      TextView nutritionProductName, TextView nutritionProductValue) {
    this.rootView = rootView;
    this.nutritionProductName = nutritionProductName;
    this.nutritionProductValue = nutritionProductValue;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  /**
   * nutritionProductName is checked before nutritionProductValue, so when both are absent the
   * error names nutritionProductName.
   */
  public static ViewProductNutritionBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.nutritionProductName;
      TextView nutritionProductName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (nutritionProductName == null) {
        break missingId;
      }

      id = R.id.nutritionProductValue;
      TextView nutritionProductValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (nutritionProductValue == null) {
        break missingId;
      }

      return new ViewProductNutritionBinding(rootView, nutritionProductName, nutritionProductValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static ViewProductNutritionBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The views go straight into parent, which is why parent must be non-null and is the view
    // passed to bind.
    inflater.inflate(R.layout.view_product_nutrition, parent);
    return bind(parent);
  }
}
