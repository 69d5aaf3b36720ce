/*
 * Binds item_takeaway_address, a CardView root, also exposed as container, with address, distance,
 * toMap and workTime children. The inflate overloads inflate the layout and call bind. bind looks
 * the children up in that order, casting the root between distance and toMap. It returns a
 * complete instance or throws a NullPointerException with the first missing ID's resource name.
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

public final class ItemTakeawayAddressBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView addressText;

  @NonNull
  public final TextView distanceText;

  @NonNull
  public final CardView container;

  /**
   * Found under the ID toMap.
   */
  @NonNull
  public final ImageView mapIcon;

  /**
   * Found under the ID workTime.
   */
  @NonNull
  public final TextView workTimeText;

  private ItemTakeawayAddressBinding(@NonNull CardView rootView, @NonNull TextView addressText,
      @NonNull TextView distanceText, @NonNull CardView container, @NonNull ImageView mapIcon,
      @NonNull TextView workTimeText) {
    this.rootView = rootView;
    this.addressText = addressText;
    this.distanceText = distanceText;
    this.container = container;
    this.mapIcon = mapIcon;
    this.workTimeText = workTimeText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTakeawayAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTakeawayAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed for layout params only, so the returned view is the card root that bind
    // casts.
    View root = inflater.inflate(R.layout.item_takeaway_address, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTakeawayAddressBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup; with address and distance present but toMap missing, the
    // block exits holding R.id.toMap.
    missingId: {
      id = R.id.address;
      TextView addressText = ViewBindings.findChildViewById(rootView, id);
      if (addressText == null) {
        break missingId;
      }

      id = R.id.distance;
      TextView distanceText = ViewBindings.findChildViewById(rootView, id);
      if (distanceText == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a CardView; a missing address or distance is
      // reported first.
      CardView container = (CardView) rootView;

      id = R.id.toMap;
      ImageView mapIcon = ViewBindings.findChildViewById(rootView, id);
      if (mapIcon == null) {
        break missingId;
      }

      id = R.id.workTime;
      TextView workTimeText = ViewBindings.findChildViewById(rootView, id);
      if (workTimeText == null) {
        break missingId;
      }

      return new ItemTakeawayAddressBinding((CardView) rootView, addressText, distanceText,
          container, mapIcon, workTimeText);
    }
    // Only reached by a break; id is the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
