/*
 * Binds a ConstraintLayout-rooted layout's close text, three guidelines, five images, fourteen
 * more texts, a LinearLayout container, three CardViews and two nested ConstraintLayouts to typed
 * final fields, plus the root itself under a second name. The one-argument inflate creates the
 * layout without a parent, the three-argument form can add it to one, and both pass the new root
 * to bind. bind makes 29 ordered ID lookups below the root and casts the root for rootLayout
 * partway through. It then either returns a complete binding or throws naming the first missing
 * ID.
 */
package com.talvovan.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvovan.client.R;

public final class ViewPodeliInfoBinding implements ViewBinding {
  /**
   * Same object as rootLayout. Both come from casting the view handed to bind, so getRoot and
   * rootLayout never differ.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView close;

  /**
   * Field names and IDs differ for the guidelines: firstGuideline, secondGuideline and
   * thirdGuideline are filled from R.id.guideline1, guideline2 and guideline3. Search the layout
   * by ID, not by field name.
   */
  @NonNull
  public final Guideline firstGuideline;

  @NonNull
  public final Guideline secondGuideline;

  @NonNull
  public final Guideline thirdGuideline;

  @NonNull
  public final ImageView imgPay2Week;

  @NonNull
  public final ImageView imgPay4Week;

  @NonNull
  public final ImageView imgPay6Week;

  @NonNull
  public final ImageView imgPayToday;

  @NonNull
  public final ImageView imgTitle;

