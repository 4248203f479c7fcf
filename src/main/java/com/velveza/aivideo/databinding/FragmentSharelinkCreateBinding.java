/*
 * Holds final references to nine views of the sharelink form plus its ConstraintLayout root, all
 * passed into the public constructor. Unlike the other bindings beside it, it has no inflate or
 * bind, so it performs no lookup and no missing-view check of its own; getRoot simply returns the
 * root it was given.
 */
package com.velveza.aivideo.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;

/**
 * Binding for fragment_sharelink_create: the form's views that SharelinkCreateFragment keeps. The
 * fragment looks the views up itself (createViewBinding) and hands them in.
 */
public final class FragmentSharelinkCreateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout applyLayout;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final RadioGroup radioGroupShareTo;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView textDate;

  @NonNull
  public final TextView textLabelFiles;

  @NonNull
  public final TextInputEditText textinputName;

  public FragmentSharelinkCreateBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout applyLayout,
      @NonNull Button btnCancel, @NonNull Button btnOk, @NonNull RadioGroup radioGroupShareTo,
      @NonNull RecyclerView recyclerview, @NonNull NestedScrollView scrollView, @NonNull TextView textDate,
      @NonNull TextView textLabelFiles, @NonNull TextInputEditText textinputName) {
    this.rootView = rootView;
    this.applyLayout = applyLayout;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.radioGroupShareTo = radioGroupShareTo;
    this.recyclerview = recyclerview;
    this.scrollView = scrollView;
    this.textDate = textDate;
    this.textLabelFiles = textLabelFiles;
    this.textinputName = textinputName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
