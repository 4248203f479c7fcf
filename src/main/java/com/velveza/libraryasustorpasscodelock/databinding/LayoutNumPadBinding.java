/*
 * Binds the numeric keypad layout. bind resolves ten digit keys, a back icon and its container
 * below the given root, checking them in a fixed order and throwing with the name of the first id
 * not found. A returned binding always holds all twelve views; the edit and verify screen bindings
 * expose it through their layoutNumPad field. inflate loads layout_num_pad and delegates to bind.
 */
package com.velveza.libraryasustorpasscodelock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velveza.libraryasustorpasscodelock.R;

public final class LayoutNumPadBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This container is looked up by layout_num_pad_back, separately from the numPadBack icon, and
   * both ids must be present.
   */
  @NonNull
  public final ConstraintLayout layoutNumPadBack;

  /**
   * The digit keys are FrameLayouts, one field per digit from 0 to 9, each looked up by its own
   * num_pad_N id.
   */
  @NonNull
  public final FrameLayout numPad0;

  @NonNull
  public final FrameLayout numPad1;

  @NonNull
  public final FrameLayout numPad2;

  @NonNull
  public final FrameLayout numPad3;

  @NonNull
  public final FrameLayout numPad4;

  @NonNull
  public final FrameLayout numPad5;

  @NonNull
  public final FrameLayout numPad6;

  @NonNull
  public final FrameLayout numPad7;

  @NonNull
  public final FrameLayout numPad8;

  @NonNull
  public final FrameLayout numPad9;

  @NonNull
  public final ImageView numPadBack;

  /**
   * Arguments are positional and numPad0 through numPad9 share a type, so bind must pass them in
   * digit order. A swap would still compile but map a key to the wrong field.
   */
  private LayoutNumPadBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layoutNumPadBack, @NonNull FrameLayout numPad0,
      @NonNull FrameLayout numPad1, @NonNull FrameLayout numPad2, @NonNull FrameLayout numPad3,
      @NonNull FrameLayout numPad4, @NonNull FrameLayout numPad5, @NonNull FrameLayout numPad6,
      @NonNull FrameLayout numPad7, @NonNull FrameLayout numPad8, @NonNull FrameLayout numPad9,
      @NonNull ImageView numPadBack) {
    this.rootView = rootView;
    this.layoutNumPadBack = layoutNumPadBack;
    this.numPad0 = numPad0;
    this.numPad1 = numPad1;
    this.numPad2 = numPad2;
    this.numPad3 = numPad3;
    this.numPad4 = numPad4;
    this.numPad5 = numPad5;
    this.numPad6 = numPad6;
    this.numPad7 = numPad7;
    this.numPad8 = numPad8;
    this.numPad9 = numPad9;
    this.numPadBack = numPadBack;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNumPadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNumPadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation returns the keypad root itself for bind; with attachToParent true, parent
    // must not be null.
    View root = inflater.inflate(R.layout.layout_num_pad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNumPadBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Trace for a layout lacking num_pad_3 and num_pad_7: the container and keys 0 to 2 pass, the
    // lookup for num_pad_3 returns null and breaks with id equal to R.id.num_pad_3, so num_pad_7
    // is never checked.
    missingId: {
      id = R.id.layout_num_pad_back;
      ConstraintLayout layoutNumPadBack = ViewBindings.findChildViewById(rootView, id);
      if (layoutNumPadBack == null) {
        break missingId;
      }

      id = R.id.num_pad_0;
      // The declared FrameLayout type fixes what the lookup returns. A view of another class under
      // this id fails with ClassCastException here instead of reaching the missing-id branch.
      FrameLayout numPad0 = ViewBindings.findChildViewById(rootView, id);
      if (numPad0 == null) {
        break missingId;
      }

      id = R.id.num_pad_1;
      FrameLayout numPad1 = ViewBindings.findChildViewById(rootView, id);
      if (numPad1 == null) {
        break missingId;
      }

      id = R.id.num_pad_2;
      FrameLayout numPad2 = ViewBindings.findChildViewById(rootView, id);
      if (numPad2 == null) {
        break missingId;
      }

      id = R.id.num_pad_3;
      FrameLayout numPad3 = ViewBindings.findChildViewById(rootView, id);
      if (numPad3 == null) {
        break missingId;
      }

      id = R.id.num_pad_4;
      FrameLayout numPad4 = ViewBindings.findChildViewById(rootView, id);
      if (numPad4 == null) {
        break missingId;
      }

      id = R.id.num_pad_5;
      FrameLayout numPad5 = ViewBindings.findChildViewById(rootView, id);
      if (numPad5 == null) {
        break missingId;
      }

      id = R.id.num_pad_6;
      FrameLayout numPad6 = ViewBindings.findChildViewById(rootView, id);
      if (numPad6 == null) {
        break missingId;
      }

      id = R.id.num_pad_7;
      FrameLayout numPad7 = ViewBindings.findChildViewById(rootView, id);
      if (numPad7 == null) {
        break missingId;
      }

      id = R.id.num_pad_8;
      FrameLayout numPad8 = ViewBindings.findChildViewById(rootView, id);
      if (numPad8 == null) {
        break missingId;
      }

      id = R.id.num_pad_9;
      FrameLayout numPad9 = ViewBindings.findChildViewById(rootView, id);
      if (numPad9 == null) {
        break missingId;
      }

      id = R.id.num_pad_back;
      ImageView numPadBack = ViewBindings.findChildViewById(rootView, id);
      if (numPadBack == null) {
        break missingId;
      }

      // Reaching this line means all twelve lookups returned non-null views; the root cast also
      // needs a ConstraintLayout at the top of layout_num_pad.
      return new LayoutNumPadBinding((ConstraintLayout) rootView, layoutNumPadBack, numPad0,
          numPad1, numPad2, numPad3, numPad4, numPad5, numPad6, numPad7, numPad8, numPad9,
          numPadBack);
    }
    // The message carries the full resource name, for example package:id/num_pad_3 in the trace
    // above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
