/*
 * Inflates the splash layout and binds its FrameLayout root, exposed both as the root and as
 * container, plus the required Lottie animation view. With only one child to check, bind throws at
 * once when the animation is missing.
 */
package com.talvovan.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.talvovan.client.R;

public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final LottieAnimationView lottieAnimation;

  private ActivitySplashBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container,
      @NonNull LottieAnimationView lottieAnimation) {
    this.rootView = rootView;
    this.container = container;
    this.lottieAnimation = lottieAnimation;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // container is the root itself cast to FrameLayout. The cast comes before any child lookup, so
    // a wrong root type fails here first.
    FrameLayout container = (FrameLayout) rootView;
    int id = R.id.lottieAnimation;
    LottieAnimationView lottieAnimation = ViewBindings.findChildViewById(rootView, id);
    // The animation must be found among the root's descendants, not the root itself; when it is
    // absent, the message carries its resource name.
    if (lottieAnimation == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new ActivitySplashBinding((FrameLayout) rootView, container, lottieAnimation);
  }
}
