/*
 * Gives typed access to the fragment_order_info2 layout, a ConstraintLayout holding an error view,
 * a list, a progress bar and a top-line image. Either inflate method ends in bind. bind looks up
 * the four children by ID in that order and builds the binding only if all are found. Otherwise it
 * throws a NullPointerException with the missing view's resource name.
 */
package com.talvovan.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvovan.client.R;
import com.talvovan.uikit.ErrorView;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public final class FragmentOrderInfo2Binding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ErrorView error;

  public final RecyclerView list;

  public final MaterialProgressBar progress;

  public final ImageView topLine;

  private FragmentOrderInfo2Binding(ConstraintLayout rootView,
      ErrorView error, RecyclerView list, MaterialProgressBar progress,
      ImageView topLine) {
    this.rootView = rootView;
    this.error = error;
    this.list = list;
    this.progress = progress;
    this.topLine = topLine;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentOrderInfo2Binding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentOrderInfo2Binding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params. Attaching is left to the addView below, so
    // root is the ConstraintLayout that bind later casts.
    View root = inflater.inflate(R.layout.fragment_order_info2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentOrderInfo2Binding bind(View rootView) {
    int id;
    // Each step sets id before looking the view up. A break therefore leaves the missing view's ID
    // for the message built after this block.
    missingId: {
      id = R.id.error;
      ErrorView error = (ErrorView) ViewBindings.findChildViewById(rootView, id);
      if (error == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.progress;
      MaterialProgressBar progress = (MaterialProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // The resource entry here is top_line while the field is topLine. An error message would
      // show the resource entry, not the field name.
      id = R.id.top_line;
      ImageView topLine = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (topLine == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs only after all four lookups succeed.
      return new FragmentOrderInfo2Binding((ConstraintLayout) rootView, error, list, progress,
          topLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
