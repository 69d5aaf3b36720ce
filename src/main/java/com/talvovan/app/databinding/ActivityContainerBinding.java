/*
 * Inflates the container activity layout and holds typed references to its root, bottom navigation
 * and fragment container. inflate builds the tree unattached, adds it to the parent only when
 * asked, and hands the root to bind. bind looks up each required child and throws if one is
 * missing. The root also serves as the content field, so content and getRoot() return the same
 * ConstraintLayout.
 */
package com.talvovan.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvovan.client.R;
import com.talvovan.uikit.bottomNav.BBNavBottomView;

public final class ActivityContainerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BBNavBottomView bottomNav;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  private ActivityContainerBinding(@NonNull ConstraintLayout rootView,
      @NonNull BBNavBottomView bottomNav, @NonNull ConstraintLayout content,
      @NonNull FragmentContainerView fragmentContainer) {
    this.rootView = rootView;
    this.bottomNav = bottomNav;
    this.content = content;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false lets the parent supply layout params while the add
    // waits for the next step. When attachToParent is true the parent must be non-null.
    View root = inflater.inflate(R.layout.activity_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityContainerBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this labeled block early keeps id set to the view that was not found, so the error
    // after it names that resource.
    missingId: {
      id = R.id.bottomNav;
      BBNavBottomView bottomNav = ViewBindings.findChildViewById(rootView, id);
      if (bottomNav == null) {
        break missingId;
      }

      // content is the root cast, not a child lookup, so a root that isn't a ConstraintLayout
      // fails with ClassCastException.
      ConstraintLayout content = (ConstraintLayout) rootView;

      id = R.id.fragmentContainer;
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      return new ActivityContainerBinding((ConstraintLayout) rootView, bottomNav, content,
          fragmentContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
