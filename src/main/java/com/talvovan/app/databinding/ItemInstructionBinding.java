/*
 * Binds item_instruction, a CardView holding an image and two text views. inflate creates the tree
 * and hands the root to bind, which finds each child by ID and builds the binding. A missing child
 * aborts with that child's resource name, and the root must be a CardView.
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

public final class ItemInstructionBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Found under the ID ivInstruction. Field names here differ from the layout IDs, so search the
   * layout by ID, not by field name.
   */
  @NonNull
  public final ImageView instructionImage;

  /**
   * Looked up under the ID tvInstructionHint, not a name matching this field.
   */
  @NonNull
  public final TextView instructionText;

  @NonNull
  public final TextView instructionTitle;

  private ItemInstructionBinding(@NonNull CardView rootView,
      @NonNull ImageView instructionImage, @NonNull TextView instructionText,
      @NonNull TextView instructionTitle) {
    this.rootView = rootView;
    this.instructionImage = instructionImage;
    this.instructionText = instructionText;
    this.instructionTitle = instructionTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInstructionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInstructionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_instruction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInstructionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The ID goes into id before each lookup, so the code after the block can name the first
      // view that was not found.
      id = R.id.ivInstruction;
      ImageView instructionImage = ViewBindings.findChildViewById(rootView, id);
      if (instructionImage == null) {
        break missingId;
      }

      id = R.id.tvInstructionHint;
      TextView instructionText = ViewBindings.findChildViewById(rootView, id);
      if (instructionText == null) {
        break missingId;
      }

      id = R.id.tvInstructionTitle;
      TextView instructionTitle = ViewBindings.findChildViewById(rootView, id);
      if (instructionTitle == null) {
        break missingId;
      }

      // The CardView cast is deferred until every child is found. A wrong root type then throws
      // ClassCastException.
      return new ItemInstructionBinding((CardView) rootView, instructionImage, instructionText,
          instructionTitle);
    }
    // Reached only by break. getResourceName turns the stored ID into a readable name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
