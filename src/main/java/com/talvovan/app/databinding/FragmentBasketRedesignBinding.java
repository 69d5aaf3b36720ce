/*
 * Maps the fragment_basket_redesign layout onto typed fields: the basket list, clear and close
 * controls, an error view, an info block with an image and text, a pay button and a progress bar.
 * Each inflate overload builds or attaches the tree and then calls bind. bind resolves nine
 * children by id in a fixed order and casts the root only after all of them are found. A missing
 * child ends the process with a NullPointerException that carries its resource name.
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
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvovan.client.R;
import com.talvovan.uikit.ErrorView;
import com.google.android.material.button.MaterialButton;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public final class FragmentBasketRedesignBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView basketContent;

  @NonNull
  public final TextView clear;

  @NonNull
  public final TextView close;

  /**
   * Unlike the errorLoad field in FragmentBasketBinding, this holds an ErrorView widget directly
   * rather than a nested binding.
   */
  @NonNull
  public final ErrorView errorLoad;

  /**
   * This is a ConstraintLayout child distinct from the root, and it is the container for the two
   * info views that follow.
   */
  @NonNull
  public final ConstraintLayout infoContainer;

  @NonNull
  public final ImageView infoImage;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final MaterialButton pay;

  @NonNull
  public final MaterialProgressBar progress;

  /**
   * The constructor is private, so the only instances are those built by bind with every child
   * present.
   */
  private FragmentBasketRedesignBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView basketContent, @NonNull TextView clear, @NonNull TextView close,
      @NonNull ErrorView errorLoad, @NonNull ConstraintLayout infoContainer,
      @NonNull ImageView infoImage, @NonNull TextView infoText, @NonNull MaterialButton pay,
      @NonNull MaterialProgressBar progress) {
    this.rootView = rootView;
    this.basketContent = basketContent;
    this.clear = clear;
    this.close = close;
    this.errorLoad = errorLoad;
    this.infoContainer = infoContainer;
    this.infoImage = infoImage;
    this.infoText = infoText;
    this.pay = pay;
    this.progress = progress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBasketRedesignBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so layout parameters are not resolved against a container and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBasketRedesignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. Attaching is done below, and only on request, which requires
    // parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_basket_redesign, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBasketRedesignBinding bind(@NonNull View rootView) {
    int id;
    // The id is updated before each lookup so that a break leaves it pointing at the view that was
    // not found.
    missingId: {
      id = R.id.basketContent;
      RecyclerView basketContent = ViewBindings.findChildViewById(rootView, id);
      if (basketContent == null) {
        break missingId;
      }

      id = R.id.clear;
      TextView clear = ViewBindings.findChildViewById(rootView, id);
      if (clear == null) {
        break missingId;
      }

      id = R.id.close;
      TextView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.errorLoad;
      // The lookup is generic, so the assignment to ErrorView throws ClassCastException if the
      // view under this id has another type.
      ErrorView errorLoad = ViewBindings.findChildViewById(rootView, id);
      if (errorLoad == null) {
        break missingId;
      }

      id = R.id.infoContainer;
      ConstraintLayout infoContainer = ViewBindings.findChildViewById(rootView, id);
      if (infoContainer == null) {
        break missingId;
      }

      id = R.id.infoImage;
      ImageView infoImage = ViewBindings.findChildViewById(rootView, id);
      if (infoImage == null) {
        break missingId;
      }

      id = R.id.infoText;
      TextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = R.id.pay;
      MaterialButton pay = ViewBindings.findChildViewById(rootView, id);
      if (pay == null) {
        break missingId;
      }

      id = R.id.progress;
      MaterialProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // The root cast comes last. A root that is not a ConstraintLayout fails only after all nine
      // children have been found.
      return new FragmentBasketRedesignBinding((ConstraintLayout) rootView, basketContent, clear,
          close, errorLoad, infoContainer, infoImage, infoText, pay, progress);
    }
    // Example: if pay is absent, the earlier lookups succeed, id is R.id.pay, and the message
    // names that resource while progress is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
