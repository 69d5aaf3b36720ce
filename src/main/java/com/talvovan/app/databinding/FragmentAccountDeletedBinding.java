/*
 * Maps the fragment_account_deleted layout onto typed fields: a close view and three text views,
 * with the root exposed a second time as container. inflate builds the tree and hands it to bind.
 * bind first casts the root, then looks up the four children by id in order, throwing with the
 * resource name of the first one missing. Three of the fields are named differently from the ids
 * they are looked up by.
 */
package com.talvovan.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvovan.client.R;

public final class FragmentAccountDeletedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the root itself, not a separate child.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView close;

  @NonNull
  public final TextView description1;

  @NonNull
  public final TextView heart;

  @NonNull
  public final TextView title;

  private FragmentAccountDeletedBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull TextView close, @NonNull TextView description1,
      @NonNull TextView heart, @NonNull TextView title) {
    this.rootView = rootView;
    this.container = container;
    this.close = close;
    this.description1 = description1;
    this.heart = heart;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccountDeletedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccountDeletedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters, and attachment is done by hand after
    // inflation.
    View root = inflater.inflate(R.layout.fragment_account_deleted, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccountDeletedBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs before any lookup, so a root of the wrong type fails with ClassCastException
      // instead of the missing-view error.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.close;
      TextView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      // Field and id names differ from here on. If this view is absent, the message names
      // txtDeleteAccountDesc1, not description1.
      id = R.id.txtDeleteAccountDesc1;
      TextView description1 = ViewBindings.findChildViewById(rootView, id);
      if (description1 == null) {
        break missingId;
      }

      id = R.id.txtDeleteAccountHeart;
      TextView heart = ViewBindings.findChildViewById(rootView, id);
      if (heart == null) {
        break missingId;
      }

      id = R.id.txtDeleteAccountTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new FragmentAccountDeletedBinding((ConstraintLayout) rootView, container, close,
          description1, heart, title);
    }
    // Example: with heart absent, id holds R.id.txtDeleteAccountHeart and the message ends with
    // that entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
