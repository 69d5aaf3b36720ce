/*
 * Gives typed access to the delivery address screen's views: a close text, a title, a list, a
 * progress bar, layout guidelines, a header and an error block. The error block is an icon, a
 * text, a button and a Group over them. Both inflate overloads lead to bind, which resolves every
 * child by id in the order written. If a child is absent, bind throws naming the first such id;
 * otherwise it returns an instance whose fields never change.
 */
package com.talvovan.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvovan.client.R;
import com.google.android.material.button.MaterialButton;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public final class FragmentDeliveryAddressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView close;

  @NonNull
  public final MaterialButton errorButton;

  /**
   * A ConstraintLayout Group: setting its visibility applies to every view the Group references,
   * so toggling it avoids changing each referenced view separately.
   */
  @NonNull
  public final Group errorGroup;

  @NonNull
  public final ImageView errorIcon;

  @NonNull
  public final TextView errorText;

  /**
   * Guidelines are zero-size helpers that other children constrain against; bind still treats both
   * as required, so removing either from the layout makes binding fail.
   */
  @NonNull
  public final Guideline guideBegin;

  @NonNull
  public final Guideline guideEnd;

  /**
   * Held as a plain View with no cast, so any widget type in the layout satisfies it as long as
   * the id exists.
   */
  @NonNull
  public final View header;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final MaterialProgressBar progress;

  @NonNull
  public final TextView title;

  /**
   * Private: only bind creates instances, each with all eleven children confirmed present.
   */
  private FragmentDeliveryAddressBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView close, @NonNull MaterialButton errorButton, @NonNull Group errorGroup,
      @NonNull ImageView errorIcon, @NonNull TextView errorText, @NonNull Guideline guideBegin,
      @NonNull Guideline guideEnd, @NonNull View header, @NonNull RecyclerView list,
      @NonNull MaterialProgressBar progress, @NonNull TextView title) {
    this.rootView = rootView;
    this.close = close;
    this.errorButton = errorButton;
    this.errorGroup = errorGroup;
    this.errorIcon = errorIcon;
    this.errorText = errorText;
    this.guideBegin = guideBegin;
    this.guideEnd = guideEnd;
    this.header = header;
    this.list = list;
    this.progress = progress;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeliveryAddressBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no parent-derived layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeliveryAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only, since attachToRoot is always false. The explicit
    // addView then attaches the view, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_delivery_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeliveryAddressBinding bind(@NonNull View rootView) {
    // Reassigned before every lookup so the failure path knows which id was missing.
    int id;
    missingId: {
      id = R.id.close;
      TextView close = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      // Field names are camelCase while several ids, like this one, use underscores; the lookup
      // uses the id, so renaming a field does not affect binding.
      id = R.id.error_button;
      MaterialButton errorButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (errorButton == null) {
        break missingId;
      }

      id = R.id.error_group;
      Group errorGroup = (Group) ViewBindings.findChildViewById(rootView, id);
      if (errorGroup == null) {
        break missingId;
      }

      id = R.id.error_icon;
      ImageView errorIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (errorIcon == null) {
        break missingId;
      }

      id = R.id.error_text;
      TextView errorText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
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

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.progress;
      MaterialProgressBar progress = (MaterialProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root cast requires the inflated layout's top element to be a ConstraintLayout, the
      // type getRoot returns.
      return new FragmentDeliveryAddressBinding((ConstraintLayout) rootView, close, errorButton,
          errorGroup, errorIcon, errorText, guideBegin, guideEnd, header, list, progress, title);
    }
    // With two children missing, say error_icon and list, error_icon is reported because its
    // lookup comes first and breaks before list is checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
