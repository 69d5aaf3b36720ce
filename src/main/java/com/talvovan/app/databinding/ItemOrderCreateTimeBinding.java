/*
 * Binds the item_order_create_time CardView, which holds an open icon and two texts, time and
 * when. bind looks up ivOpen, tvTime and tvWhen under the root and throws on the first one that is
 * absent. Otherwise it builds the binding with the root cast to CardView.
 */
package com.talvovan.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvovan.client.R;

public final class ItemOrderCreateTimeBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView when;

  @NonNull
  public final ImageView openIcon;

  /**
   * The constructor takes the icon first, ahead of the two texts, which differs from the field
   * order above.
   */
  private ItemOrderCreateTimeBinding(@NonNull CardView rootView, @NonNull ImageView openIcon,
      @NonNull TextView time, @NonNull TextView when) {
    this.rootView = rootView;
    this.time = time;
    this.when = when;
    this.openIcon = openIcon;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOrderCreateTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflated root is added to parent only when attachToParent is true, and parent must then be
   * non-null.
   */
  @NonNull
  public static ItemOrderCreateTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_order_create_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOrderCreateTimeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivOpen;
      ImageView ivOpen = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivOpen == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // tvWhen is looked up last, so it is reported only when ivOpen and tvTime were both found.
      id = R.id.tvWhen;
      TextView tvWhen = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvWhen == null) {
        break missingId;
      }

      return new ItemOrderCreateTimeBinding((CardView) rootView, ivOpen, tvTime, tvWhen);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The caller learns of the missing view from a NullPointerException that carries the resource
    // name, not from a null return.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
