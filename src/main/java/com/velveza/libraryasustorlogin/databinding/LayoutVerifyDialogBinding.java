/*
 * Wraps the inflated verify-dialog layout, whose root is a LinearLayout holding one EditText, so
 * callers reach the text field without their own lookups. inflate() builds the view tree and
 * passes it to bind(), which finds the field by id and throws if it is absent. getRoot() returns
 * the root for the caller to show or attach.
 */
package com.velveza.libraryasustorlogin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velveza.libraryasustorlogin.R;

public final class LayoutVerifyDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText itemEdittext;

  private LayoutVerifyDialogBinding(@NonNull LinearLayout rootView,
      @NonNull EditText itemEdittext) {
    this.rootView = rootView;
    this.itemEdittext = itemEdittext;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVerifyDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVerifyDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false and adds the view afterwards, so bind() gets the same
    // root either way; when attachToParent is true, parent must be non-null or addView fails.
    View root = inflater.inflate(R.layout.layout_verify_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVerifyDialogBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id names the view in the error.
    int id;
    missingId: {
      id = R.id.item_edittext;
      EditText itemEdittext = ViewBindings.findChildViewById(rootView, id);
      if (itemEdittext == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new LayoutVerifyDialogBinding((LinearLayout) rootView, itemEdittext);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
