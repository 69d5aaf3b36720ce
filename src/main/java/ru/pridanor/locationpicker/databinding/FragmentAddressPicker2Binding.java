/*
 * Binds the address picker screen, the largest layout in this package, to thirty-two public child
 * view fields plus a private root. inflate builds the tree from LayoutIds.fragmentAddressPicker2
 * and passes its root to bind. bind looks up every child by its ItemTypes id in one fixed sequence
 * and builds the object only after all of them are found. The first absent id ends the sequence
 * with a NullPointerException naming it, so a partly bound instance can never exist. Unlike the
 * details binding, the fields here are declared in the same order that bind finds them and the
 * constructor receives them.
 */
package ru.pridanor.locationpicker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvovan.uikit.ErrorView;
import com.google.android.material.button.MaterialButton;

import app.res.ids.ItemTypes;
import resources.LayoutIds;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public final class FragmentAddressPicker2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound from ItemTypes.searchInput, the same id the search binding types as an EditText. Here it
   * only has to be a TextView, which an EditText also is.
   */
  @NonNull
  public final TextView firstTextView;

  @NonNull
  public final TextView secondTextView;

  @NonNull
  public final TextView thirdTextView;

  /**
   * Filled from ItemTypes.secondaryText. The field names here count position within this binding
   * and do not follow the id names.
   */
  @NonNull
  public final TextView fourthTextView;

  @NonNull
  public final View dividerView;

  @NonNull
  public final Space firstSpace;

  @NonNull
  public final Guideline guideline1;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final MaterialButton firstButton;

  /**
   * Bound from ItemTypes.labelView, which the other bindings in this package type as a TextView.
   * In this layout, the view with that id must be an ImageView.
   */
  @NonNull
  public final ImageView firstImageView;

  @NonNull
  public final MaterialButton secondButton;

  @NonNull
  public final TextView fifthTextView;

  /**
   * The first of four ConstraintLayout Group fields. A Group is looked up like any other child and
   * is just as required, so a layout without it cannot be bound.
   */
  @NonNull
  public final Group firstGroup;

  /**
   * The first of two progress bars, bound from separate picker ids. Both must be present even
   * though they share a type.
   */
  @NonNull
  public final MaterialProgressBar firstProgressBar;

  @NonNull
  public final TextView sixthTextView;

  @NonNull
  public final ImageView secondImageView;

  @NonNull
  public final TextView seventhTextView;

  @NonNull
  public final TextView eighthTextView;

  @NonNull
  public final MaterialProgressBar secondProgressBar;

  @NonNull
  public final Group secondGroup;

  @NonNull
  public final Group thirdGroup;

  /**
   * errorView and separatorView use the same ItemTypes ids as the other fragment bindings rather
   * than picker-prefixed ones.
   */
  @NonNull
  public final ErrorView errorView;

  @NonNull
  public final View separatorView;

  @NonNull
  public final Space secondSpace;

  /**
   * A FrameLayout bound from ItemTypes.pickerContainer. This binding only holds the reference and
   * puts nothing into it.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final Space thirdSpace;

  @NonNull
  public final Group fourthGroup;

  @NonNull
  public final Guideline guideline3;

  @NonNull
  public final Guideline guideline4;

  @NonNull
  public final TextView ninthTextView;

  @NonNull
  public final MaterialButton thirdButton;

  @NonNull
  public final MaterialButton fourthButton;

  /**
   * Takes the root plus all thirty-two children in bind's lookup order. Only bind calls it, so
   * every argument has already been checked as non-null.
   */
  private FragmentAddressPicker2Binding(@NonNull ConstraintLayout rootView,
      @NonNull TextView firstTextView, @NonNull TextView secondTextView,
      @NonNull TextView thirdTextView, @NonNull TextView fourthTextView,
      @NonNull View dividerView, @NonNull Space firstSpace, @NonNull Guideline guideline1,
      @NonNull Guideline guideline2, @NonNull MaterialButton firstButton,
      @NonNull ImageView firstImageView, @NonNull MaterialButton secondButton,
      @NonNull TextView fifthTextView, @NonNull Group firstGroup,
      @NonNull MaterialProgressBar firstProgressBar, @NonNull TextView sixthTextView,
      @NonNull ImageView secondImageView, @NonNull TextView seventhTextView,
      @NonNull TextView eighthTextView, @NonNull MaterialProgressBar secondProgressBar,
      @NonNull Group secondGroup, @NonNull Group thirdGroup, @NonNull ErrorView errorView,
      @NonNull View separatorView, @NonNull Space secondSpace, @NonNull FrameLayout container,
      @NonNull Space thirdSpace, @NonNull Group fourthGroup, @NonNull Guideline guideline3,
      @NonNull Guideline guideline4, @NonNull TextView ninthTextView,
      @NonNull MaterialButton thirdButton, @NonNull MaterialButton fourthButton) {
    this.rootView = rootView;
    this.firstTextView = firstTextView;
    this.secondTextView = secondTextView;
    this.thirdTextView = thirdTextView;
    this.fourthTextView = fourthTextView;
    this.dividerView = dividerView;
    this.firstSpace = firstSpace;
    this.guideline1 = guideline1;
    this.guideline2 = guideline2;
    this.firstButton = firstButton;
    this.firstImageView = firstImageView;
    this.secondButton = secondButton;
    this.fifthTextView = fifthTextView;
    this.firstGroup = firstGroup;
    this.firstProgressBar = firstProgressBar;
    this.sixthTextView = sixthTextView;
    this.secondImageView = secondImageView;
    this.seventhTextView = seventhTextView;
    this.eighthTextView = eighthTextView;
    this.secondProgressBar = secondProgressBar;
    this.secondGroup = secondGroup;
    this.thirdGroup = thirdGroup;
    this.errorView = errorView;
    this.separatorView = separatorView;
    this.secondSpace = secondSpace;
    this.container = container;
    this.thirdSpace = thirdSpace;
    this.fourthGroup = fourthGroup;
    this.guideline3 = guideline3;
    this.guideline4 = guideline4;
    this.ninthTextView = ninthTextView;
    this.thirdButton = thirdButton;
    this.fourthButton = fourthButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddressPicker2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching. Layout params from the root's XML have no
    // container to be resolved against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddressPicker2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the inflater can build fitting layout params. attachToRoot stays
    // false because attaching is done explicitly below.
    View root = inflater.inflate(LayoutIds.fragmentAddressPicker2, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, which means parent must not be null.
      parent.addView(root);
    }
    // bind runs after any attaching, so a missing id throws while the view may already be in the
    // parent.
    return bind(root);
  }

  @NonNull
  public static FragmentAddressPicker2Binding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    // With thirty-two lookups, only the earliest missing id is reported. For example, if
    // ItemTypes.pickerImage (the sixteenth lookup) and ItemTypes.pickerNinthText (the thirtieth)
    // are both absent, the break at pickerImage fires first and the later one is never tried.
    missingId: {
      id = ItemTypes.searchInput;
      TextView firstTextView = ViewBindings.findChildViewById(rootView, id);
      if (firstTextView == null) {
        break missingId;
      }

      id = ItemTypes.pickerSecondText;
      TextView secondTextView = ViewBindings.findChildViewById(rootView, id);
      if (secondTextView == null) {
        break missingId;
      }

      id = ItemTypes.pickerThirdText;
      TextView thirdTextView = ViewBindings.findChildViewById(rootView, id);
      if (thirdTextView == null) {
        break missingId;
      }

      id = ItemTypes.secondaryText;
      TextView fourthTextView = ViewBindings.findChildViewById(rootView, id);
      if (fourthTextView == null) {
        break missingId;
      }

      id = ItemTypes.pickerDivider;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = ItemTypes.pickerFirstSpace;
      Space firstSpace = ViewBindings.findChildViewById(rootView, id);
      if (firstSpace == null) {
        break missingId;
      }

      id = ItemTypes.pickerFirstGuideline;
      Guideline guideline1 = ViewBindings.findChildViewById(rootView, id);
      if (guideline1 == null) {
        break missingId;
      }

      id = ItemTypes.pickerSecondGuideline;
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = ItemTypes.pickerFirstButton;
      MaterialButton firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      // findChildViewById is generic, so its result is cast at this assignment. If the view with
      // this id is not an ImageView, a ClassCastException is thrown rather than the missing-view
      // NullPointerException.
      id = ItemTypes.labelView;
      ImageView firstImageView = ViewBindings.findChildViewById(rootView, id);
      if (firstImageView == null) {
        break missingId;
      }

      id = ItemTypes.pickerSecondButton;
      MaterialButton secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = ItemTypes.pickerFifthText;
      TextView fifthTextView = ViewBindings.findChildViewById(rootView, id);
      if (fifthTextView == null) {
        break missingId;
      }

      id = ItemTypes.pickerFirstGroup;
      Group firstGroup = ViewBindings.findChildViewById(rootView, id);
      if (firstGroup == null) {
        break missingId;
      }

      id = ItemTypes.pickerFirstProgressBar;
      MaterialProgressBar firstProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (firstProgressBar == null) {
        break missingId;
      }

      id = ItemTypes.pickerSixthText;
      TextView sixthTextView = ViewBindings.findChildViewById(rootView, id);
      if (sixthTextView == null) {
        break missingId;
      }

      id = ItemTypes.pickerImage;
      ImageView secondImageView = ViewBindings.findChildViewById(rootView, id);
      if (secondImageView == null) {
        break missingId;
      }

      id = ItemTypes.pickerSeventhText;
      TextView seventhTextView = ViewBindings.findChildViewById(rootView, id);
      if (seventhTextView == null) {
        break missingId;
      }

      id = ItemTypes.pickerEighthText;
      TextView eighthTextView = ViewBindings.findChildViewById(rootView, id);
      if (eighthTextView == null) {
        break missingId;
      }

      id = ItemTypes.pickerSecondProgressBar;
      MaterialProgressBar secondProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (secondProgressBar == null) {
        break missingId;
      }

      id = ItemTypes.pickerSecondGroup;
      Group secondGroup = ViewBindings.findChildViewById(rootView, id);
      if (secondGroup == null) {
        break missingId;
      }

      id = ItemTypes.pickerThirdGroup;
      Group thirdGroup = ViewBindings.findChildViewById(rootView, id);
      if (thirdGroup == null) {
        break missingId;
      }

      id = ItemTypes.errorView;
      ErrorView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = ItemTypes.separatorView;
      View separatorView = ViewBindings.findChildViewById(rootView, id);
      if (separatorView == null) {
        break missingId;
      }

      id = ItemTypes.pickerSecondSpace;
      Space secondSpace = ViewBindings.findChildViewById(rootView, id);
      if (secondSpace == null) {
        break missingId;
      }

      // The container is looked up like every other child. An empty FrameLayout in the layout
      // still satisfies the check.
      id = ItemTypes.pickerContainer;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = ItemTypes.pickerThirdSpace;
      Space thirdSpace = ViewBindings.findChildViewById(rootView, id);
      if (thirdSpace == null) {
        break missingId;
      }

      id = ItemTypes.pickerFourthGroup;
      Group fourthGroup = ViewBindings.findChildViewById(rootView, id);
      if (fourthGroup == null) {
        break missingId;
      }

      id = ItemTypes.pickerThirdGuideline;
      Guideline guideline3 = ViewBindings.findChildViewById(rootView, id);
      if (guideline3 == null) {
        break missingId;
      }

      id = ItemTypes.pickerFourthGuideline;
      Guideline guideline4 = ViewBindings.findChildViewById(rootView, id);
      if (guideline4 == null) {
        break missingId;
      }

      id = ItemTypes.pickerNinthText;
      TextView ninthTextView = ViewBindings.findChildViewById(rootView, id);
      if (ninthTextView == null) {
        break missingId;
      }

      id = ItemTypes.pickerThirdButton;
      MaterialButton thirdButton = ViewBindings.findChildViewById(rootView, id);
      if (thirdButton == null) {
        break missingId;
      }

      id = ItemTypes.pickerFourthButton;
      MaterialButton fourthButton = ViewBindings.findChildViewById(rootView, id);
      if (fourthButton == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout. Otherwise this cast throws ClassCastException after
      // every child lookup has already succeeded.
      return new FragmentAddressPicker2Binding((ConstraintLayout) rootView, firstTextView,
          secondTextView, thirdTextView, fourthTextView, dividerView, firstSpace, guideline1,
          guideline2, firstButton, firstImageView, secondButton, fifthTextView, firstGroup,
          firstProgressBar, sixthTextView, secondImageView, seventhTextView, eighthTextView,
          secondProgressBar, secondGroup, thirdGroup, errorView, separatorView, secondSpace,
          container, thirdSpace, fourthGroup, guideline3, guideline4, ninthTextView, thirdButton,
          fourthButton);
    }
    // Reached only by a break, when id holds the first absent child. getResourceName turns it into
    // the resource name shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by that resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
