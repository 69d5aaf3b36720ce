/*
 * Binds the address details layout, a form of validated text inputs with a label and a submit
 * button, to public final fields. inflate builds the tree from LayoutIds.fragmentAddressDetails2
 * and passes its root to bind. bind fetches each child by its ItemTypes id and builds the object
 * only when all ten are present. Otherwise it throws a NullPointerException that names the first
 * absent id. The root is kept private and is reachable only through getRoot.
 */
package ru.pridanor.locationpicker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvovan.uikit.validationTextView.ValidationEditTextView;
import com.google.android.material.button.MaterialButton;

import app.res.ids.ItemTypes;
import resources.LayoutIds;

public final class FragmentAddressDetails2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The fields are declared in alphabetical order, while the constructor and bind take views in
   * lookup order. There, submitButton sits between the second and third inputs.
   */
  @NonNull
  public final ValidationEditTextView fifthInput;

  @NonNull
  public final ValidationEditTextView firstInput;

  @NonNull
  public final ValidationEditTextView fourthInput;

  @NonNull
  public final Guideline guideline1;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final View separatorView;

  @NonNull
  public final ValidationEditTextView secondInput;

  @NonNull
  public final MaterialButton submitButton;

  @NonNull
  public final TextView textView;

  @NonNull
  public final ValidationEditTextView thirdInput;

  private FragmentAddressDetails2Binding(@NonNull ConstraintLayout rootView,
      @NonNull TextView textView, @NonNull ValidationEditTextView firstInput,
      @NonNull ValidationEditTextView secondInput, @NonNull MaterialButton submitButton,
      @NonNull ValidationEditTextView thirdInput, @NonNull ValidationEditTextView fourthInput,
      @NonNull ValidationEditTextView fifthInput, @NonNull Guideline guideline1,
      @NonNull Guideline guideline2, @NonNull View separatorView) {
    this.rootView = rootView;
    this.textView = textView;
    this.firstInput = firstInput;
    this.secondInput = secondInput;
    this.submitButton = submitButton;
    this.thirdInput = thirdInput;
    this.fourthInput = fourthInput;
    this.fifthInput = fifthInput;
    this.guideline1 = guideline1;
    this.guideline2 = guideline2;
    this.separatorView = separatorView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddressDetails2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root detached. Callers that need it on screen must
    // add getRoot to a container themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddressDetails2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the inflater size the root for that parent
    // without adding it. Adding it is left to the check below.
    View root = inflater.inflate(LayoutIds.fragmentAddressDetails2, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true. A null parent here throws a NullPointerException
      // before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddressDetails2Binding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    // The lookup order decides which id is reported when several are missing. If both
    // ItemTypes.detailsSecondInput and ItemTypes.detailsFifthInput are absent, the break at the
    // second input fires first, and only that name appears in the message.
    missingId: {
      id = ItemTypes.labelView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = ItemTypes.detailsFirstInput;
      ValidationEditTextView firstInput = ViewBindings.findChildViewById(rootView, id);
      if (firstInput == null) {
        break missingId;
      }

      id = ItemTypes.detailsSecondInput;
      ValidationEditTextView secondInput = ViewBindings.findChildViewById(rootView, id);
      if (secondInput == null) {
        break missingId;
      }

      // The submit button is checked between the second and third inputs. A layout without it
      // fails before the later inputs are looked up.
      id = ItemTypes.submitButton;
      MaterialButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = ItemTypes.detailsThirdInput;
      ValidationEditTextView thirdInput = ViewBindings.findChildViewById(rootView, id);
      if (thirdInput == null) {
        break missingId;
      }

      id = ItemTypes.detailsFourthInput;
      ValidationEditTextView fourthInput = ViewBindings.findChildViewById(rootView, id);
      if (fourthInput == null) {
        break missingId;
      }

      id = ItemTypes.detailsFifthInput;
      ValidationEditTextView fifthInput = ViewBindings.findChildViewById(rootView, id);
      if (fifthInput == null) {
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

      // The root must be a ConstraintLayout. Any other type throws ClassCastException here rather
      // than the missing-view exception.
      return new FragmentAddressDetails2Binding((ConstraintLayout) rootView, textView, firstInput,
          secondInput, submitButton, thirdInput, fourthInput, fifthInput, guideline1, guideline2,
          separatorView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Every missing required view raises the same NullPointerException type. Only the message,
    // built from the resource name, differs between ids.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
