/*
 * Binds item_main_screen_header, whose layout is one TextView serving as both root and header, so
 * bind does no ID lookups.
 */
package com.talvovan.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talvovan.client.R;

public final class ItemMainScreenHeaderBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView header;

  private ItemMainScreenHeaderBinding(@NonNull TextView rootView, @NonNull TextView header) {
    this.rootView = rootView;
    this.header = header;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMainScreenHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMainScreenHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only for layout params. Attaching is done by addView and requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_main_screen_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMainScreenHeaderBinding bind(@NonNull View rootView) {
    // Casting null would not throw, so this check stops a binding with null fields from being
    // created.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // header aliases the root. A root that is not a TextView throws ClassCastException.
    TextView header = (TextView) rootView;

    return new ItemMainScreenHeaderBinding((TextView) rootView, header);
  }
}
