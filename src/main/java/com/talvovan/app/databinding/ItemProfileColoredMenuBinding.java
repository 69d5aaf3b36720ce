/*
 * Holds typed references to the item_profile_colored_menu layout: a CardView root with a name
 * text, a description text and an image. inflate builds the tree and hands it to bind, which casts
 * the root to CardView and then looks up the three children by id. bind throws
 * NullPointerException naming the first child that is absent. card and getRoot return the same
 * CardView.
 */
package com.talvovan.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvovan.client.R;

public final class ItemProfileColoredMenuBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView card;

  @NonNull
  public final TextView menuDescription;

  @NonNull
  public final ImageView menuImage;

  @NonNull
  public final TextView menuName;

  private ItemProfileColoredMenuBinding(@NonNull CardView rootView, @NonNull CardView card,
      @NonNull TextView menuDescription, @NonNull ImageView menuImage,
      @NonNull TextView menuName) {
    this.rootView = rootView;
    this.card = card;
    this.menuDescription = menuDescription;
    this.menuImage = menuImage;
    this.menuName = menuName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProfileColoredMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProfileColoredMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater takes parent only for layout params. The addView below attaches the view when
    // attachToParent is true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.item_profile_colored_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProfileColoredMenuBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // card is the root itself, not a child. It is obtained by cast before the lookups and can
      // never be reported missing.
      CardView card = (CardView) rootView;

      id = R.id.menuDescription;
      TextView menuDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (menuDescription == null) {
        break missingId;
      }

      id = R.id.menuImage;
      ImageView menuImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (menuImage == null) {
        break missingId;
      }

      id = R.id.menuName;
      TextView menuName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (menuName == null) {
        break missingId;
      }

      return new ItemProfileColoredMenuBinding((CardView) rootView, card, menuDescription,
          menuImage, menuName);
    }
    // id still holds the lookup that failed, for example R.id.menuImage when menuDescription was
    // found and menuImage was not. getResourceName gives its full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
