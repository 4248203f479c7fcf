/*
 * Wraps the view tree of R.layout.layout_main_poster and gives typed references to its TabLayout
 * and ViewPager2. Callers reach it through an inflate overload, which inflates and then binds, or
 * through bind when a tree already exists. bind checks both children before the private
 * constructor runs, so a holder never has a null field.
 */
package com.velveza.aivideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.velveza.aivideo.R;
import com.google.android.material.tabs.TabLayout;

public final class LayoutMainPosterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up by the id layout_tab_indicator. If that id belongs to a view that is not a
   * TabLayout, the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final TabLayout layoutTabIndicator;

  @NonNull
  public final ViewPager2 mainPosterViewpager;

  private LayoutMainPosterBinding(@NonNull ConstraintLayout rootView,
      @NonNull TabLayout layoutTabIndicator, @NonNull ViewPager2 mainPosterViewpager) {
    this.rootView = rootView;
    this.layoutTabIndicator = layoutTabIndicator;
    this.mainPosterViewpager = mainPosterViewpager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMainPosterBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a detached root with no parent layout params, which the caller must add to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMainPosterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. Attaching waits for the next step, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_main_poster, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMainPosterBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in this order, so if both views are absent the message names
      // layout_tab_indicator and never reaches main_poster_viewpager.
      id = R.id.layout_tab_indicator;
      TabLayout layoutTabIndicator = ViewBindings.findChildViewById(rootView, id);
      if (layoutTabIndicator == null) {
        break missingId;
      }

      id = R.id.main_poster_viewpager;
      ViewPager2 mainPosterViewpager = ViewBindings.findChildViewById(rootView, id);
      if (mainPosterViewpager == null) {
        break missingId;
      }

      // Needs the inflated root to be a ConstraintLayout, or this cast throws ClassCastException.
      return new LayoutMainPosterBinding((ConstraintLayout) rootView, layoutTabIndicator,
          mainPosterViewpager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
