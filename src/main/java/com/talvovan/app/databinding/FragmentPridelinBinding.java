/*
 * Gives typed access to three children of the inflated layout. inflate builds the tree, and bind
 * checks each id in turn, calling the private constructor only when all are present. getRoot
 * returns the root ConstraintLayout.
 */
package com.talvovan.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvovan.client.R;
import com.talvovan.uikit.ErrorView;

/**
 * Binds fragment_pridelin: a bottomSheetLine view, an ErrorView and a RecyclerView, all
 * required.
 */
public final class FragmentPridelinBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bottomSheetLine;

  @NonNull
  public final ErrorView error;

  @NonNull
  public final RecyclerView list;

  private FragmentPridelinBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomSheetLine, @NonNull ErrorView error, @NonNull RecyclerView list) {
    this.rootView = rootView;
    this.bottomSheetLine = bottomSheetLine;
    this.error = error;
    this.list = list;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPridelinBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root comes back detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPridelinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value as the inflated root, so bind gets the layout's top view;
    // attaching follows separately.
    View root = inflater.inflate(R.layout.fragment_pridelin, parent, false);
    // Needs a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPridelinBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the error.
    int id;
    // If both error and list were missing, id would stop at error, the earlier lookup, and that
    // name would be reported.
    missingId: {
      id = R.id.bottom_sheet_line;
      View bottomSheetLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetLine == null) {
        break missingId;
      }

      id = R.id.error;
      ErrorView error = ViewBindings.findChildViewById(rootView, id);
      if (error == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; any other type throws ClassCastException.
      return new FragmentPridelinBinding((ConstraintLayout) rootView, bottomSheetLine, error,
          list);
    }
    // getResourceName turns the failed id into its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
