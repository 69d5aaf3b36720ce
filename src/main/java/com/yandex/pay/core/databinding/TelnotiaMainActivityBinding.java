/*
 * Gives typed access to the views of telnotia_main_activity. Both inflate variants build the view
 * tree and pass its root to bind. bind looks up each required child by id in turn and either
 * returns a binding holding them or throws, naming the first id it could not find. The root is
 * cast to CoordinatorLayout, so the layout's top element has to be one.
 */
package com.yandex.pay.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.yandex.pay.core.R;

/**
 * Binding for telnotia_main_activity: the bottom-sheet window with its close button and the
 * fragment container.
 */
public final class TelnotiaMainActivityBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final FragmentContainerView mainContent;

  @NonNull
  public final LinearLayout telnotiaWindowWithHandle;

  private TelnotiaMainActivityBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageView closeBtn, @NonNull FragmentContainerView mainContent,
      @NonNull LinearLayout telnotiaWindowWithHandle) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.mainContent = mainContent;
    this.telnotiaWindowWithHandle = telnotiaWindowWithHandle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no LayoutParams from a container and stays detached.
   */
  @NonNull
  public static TelnotiaMainActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TelnotiaMainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated detached. parent, if given, only supplies LayoutParams, and the
    // addView below does any attaching.
    View root = inflater.inflate(R.layout.telnotia_main_activity, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TelnotiaMainActivityBinding bind(@NonNull View rootView) {
    int id;
    // Labelled block: a failed lookup breaks out with id still holding that view's id, so the code
    // after the block reports exactly the missing one.
    missingId: {
      id = R.id.closeBtn;
      ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.main_content;
      FragmentContainerView mainContent = ViewBindings.findChildViewById(rootView, id);
      if (mainContent == null) {
        break missingId;
      }

      id = R.id.telnotiaWindowWithHandle;
      LinearLayout telnotiaWindowWithHandle = ViewBindings.findChildViewById(rootView, id);
      if (telnotiaWindowWithHandle == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a CoordinatorLayout.
      return new TelnotiaMainActivityBinding((CoordinatorLayout) rootView, closeBtn, mainContent,
          telnotiaWindowWithHandle);
    }
    // getResourceName turns the int id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
