/*
 * Gives typed access to the item_action_sheet layout: an ImageView and a TextView under a
 * ConstraintLayout root. inflate builds a row detached and passes its root to bind. bind also
 * works on a row inflated elsewhere, as FragmentPlaylistBinding does with its add row, and throws
 * rather than returning a binding with a missing view.
 */
package com.velveza.aivideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.velveza.aivideo.R;

/**
 * Binds item_action_sheet: the views its screen reads.
 */
public final class ItemActionSheetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView iconAction;

  @NonNull
  public final TextView textAction;

  private ItemActionSheetBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView iconAction, @NonNull TextView textAction) {
    this.rootView = rootView;
    this.iconAction = iconAction;
    this.textAction = textAction;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemActionSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot false returns the row's own root for bind; a true attachToParent needs a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.item_action_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemActionSheetBinding bind(@NonNull View rootView) {
    // The first missing child is named in the exception.
    int id;
    // A miss on icon_action breaks out with id set to it, so text_action is never searched and the
    // message names icon_action; a miss on text_action names text_action.
    missingId: {
      id = R.id.icon_action;
      ImageView iconAction = ViewBindings.findChildViewById(rootView, id);
      if (iconAction == null) {
        break missingId;
      }

      id = R.id.text_action;
      TextView textAction = ViewBindings.findChildViewById(rootView, id);
      if (textAction == null) {
        break missingId;
      }

      // The row's root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ItemActionSheetBinding((ConstraintLayout) rootView, iconAction, textAction);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