  /**
   * Not looked up by ID, because findChildViewById only searches below the root. The root's own
   * view is taken by casting rootView instead.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView txtAdditionalInfo;

  @NonNull
  public final TextView txtAddress;

  @NonNull
  public final TextView txtFree;

  @NonNull
  public final TextView txtPay2Week;

  @NonNull
  public final TextView txtPay2WeekAmount;

  @NonNull
  public final TextView txtPay4Week;

  @NonNull
  public final TextView txtPay4WeekAmount;

  @NonNull
  public final TextView txtPay6Week;

  @NonNull
  public final TextView txtPay6WeekAmount;

  @NonNull
  public final TextView txtPayLater;

  @NonNull
  public final TextView txtPayNow;

  @NonNull
  public final TextView txtPayToday;

  @NonNull
  public final TextView txtPayTodayAmount;

  @NonNull
  public final TextView txtPodeliLink;

  @NonNull
  public final LinearLayout viewAdditionalInfo;

  @NonNull
  public final CardView viewLink12;

  @NonNull
  public final CardView viewLink23;

  @NonNull
  public final CardView viewLink34;

  @NonNull
  public final ConstraintLayout viewStage;

  @NonNull
  public final ConstraintLayout viewStageItems;

  private ViewPodeliInfoBinding(@NonNull ConstraintLayout rootView, @NonNull TextView close,
      @NonNull Guideline firstGuideline, @NonNull Guideline secondGuideline,
      @NonNull Guideline thirdGuideline, @NonNull ImageView imgPay2Week,
      @NonNull ImageView imgPay4Week, @NonNull ImageView imgPay6Week,
      @NonNull ImageView imgPayToday, @NonNull ImageView imgTitle,
      @NonNull ConstraintLayout rootLayout, @NonNull TextView txtAdditionalInfo,
      @NonNull TextView txtAddress, @NonNull TextView txtFree, @NonNull TextView txtPay2Week,
      @NonNull TextView txtPay2WeekAmount, @NonNull TextView txtPay4Week,
      @NonNull TextView txtPay4WeekAmount, @NonNull TextView txtPay6Week,
      @NonNull TextView txtPay6WeekAmount, @NonNull TextView txtPayLater,
      @NonNull TextView txtPayNow, @NonNull TextView txtPayToday,
      @NonNull TextView txtPayTodayAmount, @NonNull TextView txtPodeliLink,
      @NonNull LinearLayout viewAdditionalInfo, @NonNull CardView viewLink12,
      @NonNull CardView viewLink23, @NonNull CardView viewLink34,
      @NonNull ConstraintLayout viewStage, @NonNull ConstraintLayout viewStageItems) {
    this.rootView = rootView;
    this.close = close;
    this.firstGuideline = firstGuideline;
    this.secondGuideline = secondGuideline;
    this.thirdGuideline = thirdGuideline;
    this.imgPay2Week = imgPay2Week;
    this.imgPay4Week = imgPay4Week;
    this.imgPay6Week = imgPay6Week;
    this.imgPayToday = imgPayToday;
    this.imgTitle = imgTitle;
    this.rootLayout = rootLayout;
    this.txtAdditionalInfo = txtAdditionalInfo;
    this.txtAddress = txtAddress;
    this.txtFree = txtFree;
    this.txtPay2Week = txtPay2Week;
    this.txtPay2WeekAmount = txtPay2WeekAmount;
    this.txtPay4Week = txtPay4Week;
    this.txtPay4WeekAmount = txtPay4WeekAmount;
    this.txtPay6Week = txtPay6Week;
    this.txtPay6WeekAmount = txtPay6WeekAmount;
    this.txtPayLater = txtPayLater;
    this.txtPayNow = txtPayNow;
    this.txtPayToday = txtPayToday;
    this.txtPayTodayAmount = txtPayTodayAmount;
    this.txtPodeliLink = txtPodeliLink;
    this.viewAdditionalInfo = viewAdditionalInfo;
    this.viewLink12 = viewLink12;
    this.viewLink23 = viewLink23;
    this.viewLink34 = viewLink34;
    this.viewStage = viewStage;
    this.viewStageItems = viewStageItems;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPodeliInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the layout with no parent and no attachment, so the root gets no layout params from
    // a container and the caller must add getRoot to a view tree itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPodeliInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent only so the inflater can build matching layout params for the root, while
    // false keeps it unattached until addView below.
    View root = inflater.inflate(R.layout.view_podeli_info, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, and it needs a non-null parent. The one-argument
      // inflate passes false, so it never gets here.
      parent.addView(root);
    }
    // Binds the new root, not parent, so getRoot returns the inflated ConstraintLayout whether or
    // not it was attached.
    return bind(root);
  }

  @NonNull
  public static ViewPodeliInfoBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first view that is missing.
    int id;
    // All 29 lookups share the single id variable, and each reassigns it just before searching, so
    // after a break id names exactly the view that was not found. findChildViewById looks through
    // each child's whole subtree, so views nested inside other containers are found the same way
    // as direct children.
    missingId: {
      id = R.id.close;
      TextView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.guideline1;
      Guideline firstGuideline = ViewBindings.findChildViewById(rootView, id);
      if (firstGuideline == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline secondGuideline = ViewBindings.findChildViewById(rootView, id);
      if (secondGuideline == null) {
        break missingId;
      }

      id = R.id.guideline3;
      Guideline thirdGuideline = ViewBindings.findChildViewById(rootView, id);
      if (thirdGuideline == null) {
        break missingId;
      }

      id = R.id.imgPay2Week;
      ImageView imgPay2Week = ViewBindings.findChildViewById(rootView, id);
      if (imgPay2Week == null) {
        break missingId;
      }

      id = R.id.imgPay4Week;
      ImageView imgPay4Week = ViewBindings.findChildViewById(rootView, id);
      if (imgPay4Week == null) {
        break missingId;
      }

      id = R.id.imgPay6Week;
      ImageView imgPay6Week = ViewBindings.findChildViewById(rootView, id);
      if (imgPay6Week == null) {
        break missingId;
      }

      id = R.id.imgPayToday;
      ImageView imgPayToday = ViewBindings.findChildViewById(rootView, id);
      if (imgPayToday == null) {
        break missingId;
      }

      id = R.id.imgTitle;
      ImageView imgTitle = ViewBindings.findChildViewById(rootView, id);
      if (imgTitle == null) {
        break missingId;
      }

      // This cast runs after nine successful lookups. A root that is not a ConstraintLayout
      // therefore fails here with ClassCastException rather than a missing-view
      // NullPointerException, unless one of the first nine IDs is absent, in which case the
      // missing-view exception comes first. For example, a LinearLayout root with close and all
      // guidelines and images present throws here.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      // The remaining twenty lookups run in field order. A miss at txtAdditionalInfo, for
      // instance, leaves id equal to R.id.txtAdditionalInfo and skips the other nineteen.
      id = R.id.txtAdditionalInfo;
      TextView txtAdditionalInfo = ViewBindings.findChildViewById(rootView, id);
      if (txtAdditionalInfo == null) {
        break missingId;
      }

      id = R.id.txtAddress;
      TextView txtAddress = ViewBindings.findChildViewById(rootView, id);
      if (txtAddress == null) {
        break missingId;
      }

      id = R.id.txtFree;
      TextView txtFree = ViewBindings.findChildViewById(rootView, id);
      if (txtFree == null) {
        break missingId;
      }

      id = R.id.txtPay2Week;
      TextView txtPay2Week = ViewBindings.findChildViewById(rootView, id);
      if (txtPay2Week == null) {
        break missingId;
      }

      id = R.id.txtPay2WeekAmount;
      TextView txtPay2WeekAmount = ViewBindings.findChildViewById(rootView, id);
      if (txtPay2WeekAmount == null) {
        break missingId;
      }

      id = R.id.txtPay4Week;
      TextView txtPay4Week = ViewBindings.findChildViewById(rootView, id);
      if (txtPay4Week == null) {
        break missingId;
      }

      id = R.id.txtPay4WeekAmount;
      TextView txtPay4WeekAmount = ViewBindings.findChildViewById(rootView, id);
      if (txtPay4WeekAmount == null) {
        break missingId;
      }

      id = R.id.txtPay6Week;
      TextView txtPay6Week = ViewBindings.findChildViewById(rootView, id);
      if (txtPay6Week == null) {
        break missingId;
      }

      id = R.id.txtPay6WeekAmount;
      TextView txtPay6WeekAmount = ViewBindings.findChildViewById(rootView, id);
      if (txtPay6WeekAmount == null) {
        break missingId;
      }

      id = R.id.txtPayLater;
      TextView txtPayLater = ViewBindings.findChildViewById(rootView, id);
      if (txtPayLater == null) {
        break missingId;
      }

      id = R.id.txtPayNow;
      TextView txtPayNow = ViewBindings.findChildViewById(rootView, id);
      if (txtPayNow == null) {
        break missingId;
      }

      id = R.id.txtPayToday;
      TextView txtPayToday = ViewBindings.findChildViewById(rootView, id);
      if (txtPayToday == null) {
        break missingId;
      }

      id = R.id.txtPayTodayAmount;
      TextView txtPayTodayAmount = ViewBindings.findChildViewById(rootView, id);
      if (txtPayTodayAmount == null) {
        break missingId;
      }

      id = R.id.txtPodeliLink;
      TextView txtPodeliLink = ViewBindings.findChildViewById(rootView, id);
      if (txtPodeliLink == null) {
        break missingId;
      }

      id = R.id.viewAdditionalInfo;
      LinearLayout viewAdditionalInfo = ViewBindings.findChildViewById(rootView, id);
      if (viewAdditionalInfo == null) {
        break missingId;
      }

      id = R.id.viewLink12;
      CardView viewLink12 = ViewBindings.findChildViewById(rootView, id);
      if (viewLink12 == null) {
        break missingId;
      }

      id = R.id.viewLink23;
      CardView viewLink23 = ViewBindings.findChildViewById(rootView, id);
      if (viewLink23 == null) {
        break missingId;
      }

      id = R.id.viewLink34;
      CardView viewLink34 = ViewBindings.findChildViewById(rootView, id);
      if (viewLink34 == null) {
        break missingId;
      }

      id = R.id.viewStage;
      ConstraintLayout viewStage = ViewBindings.findChildViewById(rootView, id);
      if (viewStage == null) {
        break missingId;
      }

      id = R.id.viewStageItems;
      ConstraintLayout viewStageItems = ViewBindings.findChildViewById(rootView, id);
      if (viewStageItems == null) {
        break missingId;
      }

      // The root is cast a second time for the rootView field, and rootLayout holds the same
      // reference from the earlier cast. Arguments must stay in the constructor's parameter order:
      // many share a type, so a swap would compile but bind the wrong view.
      return new ViewPodeliInfoBinding((ConstraintLayout) rootView, close, firstGuideline,
          secondGuideline, thirdGuideline, imgPay2Week, imgPay4Week, imgPay6Week, imgPayToday,
          imgTitle, rootLayout, txtAdditionalInfo, txtAddress, txtFree, txtPay2Week,
          txtPay2WeekAmount, txtPay4Week, txtPay4WeekAmount, txtPay6Week, txtPay6WeekAmount,
          txtPayLater, txtPayNow, txtPayToday, txtPayTodayAmount, txtPodeliLink, viewAdditionalInfo,
          viewLink12, viewLink23, viewLink34, viewStage, viewStageItems);
    }
    // Only reached through a break. getResourceName gives the package-qualified name for the
    // message and throws Resources.NotFoundException if id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
