/*
 * Gives typed access to the views of the fragment_place_whitelabel layout, whose root is a
 * MotionLayout. Two of its children, aboutPlace and profile, are not stored as plain views: the
 * view found for each id is passed to ItemPlaceTagBinding.bind and that binding is kept instead.
 * Both inflate overloads end in bind, which resolves every id in a fixed order and either builds
 * the binding with all twenty fields set or throws for the first id it cannot find. After a
 * successful bind no field is null.
 */
package com.talvovan.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.FragmentContainerView;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import com.talvovan.app.view.PointAddressView;
import com.talvovan.client.R;
import com.talvovan.uikit.AddressPickerView;
import com.talvovan.uikit.ErrorView;
import com.google.android.material.imageview.ShapeableImageView;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public final class FragmentPlaceWhitelabelBinding implements ViewBinding {
  /**
   * Private and returned by getRoot, already typed as MotionLayout because bind casts the inflated
   * root to that type.
   */
  @NonNull
  private final MotionLayout rootView;

  /**
   * Holds a nested binding, not a view, so callers reach the included views through its own
   * fields.
   */
  @NonNull
  public final ItemPlaceTagBinding aboutPlace;

  @NonNull
  public final AddressPickerView addressPicker;

  @NonNull
  public final FragmentContainerView bottomSheetContainer;

  @NonNull
  public final FragmentContainerView categoryContainer;

  /**
   * Set to the root view itself rather than found by id, so it is the same object getRoot returns.
   */
  @NonNull
  public final MotionLayout motionLayout;

  @NonNull
  public final ErrorView error;

  @NonNull
  public final Guideline guideBegin;

  @NonNull
  public final Guideline guideEnd;

  @NonNull
  public final Barrier headerBarrier;

  @NonNull
  public final FragmentContainerView layoutTypeContainer;

  @NonNull
  public final TextView name;

  @NonNull
  public final ImageView orderArrow;

  @NonNull
  public final ShapeableImageView orderBg;

  @NonNull
  public final Group orderButtonGroup;

  @NonNull
  public final TextView orderHeader;

  @NonNull
  public final TextView orderPlaceName;

  @NonNull
  public final PointAddressView outOfReach;

  @NonNull
  public final ItemPlaceTagBinding profile;

  @NonNull
  public final MaterialProgressBar progress;

  private FragmentPlaceWhitelabelBinding(@NonNull MotionLayout rootView,
      @NonNull ItemPlaceTagBinding aboutPlace, @NonNull AddressPickerView addressPicker,
      @NonNull FragmentContainerView bottomSheetContainer,
      @NonNull FragmentContainerView categoryContainer, @NonNull MotionLayout motionLayout,
      @NonNull ErrorView error, @NonNull Guideline guideBegin, @NonNull Guideline guideEnd,
      @NonNull Barrier headerBarrier, @NonNull FragmentContainerView layoutTypeContainer,
      @NonNull TextView name, @NonNull ImageView orderArrow, @NonNull ShapeableImageView orderBg,
      @NonNull Group orderButtonGroup, @NonNull TextView orderHeader,
      @NonNull TextView orderPlaceName, @NonNull PointAddressView outOfReach,
      @NonNull ItemPlaceTagBinding profile, @NonNull MaterialProgressBar progress) {
    this.rootView = rootView;
    this.aboutPlace = aboutPlace;
    this.addressPicker = addressPicker;
    this.bottomSheetContainer = bottomSheetContainer;
    this.categoryContainer = categoryContainer;
    this.motionLayout = motionLayout;
    this.error = error;
    this.guideBegin = guideBegin;
    this.guideEnd = guideEnd;
    this.headerBarrier = headerBarrier;
    this.layoutTypeContainer = layoutTypeContainer;
    this.name = name;
    this.orderArrow = orderArrow;
    this.orderBg = orderBg;
    this.orderButtonGroup = orderButtonGroup;
    this.orderHeader = orderHeader;
    this.orderPlaceName = orderPlaceName;
    this.outOfReach = outOfReach;
    this.profile = profile;
    this.progress = progress;
  }

  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlaceWhitelabelBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlaceWhitelabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false and attaching is done below with addView, so the parent
    // only shapes layout params; passing attachToParent true with a null parent makes
    // parent.addView throw.
    View root = inflater.inflate(R.layout.fragment_place_whitelabel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlaceWhitelabelBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id it is about to look up before calling findChildViewById, so a break
    // leaves id equal to the first missing view. For example, if every view through headerBarrier
    // is found but layout_type_container is not, the lookup returns null, control jumps past the
    // return, and the message names that id.
    missingId: {
      id = R.id.aboutPlace;
      // Fetched as a plain View because only its nested binding is kept; a null here breaks out
      // before the nested bind is attempted.
      View aboutPlace = ViewBindings.findChildViewById(rootView, id);
      if (aboutPlace == null) {
        break missingId;
      }
      // Runs only once the included view has been found, so ItemPlaceTagBinding.bind never
      // receives null from this step.
      ItemPlaceTagBinding binding_aboutPlace = ItemPlaceTagBinding.bind(aboutPlace);

      id = R.id.addressPicker;
      AddressPickerView addressPicker = (AddressPickerView) ViewBindings.findChildViewById(rootView, id);
      if (addressPicker == null) {
        break missingId;
      }

      id = R.id.bottomSheetContainer;
      FragmentContainerView bottomSheetContainer =
          (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetContainer == null) {
        break missingId;
      }

      id = R.id.categoryContainer;
      FragmentContainerView categoryContainer =
          (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
      if (categoryContainer == null) {
        break missingId;
      }

      // No lookup or null check here: the root is cast directly, so a root of another type fails
      // with ClassCastException rather than the missing-view error.
      MotionLayout motionLayout = (MotionLayout) rootView;

      id = R.id.error;
      ErrorView error = (ErrorView) ViewBindings.findChildViewById(rootView, id);
      if (error == null) {
        break missingId;
      }

      id = R.id.guide_begin;
      Guideline guideBegin = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideBegin == null) {
        break missingId;
      }

      id = R.id.guide_end;
      Guideline guideEnd = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideEnd == null) {
        break missingId;
      }

      id = R.id.headerBarrier;
      Barrier headerBarrier = (Barrier) ViewBindings.findChildViewById(rootView, id);
      if (headerBarrier == null) {
        break missingId;
      }

      id = R.id.layout_type_container;
      FragmentContainerView layoutTypeContainer =
          (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
      if (layoutTypeContainer == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.orderArrow;
      ImageView orderArrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (orderArrow == null) {
        break missingId;
      }

      id = R.id.orderBg;
      ShapeableImageView orderBg = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
      if (orderBg == null) {
        break missingId;
      }

      id = R.id.orderButtonGroup;
      Group orderButtonGroup = (Group) ViewBindings.findChildViewById(rootView, id);
      if (orderButtonGroup == null) {
        break missingId;
      }

      id = R.id.orderHeader;
      TextView orderHeader = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (orderHeader == null) {
        break missingId;
      }

      id = R.id.orderPlaceName;
      TextView orderPlaceName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (orderPlaceName == null) {
        break missingId;
      }

      id = R.id.outOfReach;
      PointAddressView outOfReach = (PointAddressView) ViewBindings.findChildViewById(rootView, id);
      if (outOfReach == null) {
        break missingId;
      }

      id = R.id.profile;
      View profile = ViewBindings.findChildViewById(rootView, id);
      if (profile == null) {
        break missingId;
      }
      // Same pattern as aboutPlace: the found view is wrapped and only the wrapper is stored in
      // the profile field.
      ItemPlaceTagBinding binding_profile = ItemPlaceTagBinding.bind(profile);

      id = R.id.progress;
      MaterialProgressBar progress = (MaterialProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // rootView is passed twice, once as the private root and once as motionLayout, so both
      // fields refer to one object.
      return new FragmentPlaceWhitelabelBinding((MotionLayout) rootView, binding_aboutPlace,
          addressPicker, bottomSheetContainer, categoryContainer, motionLayout, error, guideBegin,
          guideEnd, headerBarrier, layoutTypeContainer, name, orderArrow, orderBg, orderButtonGroup,
          orderHeader, orderPlaceName, outOfReach, binding_profile, progress);
    }
    // Reached only by a break; getResourceName turns the numeric id into a package:type/entry name
    // so the exception text is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
