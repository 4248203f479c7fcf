/*
 * Holds typed references to the nested ConstraintLayout and two TextViews of an inflated
 * item_layout_group_header tree. inflate creates the tree and hands it to bind. bind resolves the
 * three children by id in a fixed order and either builds the binding or throws
 * NullPointerException for the first absent child.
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

public final class ItemLayoutGroupHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout constraintLayoutRecentlyAdded;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final TextView textViewAll;

  private ItemLayoutGroupHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayoutRecentlyAdded, @NonNull TextView textTitle,
      @NonNull TextView textViewAll) {
    this.rootView = rootView;
    this.constraintLayoutRecentlyAdded = constraintLayoutRecentlyAdded;
    this.textTitle = textTitle;
    this.textViewAll = textViewAll;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLayoutGroupHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout params from the XML are not applied, and the caller must
    // add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLayoutGroupHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_layout_group_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLayoutGroupHeaderBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      // Example: in a tree lacking constraintLayout_recently_added, this first lookup returns null
      // and the exception names that id. text_title and text_view_all are then not looked up.
      id = R.id.constraintLayout_recently_added;
      ConstraintLayout constraintLayoutRecentlyAdded = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutRecentlyAdded == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.text_view_all;
      TextView textViewAll = ViewBindings.findChildViewById(rootView, id);
      if (textViewAll == null) {
        break missingId;
      }

      // rootView itself must be a ConstraintLayout for this cast to succeed. The lookups above
      // search only its children, not the root.
      return new ItemLayoutGroupHeaderBinding((ConstraintLayout) rootView,
          constraintLayoutRecentlyAdded, textTitle, textViewAll);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
