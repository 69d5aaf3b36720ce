/*
 * Gives typed access to the fragment_main layout. Its fields cover an address picker, an upgrade
 * button and panel, an error view, a title image and texts, a list, a progress bar, a notification
 * view, a no-address view and a bottom panel. Either inflate method ends in bind. bind looks up
 * twelve views by ID in a fixed order, uses the root itself as the layout field and passes
 * everything to the private constructor. A null lookup ends bind at once with a
 * NullPointerException naming that view's resource, so every view a returned binding holds was
 * found.
 */
package com.talvovan.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvovan.app.view.MainScreenNotificationView;
import com.talvovan.app.view.PointAddressView;
import com.talvovan.client.R;
import com.talvovan.uikit.AddressPickerView;
import com.talvovan.uikit.ErrorView;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public final class FragmentMainBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final AddressPickerView addressPicker;

  public final Button btnUpgrade;

  public final ErrorView error;

  public final ImageView imgTitle;

  public final RecyclerView list;

  /**
   * This refers to the same ConstraintLayout as rootView, because bind passes the cast root for
   * both.
   */
  public final ConstraintLayout layout;

  public final PointAddressView noAddress;

  public final MainScreenNotificationView notification;

  public final MaterialProgressBar progress;

  public final TextView txtDescription;

  public final TextView txtTitle;

  public final ConstraintLayout viewBottom;

  public final ConstraintLayout viewUpgrade;

  private FragmentMainBinding(ConstraintLayout rootView,
      AddressPickerView addressPicker, Button btnUpgrade,
      ErrorView error, ImageView imgTitle, RecyclerView list,
      ConstraintLayout layout, PointAddressView noAddress,
      MainScreenNotificationView notification, MaterialProgressBar progress,
      TextView txtDescription, TextView txtTitle,
      ConstraintLayout viewBottom, ConstraintLayout viewUpgrade) {
    this.rootView = rootView;
    this.addressPicker = addressPicker;
    this.btnUpgrade = btnUpgrade;
    this.error = error;
    this.imgTitle = imgTitle;
    this.list = list;
    this.layout = layout;
    this.noAddress = noAddress;
    this.notification = notification;
    this.progress = progress;
    this.txtDescription = txtDescription;
    this.txtTitle = txtTitle;
    this.viewBottom = viewBottom;
    this.viewUpgrade = viewUpgrade;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentMainBinding inflate(LayoutInflater inflater) {
    // No parent is given, so the root's XML layout params are not resolved against a container and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  public static FragmentMainBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with false and attaching by hand below keeps root as the layout's own root, which
    // is what bind expects. If attachToParent is true and parent is null, the call throws at
    // addView.
    View root = inflater.inflate(R.layout.fragment_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentMainBinding bind(View rootView) {
    int id;
    // The labeled block gives every failed lookup one shared error path. id is assigned just
    // before each lookup, so at that error path it names the view that failed.
    missingId: {
      id = R.id.addressPicker;
      AddressPickerView addressPicker = (AddressPickerView) ViewBindings.findChildViewById(rootView, id);
      if (addressPicker == null) {
        break missingId;
      }

      id = R.id.btnUpgrade;
      Button btnUpgrade = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnUpgrade == null) {
        break missingId;
      }

      id = R.id.error;
      ErrorView error = (ErrorView) ViewBindings.findChildViewById(rootView, id);
      if (error == null) {
        break missingId;
      }

      id = R.id.imgTitle;
      ImageView imgTitle = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgTitle == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // No lookup is done here because the root doubles as layout. The cast comes after the first
      // five lookups, so a wrong root type only shows up once those views have been found.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = R.id.noAddress;
      PointAddressView noAddress = (PointAddressView) ViewBindings.findChildViewById(rootView, id);
      if (noAddress == null) {
        break missingId;
      }

      id = R.id.notification;
      MainScreenNotificationView notification = (MainScreenNotificationView) ViewBindings.findChildViewById(rootView, id);
      if (notification == null) {
        break missingId;
      }

      id = R.id.progress;
      MaterialProgressBar progress = (MaterialProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.txtDescription;
      TextView txtDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtDescription == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.viewBottom;
      ConstraintLayout viewBottom = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (viewBottom == null) {
        break missingId;
      }

      id = R.id.viewUpgrade;
      ConstraintLayout viewUpgrade = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (viewUpgrade == null) {
        break missingId;
      }

      // Reached only after all twelve lookups have returned views.
      return new FragmentMainBinding((ConstraintLayout) rootView, addressPicker, btnUpgrade, error,
          imgTitle, list, layout, noAddress, notification, progress, txtDescription, txtTitle,
          viewBottom, viewUpgrade);
    }
    // Example: if txtTitle is absent, every earlier lookup succeeds and id is R.id.txtTitle at the
    // break. Its resource name goes into the message, and viewBottom and viewUpgrade are never
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
