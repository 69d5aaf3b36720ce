/*
 * Binds the cities screen layout to typed final fields, so callers can use its child views without
 * looking each one up. Either inflate overload builds the view tree from
 * LayoutIds.fragmentAddressCities2 and passes the root to bind. bind looks up each required child
 * by its ItemTypes id in a fixed order and calls the private constructor only after every lookup
 * has succeeded. If any child is absent, bind throws instead of returning, so every instance holds
 * a view in every field. getRoot hands back the root ConstraintLayout so it can be placed on
 * screen.
 */
package ru.pridanor.locationpicker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvovan.uikit.ErrorView;

import app.res.ids.ItemTypes;
import resources.LayoutIds;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public final class FragmentAddressCities2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Group contentGroup;

  @NonNull
  public final ErrorView errorView;

  @NonNull
  public final Guideline guideline1;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final MaterialProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final View separatorView;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  /**
   * Bound from ItemTypes.labelView rather than from one of the cities text ids used for the other
   * three text fields.
   */
  @NonNull
  public final TextView textView4;

  /**
   * Private, so bind is the only way to create an instance. The parameters follow bind's lookup
   * order, not the order in which the fields are declared.
   */
  private FragmentAddressCities2Binding(@NonNull ConstraintLayout rootView,
      @NonNull TextView textView1, @NonNull TextView textView2, @NonNull TextView textView3,
      @NonNull TextView textView4, @NonNull ErrorView errorView, @NonNull Guideline guideline1,
      @NonNull Guideline guideline2, @NonNull View separatorView, @NonNull RecyclerView recyclerView,
      @NonNull MaterialProgressBar progressBar, @NonNull Group contentGroup) {
    this.rootView = rootView;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.errorView = errorView;
    this.guideline1 = guideline1;
    this.guideline2 = guideline2;
    this.separatorView = separatorView;
    this.recyclerView = recyclerView;
    this.progressBar = progressBar;
    this.contentGroup = contentGroup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddressCities2Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build the root's layout params from, and
    // the view is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddressCities2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so the inflater can build layout params that
    // suit it, while attaching is left to the next step. When attachToParent is true, parent must
    // not be null, or addView fails with a NullPointerException.
    View root = inflater.inflate(LayoutIds.fragmentAddressCities2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs whether or not the root was attached. A layout that lacks a required id therefore
    // fails here after the parent already holds the view.
    return bind(root);
  }

  @NonNull
  public static FragmentAddressCities2Binding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    // Each failed lookup breaks straight to the throw below while id still holds the id just
    // tried. For example, if the first two cities text views are found but
    // ItemTypes.citiesThirdText is not, the message names that third id.
    missingId: {
      id = ItemTypes.citiesFirstText;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = ItemTypes.citiesSecondText;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = ItemTypes.citiesThirdText;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = ItemTypes.labelView;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = ItemTypes.errorView;
      ErrorView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = ItemTypes.firstGuideline;
      Guideline guideline1 = ViewBindings.findChildViewById(rootView, id);
      if (guideline1 == null) {
        break missingId;
      }

      id = ItemTypes.secondGuideline;
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = ItemTypes.separatorView;
      View separatorView = ViewBindings.findChildViewById(rootView, id);
      if (separatorView == null) {
        break missingId;
      }

      id = ItemTypes.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ItemTypes.progressBar;
      MaterialProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = ItemTypes.contentGroup;
      Group contentGroup = ViewBindings.findChildViewById(rootView, id);
      if (contentGroup == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout. Any other root type throws
      // ClassCastException here, even after all eleven children were found.
      return new FragmentAddressCities2Binding((ConstraintLayout) rootView, textView1, textView2,
          textView3, textView4, errorView, guideline1, guideline2, separatorView, recyclerView,
          progressBar, contentGroup);
    }
    // Reached only through a break. getResourceName turns the numeric id into its resource name,
    // so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
