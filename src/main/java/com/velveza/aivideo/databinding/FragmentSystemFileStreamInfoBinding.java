/*
 * Holds a ConstraintLayout root and one RecyclerView, both supplied to the public constructor; no
 * inflation or lookup happens here, and getRoot returns the root exactly as passed.
 */
package com.velveza.aivideo.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Typed view references for R.layout.fragment_system_file_stream_info; SystemFileStreamInfoFragment
 * looks the list up itself and hands it in.
 */
public final class FragmentSystemFileStreamInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerview;

  public FragmentSystemFileStreamInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerview) {
    this.rootView = rootView;
    this.recyclerview = recyclerview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
