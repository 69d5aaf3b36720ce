/*
 * Gives typed access to the fragment_orders layout, a ConstraintLayout with a back text, an error
 * view, a list and a title. The inflate methods build the view tree and pass it to bind. bind
 * looks up the four children by ID and either returns a binding holding all of them or throws a
 * NullPointerException naming the first one not found.
 */
package com.talvovan.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvovan.client.R;
import com.talvovan.uikit.ErrorView;

public final class FragmentOrdersBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final TextView back;

  public final ErrorView error;

  public final RecyclerView list;

  public final TextView title;

  private FragmentOrdersBinding(ConstraintLayout rootView, TextView back,
      ErrorView error, RecyclerView list, TextView title) {
    this.rootView = rootView;
    this.back = back;
    this.error = error;
    this.list = list;
    this.title = title;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentOrdersBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentOrdersBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root for bind. Attaching happens below
    // only when attachToParent is true, and then parent must not be null.
    View root = inflater.inflate(R.layout.fragment_orders, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentOrdersBinding bind(View rootView) {
    int id;
    // id tracks the lookup in progress, so leaving the block through a break still tells which
    // view was missing.
    missingId: {
      id = R.id.back;
      TextView back = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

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

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after the four lookups. A wrong root type
      // therefore shows up as ClassCastException only once all the children exist.
      return new FragmentOrdersBinding((ConstraintLayout) rootView, back, error, list, title);
    }
    // The message carries the full resource name, not the bare number, so the missing ID can be
    // matched to the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
