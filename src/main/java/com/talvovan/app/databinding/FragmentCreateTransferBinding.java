/*
 * Binds the create-transfer layout, rooted at a CoordinatorLayout, to typed fields: a continue
 * button, a content container, a progress bar, the transfer RecyclerView, a toolbar and an
 * embedded no-internet placeholder. The inflate overloads inflate the layout and delegate to bind.
 * bind resolves each child by id, wraps the placeholder in its own binding, and throws naming the
 * first id it cannot resolve. A returned instance never changes, and getRoot hands back the
 * CoordinatorLayout.
 */
package com.talvovan.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvovan.client.R;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public final class FragmentCreateTransferBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Button btContinue;

  @NonNull
  public final LinearLayout content;

  /**
   * A nested binding around the placeholder's root, so the placeholder's own views are reached
   * through this object.
   */
  @NonNull
  public final PlaceholderNoInternetBinding noInternet;

  @NonNull
  public final MaterialProgressBar progress;

  @NonNull
  public final RecyclerView rvCreateTransfer;

  /**
   * This is the androidx appcompat Toolbar, not a Material one, so the child with this id must be
   * that class or a subclass for the cast in bind to succeed.
   */
  @NonNull
  public final Toolbar toolbar;

  /**
   * Private: instances come only from bind, after every lookup has returned a non-null view.
   */
  private FragmentCreateTransferBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Button btContinue, @NonNull LinearLayout content,
      @NonNull PlaceholderNoInternetBinding noInternet, @NonNull MaterialProgressBar progress,
      @NonNull RecyclerView rvCreateTransfer, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.btContinue = btContinue;
    this.content = content;
    this.noInternet = noInternet;
    this.progress = progress;
    this.rvCreateTransfer = rvCreateTransfer;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCreateTransferBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCreateTransferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so the inflater only applies parent-suited layout params;
    // attaching is done afterwards by addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_create_transfer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCreateTransferBinding bind(@NonNull View rootView) {
    // Updated before each lookup so the failure path reports exactly which id was not found.
    int id;
    missingId: {
      id = R.id.btContinue;
      Button btContinue = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btContinue == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.noInternet;
      // Taken as a plain View since its only use is as the root passed to the nested binding's
      // bind.
      View noInternet = ViewBindings.findChildViewById(rootView, id);
      if (noInternet == null) {
        break missingId;
      }
      // Built right after the placeholder is found, before progress, rvCreateTransfer and toolbar
      // are checked, so a later miss still throws after this nested bind has run.
      PlaceholderNoInternetBinding binding_noInternet = PlaceholderNoInternetBinding.bind(noInternet);

      id = R.id.progress;
      MaterialProgressBar progress = (MaterialProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.rvCreateTransfer;
      RecyclerView rvCreateTransfer = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvCreateTransfer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires the inflated layout's root to be a CoordinatorLayout, matching the type
      // getRoot declares.
      return new FragmentCreateTransferBinding((CoordinatorLayout) rootView, btContinue, content,
          binding_noInternet, progress, rvCreateTransfer, toolbar);
    }
    // Reached only through a break; the message carries the full resource name of the id that was
    // being looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
