/*
 * Binds the title and value MaterialTextViews of the view_title_value layout. bind looks both up
 * under a root and throws with the resource name of the first missing id. inflate attaches the
 * layout to a required parent and binds that parent, so getRoot returns the parent.
 */
package com.talvovan.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvovan.client.R;
import com.google.android.material.textview.MaterialTextView;

public final class ViewTitleValueBinding implements ViewBinding {
  private final View rootView;

  public final MaterialTextView title;

  public final MaterialTextView value;

  private ViewTitleValueBinding(View rootView, MaterialTextView title,
      MaterialTextView value) {
    this.rootView = rootView;
    this.title = title;
    this.value = value;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  /**
   * Each found view is cast to MaterialTextView, so a different view class under these ids fails
   * with a ClassCastException rather than the missing-view error.
   */
  public static ViewTitleValueBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.title;
      MaterialTextView title = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.value;
      MaterialTextView value = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      return new ViewTitleValueBinding(rootView, title, value);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static ViewTitleValueBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_title_value, parent);
    return bind(parent);
  }
}
