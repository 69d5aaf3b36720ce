/*
 * Gives typed access to the three views of the fragment_place_text layout, a delivery chooser, a
 * list and an order button, under a ConstraintLayout root. Both inflate overloads build the view
 * tree and pass its root to bind, which finds each child by id and either returns a complete
 * binding or throws.
 */
package com.talvovan.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import com.talvovan.app.view.DeliveryChooserView;
import com.talvovan.client.R;
import com.google.android.material.button.MaterialButton;

public final class FragmentPlaceTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DeliveryChooserView deliveryChooser;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final MaterialButton order;

  private FragmentPlaceTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull DeliveryChooserView deliveryChooser, @NonNull RecyclerView list,
      @NonNull MaterialButton order) {
    this.rootView = rootView;
    this.deliveryChooser = deliveryChooser;
    this.list = list;
    this.order = order;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlaceTextBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout params are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlaceTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params and the view is added by hand below;
    // attachToParent true with a null parent throws in parent.addView.
    View root = inflater.inflate(R.layout.fragment_place_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlaceTextBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it still names the missing view; if list is
    // absent, the message ends with the package:id/list resource name.
    missingId: {
      id = R.id.delivery_chooser;
      DeliveryChooserView deliveryChooser = (DeliveryChooserView) ViewBindings.findChildViewById(rootView, id);
      if (deliveryChooser == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.order;
      MaterialButton order = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (order == null) {
        break missingId;
      }

      return new FragmentPlaceTextBinding((ConstraintLayout) rootView, deliveryChooser, list,
          order);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
