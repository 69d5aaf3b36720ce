/*
 * Binds the address search screen layout, an editable search field with an icon, labels, an error
 * view and a result list, to public final fields. inflate builds the tree from
 * LayoutIds.fragmentAddressSearch2 and passes the root to bind. bind finds each child by its
 * ItemTypes id and builds the object only when all nine are present. Otherwise it throws a
 * NullPointerException naming the first absent id. The root ConstraintLayout is private and is
 * returned by getRoot.
 */
package ru.pridanor.locationpicker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvovan.uikit.ErrorView;

import app.res.ids.ItemTypes;
import resources.LayoutIds;

public final class FragmentAddressSearch2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ErrorView errorView;

  @NonNull
  public final TextView firstTextView;

  @NonNull
  public final Guideline guideline1;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final View separatorView;

  /**
   * Typed as EditText, so callers can read and change the search text without casting.
   */
  @NonNull
  public final EditText searchInput;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final TextView secondTextView;

  /**
   * The parameters follow bind's lookup order, which is why searchInput comes first although it is
   * declared late among the fields.
   */
  private FragmentAddressSearch2Binding(@NonNull ConstraintLayout rootView,
      @NonNull EditText searchInput, @NonNull TextView firstTextView,
      @NonNull ImageView searchIcon, @NonNull TextView secondTextView,
      @NonNull ErrorView errorView, @NonNull Guideline guideline1, @NonNull Guideline guideline2,
      @NonNull View separatorView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.searchInput = searchInput;
    this.firstTextView = firstTextView;
    this.searchIcon = searchIcon;
    this.secondTextView = secondTextView;
    this.errorView = errorView;
    this.guideline1 = guideline1;
    this.guideline2 = guideline2;
    this.separatorView = separatorView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddressSearch2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddressSearch2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here. Attaching happens below, and only when
    // requested.
    View root = inflater.inflate(LayoutIds.fragmentAddressSearch2, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws a NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddressSearch2Binding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    missingId: {
      // The search field is looked up first. A layout missing it reports ItemTypes.searchInput
      // even if other ids are also absent.
      id = ItemTypes.searchInput;
      EditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      // ItemTypes.secondaryText feeds firstTextView and ItemTypes.labelView feeds secondTextView.
      // The field names count position in this binding, not the ids.
      id = ItemTypes.secondaryText;
      TextView firstTextView = ViewBindings.findChildViewById(rootView, id);
      if (firstTextView == null) {
        break missingId;
      }

      id = ItemTypes.searchIcon;
      ImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      id = ItemTypes.labelView;
      TextView secondTextView = ViewBindings.findChildViewById(rootView, id);
      if (secondTextView == null) {
        break missingId;
      }

      id = ItemTypes.errorView;
      ErrorView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = ItemTypes.firstGuideline;
      Guideline guideline1 = ViewBindings.findChildViewById(rootView, id);
      if (guideline1 == null) {
        break missingId;
      }

      id = ItemTypes.secondGuideline;
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = ItemTypes.separatorView;
      View separatorView = ViewBindings.findChildViewById(rootView, id);
      if (separatorView == null) {
        break missingId;
      }

      id = ItemTypes.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException after all
      // lookups have succeeded.
      return new FragmentAddressSearch2Binding((ConstraintLayout) rootView, searchInput,
          firstTextView, searchIcon, secondTextView, errorView, guideline1, guideline2,
          separatorView, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Every missing view yields this same exception type. Only the resource name in the message
    // differs.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
