/*
 * Binds the item_delivery_address layout. inflate builds the view tree and passes its root to
 * bind, which looks up the radio button, the two text views, the edit image and its click view,
 * and stores them with the root in one object of final fields. bind throws if any looked-up view
 * is absent, so every field is non-null once construction succeeds.
 */
package com.talvovan.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvovan.client.R;

public final class ItemDeliveryAddressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RadioButton check;

  @NonNull
  public final TextView desc;

  @NonNull
  public final ImageView edit;

  @NonNull
  public final View editClicks;

  /**
   * Aliases the root view: getRoot and this field return the same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout itemDeliveryAddress;

  @NonNull
  public final TextView title;

  private ItemDeliveryAddressBinding(@NonNull ConstraintLayout rootView,
      @NonNull RadioButton check, @NonNull TextView desc, @NonNull ImageView edit,
      @NonNull View editClicks, @NonNull ConstraintLayout itemDeliveryAddress,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.check = check;
    this.desc = desc;
    this.edit = edit;
    this.editClicks = editClicks;
    this.itemDeliveryAddress = itemDeliveryAddress;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDeliveryAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeliveryAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater size the root for that container, while
    // the addView below decides whether the root is actually attached. A null parent with
    // attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.item_delivery_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeliveryAddressBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id is set before every lookup so the failure path after the block can name the missing
      // view. Lookups run in this order and stop at the first null.
      id = R.id.check;
      RadioButton check = ViewBindings.findChildViewById(rootView, id);
      if (check == null) {
        break missingId;
      }

      id = R.id.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.edit;
      ImageView edit = ViewBindings.findChildViewById(rootView, id);
      if (edit == null) {
        break missingId;
      }

      id = R.id.edit_clicks;
      View editClicks = ViewBindings.findChildViewById(rootView, id);
      if (editClicks == null) {
        break missingId;
      }

      // Cast rather than looked up because it is the root. A root that is not a ConstraintLayout
      // throws ClassCastException here instead of the NullPointerException below.
      ConstraintLayout itemDeliveryAddress = (ConstraintLayout) rootView;

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ItemDeliveryAddressBinding((ConstraintLayout) rootView, check, desc, edit,
          editClicks, itemDeliveryAddress, title);
    }
    // For example, if edit is absent, id still holds R.id.edit, and the message ends with that
    // ID's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
