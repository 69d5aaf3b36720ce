/*
 * Binds one city row, a radio button with two text views, to public final fields. inflate builds
 * the row from LayoutIds.itemAddressCity and passes its root to bind. bind finds the three
 * children by their ItemTypes ids and exposes the root both through getRoot and through
 * itemLayout. It throws a NullPointerException naming the first id it cannot find.
 */
package ru.pridanor.locationpicker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ids.ItemTypes;
import resources.LayoutIds;

public final class ItemAddressCityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RadioButton radioButton;

  /**
   * Holds the same object as the private root, not a child view. It is reached under this name as
   * well as through getRoot.
   */
  @NonNull
  public final ConstraintLayout itemLayout;

  @NonNull
  public final TextView firstTextView;

  @NonNull
  public final TextView secondTextView;

  private ItemAddressCityBinding(@NonNull ConstraintLayout rootView,
      @NonNull RadioButton radioButton, @NonNull ConstraintLayout itemLayout,
      @NonNull TextView firstTextView, @NonNull TextView secondTextView) {
    this.rootView = rootView;
    this.radioButton = radioButton;
    this.itemLayout = itemLayout;
    this.firstTextView = firstTextView;
    this.secondTextView = secondTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAddressCityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAddressCityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater build layout params that fit it, while attachToRoot
    // false leaves the row detached unless attachToParent asks otherwise.
    View root = inflater.inflate(LayoutIds.itemAddressCity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAddressCityBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    missingId: {
      // The radio button is looked up first, so its id is reported whenever it is missing,
      // whatever else is absent.
      id = ItemTypes.cityRadioButton;
      RadioButton radioButton = ViewBindings.findChildViewById(rootView, id);
      if (radioButton == null) {
        break missingId;
      }

      // No lookup is done here because the root itself is the item layout. A root that is not a
      // ConstraintLayout throws ClassCastException at this point, after the radio button was
      // found.
      ConstraintLayout itemLayout = (ConstraintLayout) rootView;

      id = ItemTypes.cityFirstText;
      TextView firstTextView = ViewBindings.findChildViewById(rootView, id);
      if (firstTextView == null) {
        break missingId;
      }

      id = ItemTypes.citySecondText;
      TextView secondTextView = ViewBindings.findChildViewById(rootView, id);
      if (secondTextView == null) {
        break missingId;
      }

      return new ItemAddressCityBinding((ConstraintLayout) rootView, radioButton, itemLayout,
          firstTextView, secondTextView);
    }
    // Reached only through a break. id then holds the first missing child, and getResourceName
    // turns it into a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
