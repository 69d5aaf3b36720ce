/*
 * Maps the dialog_unavailable_items layout, a LinearLayout root holding one RecyclerView, onto
 * typed fields. Both inflate overloads end in bind, which requires that RecyclerView to be present
 * and throws with its resource name if it is not.
 */
package com.talvovan.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvovan.client.R;

public final class DialogUnavailableItemsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView unavailableList;

  /**
   * The constructor is private, so bind is the only path to an instance, and the list reference is
   * always non-null.
   */
  private DialogUnavailableItemsBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView unavailableList) {
    this.rootView = rootView;
    this.unavailableList = unavailableList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUnavailableItemsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUnavailableItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment happens separately below, so the inflater only uses parent for layout parameters.
    View root = inflater.inflate(R.layout.dialog_unavailable_items, parent, false);
    if (attachToParent) {
      // Requesting attachment with a null parent throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUnavailableItemsBinding bind(@NonNull View rootView) {
    int id;
    // There is only one lookup, so the error path is reached only when unavailableList is absent.
    missingId: {
      id = R.id.unavailableList;
      RecyclerView unavailableList = ViewBindings.findChildViewById(rootView, id);
      if (unavailableList == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new DialogUnavailableItemsBinding((LinearLayout) rootView, unavailableList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
