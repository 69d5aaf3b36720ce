/*
 * Maps the fragment_agreements layout, a CoordinatorLayout holding a toolbar, a progress bar and a
 * column of text entries, onto typed fields. Both inflate overloads funnel into bind, so inflating
 * and binding an existing tree produce the same checks. bind casts the root first, exposing it as
 * container, and then resolves nine children by id in declaration order. The first child that
 * cannot be found stops the process with a NullPointerException naming its resource, so every
 * field of a returned binding is non-null.
 */
package com.talvovan.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvovan.client.R;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public final class FragmentAgreementsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * This is the root view again under a public name, set from the cast at the start of bind.
   */
  @NonNull
  public final CoordinatorLayout container;

  @NonNull
  public final TextView dataProcessingAgree;

  @NonNull
  public final TextView deleteAccount;

  @NonNull
  public final TextView privacyPolicy;

  @NonNull
  public final MaterialProgressBar progress;

  @NonNull
  public final TextView rules;

  @NonNull
  public final TextView rulesDelivery;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView userAgreement;

  @NonNull
  public final TextView yandexMapsRules;

  /**
   * The constructor is private, and bind calls it only after all nine lookups have succeeded.
   */
  private FragmentAgreementsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout container, @NonNull TextView dataProcessingAgree,
      @NonNull TextView deleteAccount, @NonNull TextView privacyPolicy,
      @NonNull MaterialProgressBar progress, @NonNull TextView rules, @NonNull TextView rulesDelivery,
      @NonNull Toolbar toolbar, @NonNull TextView userAgreement, @NonNull TextView yandexMapsRules) {
    this.rootView = rootView;
    this.container = container;
    this.dataProcessingAgree = dataProcessingAgree;
    this.deleteAccount = deleteAccount;
    this.privacyPolicy = privacyPolicy;
    this.progress = progress;
    this.rules = rules;
    this.rulesDelivery = rulesDelivery;
    this.toolbar = toolbar;
    this.userAgreement = userAgreement;
    this.yandexMapsRules = yandexMapsRules;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAgreementsBinding inflate(@NonNull LayoutInflater inflater) {
    // This form passes no parent, so the root keeps only the layout parameters the inflater can
    // derive without a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAgreementsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed so that the inflater does not attach. Attachment, when requested, happens in
    // the next step, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_agreements, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAgreementsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast comes before every lookup, so a wrong root type surfaces as ClassCastException
      // before any missing-view check.
      CoordinatorLayout container = (CoordinatorLayout) rootView;

      // The lookup is generic and takes its type from the assignment. A view found under this id
      // but of another class throws ClassCastException here rather than the missing-view error.
      id = R.id.dataProcessingAgree;
      TextView dataProcessingAgree = ViewBindings.findChildViewById(rootView, id);
      if (dataProcessingAgree == null) {
        break missingId;
      }

      id = R.id.deleteAccount;
      TextView deleteAccount = ViewBindings.findChildViewById(rootView, id);
      if (deleteAccount == null) {
        break missingId;
      }

      id = R.id.privacyPolicy;
      TextView privacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicy == null) {
        break missingId;
      }

      id = R.id.progress;
      MaterialProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.rules;
      TextView rules = ViewBindings.findChildViewById(rootView, id);
      if (rules == null) {
        break missingId;
      }

      id = R.id.rulesDelivery;
      TextView rulesDelivery = ViewBindings.findChildViewById(rootView, id);
      if (rulesDelivery == null) {
        break missingId;
      }

      // The view with this id must be an androidx.appcompat Toolbar for the assignment to succeed.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.userAgreement;
      TextView userAgreement = ViewBindings.findChildViewById(rootView, id);
      if (userAgreement == null) {
        break missingId;
      }

      id = R.id.yandexMapsRules;
      TextView yandexMapsRules = ViewBindings.findChildViewById(rootView, id);
      if (yandexMapsRules == null) {
        break missingId;
      }

      return new FragmentAgreementsBinding((CoordinatorLayout) rootView, container,
          dataProcessingAgree, deleteAccount, privacyPolicy, progress, rules, rulesDelivery,
          toolbar, userAgreement, yandexMapsRules);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if everything up to rules is found but rulesDelivery is absent, id is
    // R.id.rulesDelivery and the message names that resource.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
