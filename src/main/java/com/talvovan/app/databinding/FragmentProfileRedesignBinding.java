/*
 * Gives typed access to the views of the fragment_profile_redesign layout: an address picker, an
 * info card, a background view, an error view, a list and a progress bar under a ConstraintLayout
 * root. Inflation always finishes in bind, which finds the six children by id in a fixed order and
 * returns a full binding or throws for the first one missing.
 */
package com.talvovan.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import com.talvovan.client.R;
import com.talvovan.uikit.AddressPickerView;
import com.talvovan.uikit.ErrorView;
import com.talvovan.uikit.InfoCardView;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public final class FragmentProfileRedesignBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AddressPickerView addressPicker;

  @NonNull
  public final InfoCardView anonymousCard;

  /**
   * Typed as plain View, so no cast is applied when it is looked up and any view type with this id
   * is accepted.
   */
  @NonNull
  public final View cardBackground;

  @NonNull
  public final ErrorView error;

  @NonNull
  public final RecyclerView profileList;

  @NonNull
  public final MaterialProgressBar progress;

  private FragmentProfileRedesignBinding(@NonNull ConstraintLayout rootView,
      @NonNull AddressPickerView addressPicker, @NonNull InfoCardView anonymousCard,
      @NonNull View cardBackground, @NonNull ErrorView error, @NonNull RecyclerView profileList,
      @NonNull MaterialProgressBar progress) {
    this.rootView = rootView;
    this.addressPicker = addressPicker;
    this.anonymousCard = anonymousCard;
    this.cardBackground = cardBackground;
    this.error = error;
    this.profileList = profileList;
    this.progress = progress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileRedesignBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileRedesignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView below; passing attachToParent true with a null parent
    // throws there.
    View root = inflater.inflate(R.layout.fragment_profile_redesign, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileRedesignBinding bind(@NonNull View rootView) {
    int id;
    // id is written before each lookup, so on a break it identifies the view that was not found;
    // if error is absent after the first three succeed, the message names the error id.
    missingId: {
      id = R.id.addressPicker;
      AddressPickerView addressPicker = (AddressPickerView) ViewBindings.findChildViewById(rootView, id);
      if (addressPicker == null) {
        break missingId;
      }

      id = R.id.anonymousCard;
      InfoCardView anonymousCard = (InfoCardView) ViewBindings.findChildViewById(rootView, id);
      if (anonymousCard == null) {
        break missingId;
      }

      id = R.id.cardBackground;
      // No cast is needed here because the field type is View, so only a missing id can fail this
      // step.
      View cardBackground = ViewBindings.findChildViewById(rootView, id);
      if (cardBackground == null) {
        break missingId;
      }

      id = R.id.error;
      ErrorView error = (ErrorView) ViewBindings.findChildViewById(rootView, id);
      if (error == null) {
        break missingId;
      }

      id = R.id.profileList;
      RecyclerView profileList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (profileList == null) {
        break missingId;
      }

      id = R.id.progress;
      MaterialProgressBar progress = (MaterialProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      return new FragmentProfileRedesignBinding((ConstraintLayout) rootView, addressPicker,
          anonymousCard, cardBackground, error, profileList, progress);
    }
    // Only a break reaches this point, and the resource name makes the message readable instead of
    // a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
