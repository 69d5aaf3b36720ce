/*
 * Holds typed references to the views of the item_profile_menu layout, so callers can reach them
 * without repeated lookups. A caller either calls inflate, which hands the new view tree to bind,
 * or calls bind directly on a tree that is already inflated. bind looks up each required child by
 * id in a fixed order. It then either builds the holder with all of them or throws, naming the
 * first id it could not find. After construction the holder only keeps the references and never
 * looks views up again.
 */
package com.talvovan.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvovan.client.R;
import com.google.android.material.button.MaterialButton;

public final class ItemProfileMenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the same object as rootView, because bind casts the root itself rather than looking up
   * a child. Anything applied to contentLayout therefore applies to the whole item.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView additionalInfoView;

  @NonNull
  public final ImageView arrowView;

  @NonNull
  public final TextView deliveredView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView nameView;

  @NonNull
  public final MaterialButton rateButton;

  @NonNull
  public final Barrier rightBarrier;

  private ItemProfileMenuBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull TextView additionalInfoView,
      @NonNull ImageView arrowView, @NonNull TextView deliveredView, @NonNull ImageView iconView,
      @NonNull TextView nameView, @NonNull MaterialButton rateButton,
      @NonNull Barrier rightBarrier) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.additionalInfoView = additionalInfoView;
    this.arrowView = arrowView;
    this.deliveredView = deliveredView;
    this.iconView = iconView;
    this.nameView = nameView;
    this.rateButton = rateButton;
    this.rightBarrier = rightBarrier;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProfileMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProfileMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params that suit it. Attaching is
    // always off here and is done separately below, so a caller passing attachToParent true must
    // also pass a non-null parent.
    View root = inflater.inflate(R.layout.item_profile_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProfileMenuBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets every failed lookup jump to the shared error path below. id always
    // holds the id of the lookup last attempted, so the message names exactly the missing view.
    // For example, if additionalInfo and arrow are found but delivered is not, the exception names
    // delivered.
    missingId: {
      id = R.id.additionalInfo;
      TextView additionalInfoView = ViewBindings.findChildViewById(rootView, id);
      if (additionalInfoView == null) {
        break missingId;
      }

      id = R.id.arrow;
      ImageView arrowView = ViewBindings.findChildViewById(rootView, id);
      if (arrowView == null) {
        break missingId;
      }

      id = R.id.delivered;
      TextView deliveredView = ViewBindings.findChildViewById(rootView, id);
      if (deliveredView == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      // The root is cast rather than looked up. A root that is not a ConstraintLayout fails here
      // with a ClassCastException instead of the missing-view message.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.name;
      TextView nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      id = R.id.rate;
      MaterialButton rateButton = ViewBindings.findChildViewById(rootView, id);
      if (rateButton == null) {
        break missingId;
      }

      id = R.id.rightBarrier;
      Barrier rightBarrier = ViewBindings.findChildViewById(rootView, id);
      if (rightBarrier == null) {
        break missingId;
      }

      return new ItemProfileMenuBinding((ConstraintLayout) rootView, contentLayout,
          additionalInfoView, arrowView, deliveredView, iconView, nameView, rateButton,
          rightBarrier);
    }
    // Reached only through a break. Turning the numeric id into its resource name makes the
    // exception readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
