/*
 * Binds view_emoji_information's three TextViews (title, subtitle, description) into public final
 * fields. inflate attaches the layout's content to the caller's parent and binds parent. bind
 * looks up Constants.title, Constants.subtitle and Constants.description in that order and returns
 * a binding only when all three exist.
 */
package com.talvovan.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.Constants;
import res.UikitLayouts;

/**
 * View binding for the {@code view_emoji_information} layout.
 */
public final class ViewEmojiInformationBinding implements ViewBinding {
  @NonNull
  private final View root;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  private ViewEmojiInformationBinding(@NonNull View root, @NonNull TextView title,
      @NonNull TextView subtitle, @NonNull TextView description) {
    this.root = root;
    this.title = title;
    this.subtitle = subtitle;
    this.description = description;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static ViewEmojiInformationBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup leaves the block with id still set to that ID, and the shared error path after
    // it turns id into a resource name for the NullPointerException message. With title present
    // and subtitle absent, the message names subtitle and description is skipped.
    missingId: {
      id = Constants.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = Constants.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = Constants.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      return new ViewEmojiInformationBinding((View) rootView, title, subtitle, description);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewEmojiInformationBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The null check comes before inflation since parent doubles as root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(UikitLayouts.view_emoji_information, parent);
    return ViewEmojiInformationBinding.bind(parent);
  }
}
