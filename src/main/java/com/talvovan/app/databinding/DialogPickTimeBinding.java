/*
 * Maps the dialog_pick_time layout onto typed fields: an app bar, a tab strip and a pager, with
 * the root exposed twice. inflate builds the tree and delegates to bind. bind looks up the three
 * children by id and throws with the missing view's resource name if any of them is absent.
 */
package com.talvovan.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvovan.app.view.BottomSheetViewPager;
import com.talvovan.client.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

public final class DialogPickTimeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final BottomSheetViewPager pager;

  @NonNull
  public final TabLayout tabs;

  /**
   * This is the same object as rootView, typed as a LinearLayout and made public, whereas rootView
   * is reached only through getRoot.
   */
  @NonNull
  public final LinearLayout rootLayout;

  private DialogPickTimeBinding(@NonNull LinearLayout rootView, @NonNull AppBarLayout appbar,
      @NonNull BottomSheetViewPager pager, @NonNull TabLayout tabs,
      @NonNull LinearLayout rootLayout) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.pager = pager;
    this.tabs = tabs;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPickTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPickTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never delegated to the inflater, so the addView below is the only one and
    // parent must be non-null when it is requested.
    View root = inflater.inflate(R.layout.dialog_pick_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPickTimeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.pager;
      BottomSheetViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      // The root has no id lookup. It is used directly as a LinearLayout, and the cast throws
      // ClassCastException if the layout's top element is some other type.
      LinearLayout rootLayout = (LinearLayout) rootView;

      return new DialogPickTimeBinding((LinearLayout) rootView, appbar, pager, tabs, rootLayout);
    }
    // Example: if appbar and pager are found but tabs is absent, id is R.id.tabs and the message
    // names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
