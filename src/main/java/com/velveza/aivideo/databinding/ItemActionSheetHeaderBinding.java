/*
 * Gives typed access to the single TextView of the item_action_sheet_header layout under its
 * ConstraintLayout root. inflate builds the header detached, adds it to parent on request and
 * passes the root to bind, which returns a binding only when text_action is found and otherwise
 * throws.
 */
package com.velveza.aivideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.velveza.aivideo.R;

/**
 * Binds item_action_sheet_header: the views its screen reads.
 */
public final class ItemActionSheetHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView textAction;

  private ItemActionSheetHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull TextView textAction) {
    this.rootView = rootView;
    this.textAction = textAction;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemActionSheetHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot false makes inflate return the header root that bind expects; with
    // attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.item_action_sheet_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemActionSheetHeaderBinding bind(@NonNull View rootView) {
    // The first missing child is named in the exception.
    int id;
    // The labeled block holds a single lookup; a null text_action breaks to the throw below with
    // id still R.id.text_action.
    missingId: {
      id = R.id.text_action;
      TextView textAction = ViewBindings.findChildViewById(rootView, id);
      if (textAction == null) {
        break missingId;
      }

      return new ItemActionSheetHeaderBinding((ConstraintLayout) rootView, textAction);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
