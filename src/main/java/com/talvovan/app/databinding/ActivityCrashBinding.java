/*
 * Inflates the crash screen layout and binds its two required buttons, contacts and send, under a
 * LinearLayout root. inflate creates the tree, adds it to the parent when asked, and passes the
 * root to bind. bind checks the children in order and fails on the first one missing.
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

import com.google.android.material.button.MaterialButton;
import com.talvovan.client.R;

public final class ActivityCrashBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnContacts;

  @NonNull
  public final MaterialButton btnSend;

  private ActivityCrashBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton btnContacts,
      @NonNull MaterialButton btnSend) {
    this.rootView = rootView;
    this.btnContacts = btnContacts;
    this.btnSend = btnSend;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCrashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCrashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_crash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCrashBinding bind(@NonNull View rootView) {
    int id;
    // Checks run in field order: if btnContacts is missing, btnSend is never looked up and the
    // error names btnContacts.
    missingId: {
      id = R.id.btnContacts;
      MaterialButton btnContacts = ViewBindings.findChildViewById(rootView, id);
      if (btnContacts == null) {
        break missingId;
      }

      id = R.id.btnSend;
      MaterialButton btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast fails.
      return new ActivityCrashBinding((LinearLayout) rootView, btnContacts, btnSend);
    }
    // getResourceName turns the numeric id into its resource name for the message; the exception
    // is a NullPointerException even though nothing was dereferenced.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
