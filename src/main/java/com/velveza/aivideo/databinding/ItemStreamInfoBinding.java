/*
 * Holds typed references to the views of the item_stream_info layout: a ConstraintLayout root
 * containing a divider LinearLayout, a key-value ConstraintLayout and four TextViews. Either
 * inflate overload builds the view tree and passes it to bind. Callers can also call bind directly
 * on a tree they inflated themselves. bind resolves every child by id and calls the private
 * constructor only when all six are found. All fields are final, so one instance keeps pointing at
 * the same views.
 */
package com.velveza.aivideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velveza.aivideo.R;

public final class ItemStreamInfoBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout layoutDivider;

  @NonNull
  public final ConstraintLayout layoutKeyValue;

  @NonNull
  public final TextView textInfoKey;

  @NonNull
  public final TextView textInfoSeperator;

  @NonNull
  public final TextView textInfoTypeTitle;

  @NonNull
  public final TextView textInfoValue;

  private ItemStreamInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout layoutDivider, @NonNull ConstraintLayout layoutKeyValue,
      @NonNull TextView textInfoKey, @NonNull TextView textInfoSeperator,
      @NonNull TextView textInfoTypeTitle, @NonNull TextView textInfoValue) {
    this.rootView = rootView;
    this.layoutDivider = layoutDivider;
    this.layoutKeyValue = layoutKeyValue;
    this.textInfoKey = textInfoKey;
    this.textInfoSeperator = textInfoSeperator;
    this.textInfoTypeTitle = textInfoTypeTitle;
    this.textInfoValue = textInfoValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStreamInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStreamInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the layout root rather than the parent,
    // which is what bind needs. The parent, if given, only supplies layout params.
    View root = inflater.inflate(R.layout.item_stream_info, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStreamInfoBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its id.
    int id;
    // Every lookup sets id first, so a break leaves id holding the view that was not found. If
    // several views are absent, the lookup order decides which id is reported.
    missingId: {
      id = R.id.layout_divider;
      LinearLayout layoutDivider = ViewBindings.findChildViewById(rootView, id);
      if (layoutDivider == null) {
        break missingId;
      }

      id = R.id.layout_key_value;
      ConstraintLayout layoutKeyValue = ViewBindings.findChildViewById(rootView, id);
      if (layoutKeyValue == null) {
        break missingId;
      }

      id = R.id.text_info_key;
      TextView textInfoKey = ViewBindings.findChildViewById(rootView, id);
      if (textInfoKey == null) {
        break missingId;
      }

      id = R.id.text_info_seperator;
      TextView textInfoSeperator = ViewBindings.findChildViewById(rootView, id);
      if (textInfoSeperator == null) {
        break missingId;
      }

      id = R.id.text_info_type_title;
      TextView textInfoTypeTitle = ViewBindings.findChildViewById(rootView, id);
      if (textInfoTypeTitle == null) {
        break missingId;
      }

      id = R.id.text_info_value;
      TextView textInfoValue = ViewBindings.findChildViewById(rootView, id);
      if (textInfoValue == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root type fails here
      // with ClassCastException.
      return new ItemStreamInfoBinding((ConstraintLayout) rootView, layoutDivider, layoutKeyValue,
          textInfoKey, textInfoSeperator, textInfoTypeTitle, textInfoValue);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
