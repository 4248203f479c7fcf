/*
 * Carries the explorer screen's ConstraintLayout root, its list and its refresh layout as final
 * fields. It has no inflate or bind; the public constructor takes the views as given.
 */
package com.velveza.aivideo.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Typed view references for R.layout.fragment_explorer; ExplorerFragment looks the views up
 * itself and hands them in.
 */
public final class FragmentExplorerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * NonNull is not checked at run time, and nothing verifies that the three views come from one
   * layout.
   */
  public FragmentExplorerBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerview, @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.recyclerview = recyclerview;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
