/*
 * Binds the item_main_search_popular layout: a CardView root with two required TextViews, go and
 * search_text. The inflate overloads create the view tree and delegate to bind. bind looks up both
 * children and throws if either is absent, so a returned binding always holds all of its views.
 */
package com.talvovan.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvovan.client.R;

public final class ItemMainSearchPopularBinding implements ViewBinding {
  /**
   * This is the same object as the public root field; both come from the rootView passed to bind.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView go;

  @NonNull
  public final CardView root;

  @NonNull
  public final TextView searchText;

  private ItemMainSearchPopularBinding(@NonNull CardView rootView, @NonNull TextView go,
      @NonNull CardView root, @NonNull TextView searchText) {
    this.rootView = rootView;
    this.go = go;
    this.root = root;
    this.searchText = searchText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMainSearchPopularBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attaching happens after inflating, with attachToRoot false, so bind always receives the
   * inflated card and not the parent group.
   */
  @NonNull
  public static ItemMainSearchPopularBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_main_search_popular, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMainSearchPopularBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.go;
      TextView go = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (go == null) {
        break missingId;
      }

      // The root is not searched for; it is cast, so a root that is not a CardView fails here
      // before search_text is checked.
      CardView root = (CardView) rootView;

      id = R.id.search_text;
      TextView searchText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (searchText == null) {
        break missingId;
      }

      return new ItemMainSearchPopularBinding((CardView) rootView, go, root, searchText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
