/*
 * Holds typed references to the layout_add_library views: a Button, a TextView and the
 * ConstraintLayout root. bind looks up the two children by id and reuses the root as
 * layoutNoLibrary. If a child is missing, bind throws a NullPointerException naming the first
 * missing id.
 */
package com.velveza.aivideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velveza.aivideo.R;

public final class LayoutAddLibraryBinding implements ViewBinding {
  /**
   * This is the same object as layoutNoLibrary, so getRoot and that field return one view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnAddLibrary;

  @NonNull
  public final ConstraintLayout layoutNoLibrary;

  @NonNull
  public final TextView textView;

  private LayoutAddLibraryBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnAddLibrary, @NonNull ConstraintLayout layoutNoLibrary,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.btnAddLibrary = btnAddLibrary;
    this.layoutNoLibrary = layoutNoLibrary;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAddLibraryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAddLibraryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the layout root for bind. If attachToParent is true, parent must
    // be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.layout_add_library, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAddLibraryBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.btn_add_library;
      Button btnAddLibrary = ViewBindings.findChildViewById(rootView, id);
      if (btnAddLibrary == null) {
        break missingId;
      }

      // The root itself serves as layoutNoLibrary. It is taken by a cast rather than searched for,
      // so it has no missing-id check.
      ConstraintLayout layoutNoLibrary = (ConstraintLayout) rootView;

      id = R.id.text_view;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // rootView and layoutNoLibrary are passed as the same ConstraintLayout.
      return new LayoutAddLibraryBinding((ConstraintLayout) rootView, btnAddLibrary,
          layoutNoLibrary, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
