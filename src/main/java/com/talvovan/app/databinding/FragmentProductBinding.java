/*
 * Gives typed access to the views of the fragment_product layout: a close image, a list, a product
 * button and a close label under a FrameLayout root. Inflating always ends in bind, which finds
 * each child by id and returns the binding or throws with the first missing id.
 */
package com.talvovan.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import com.talvovan.app.view.ProductButtonView;
import com.talvovan.client.R;

public final class FragmentProductBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView btClose;

  @NonNull
  public final RecyclerView list;

  /**
   * Holds the root FrameLayout itself, so it and getRoot return the same object.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ProductButtonView productButton;

  @NonNull
  public final TextView tvClose;

  private FragmentProductBinding(@NonNull FrameLayout rootView, @NonNull ImageView btClose,
      @NonNull RecyclerView list, @NonNull FrameLayout container,
      @NonNull ProductButtonView productButton, @NonNull TextView tvClose) {
    this.rootView = rootView;
    this.btClose = btClose;
    this.list = list;
    this.container = container;
    this.productButton = productButton;
    this.tvClose = tvClose;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is handled by the addView below, not by the inflater; attachToParent true needs a
    // non-null parent or addView throws.
    View root = inflater.inflate(R.layout.fragment_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProductBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup, so a null result breaks out with id naming that view; a
    // layout without tvClose reports its id even though the three views before it were found.
    missingId: {
      id = R.id.btClose;
      ImageView btClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (btClose == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // Taken straight from the root with a cast instead of a lookup, so it cannot be reported
      // missing.
      FrameLayout container = (FrameLayout) rootView;

      id = R.id.productButton;
      ProductButtonView productButton = (ProductButtonView) ViewBindings.findChildViewById(rootView, id);
      if (productButton == null) {
        break missingId;
      }

      id = R.id.tvClose;
      TextView tvClose = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvClose == null) {
        break missingId;
      }

      return new FragmentProductBinding((FrameLayout) rootView, btClose, list, container,
          productButton, tvClose);
    }
    // Only a break reaches here; the resource name makes the message name the view rather than a
    // bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
