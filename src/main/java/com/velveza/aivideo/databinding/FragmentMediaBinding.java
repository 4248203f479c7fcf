/*
 * Gives the media screen typed access to its views, including five included sub-layouts that each
 * come with their own binding. inflate builds the layout and hands its root to bind, which finds
 * each child by ID in field order. For an included layout, bind finds the include's root as a
 * plain View and wraps it with that layout's bind before moving on. The constructor is private, so
 * every instance passes through these checks, and the eight public fields stay fixed for the
 * binding's life.
 */
package com.velveza.aivideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.velveza.aivideo.R;
import com.velveza.aivideo.ui.view.VerticalIconTextView;

/**
 * Binds fragment_media: the views its screen reads.
 */
public final class FragmentMediaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A custom view from the app's ui.view package, found directly rather than through a nested
   * binding.
   */
  @NonNull
  public final VerticalIconTextView emptyView;

  /**
   * A nested binding rather than a view: the included layout's own children are reached through
   * it, and its root through its getRoot.
   */
  @NonNull
  public final LayoutHoriGroupRecentlyAddedBinding horiGroupRecentlyAdded;

  @NonNull
  public final LayoutHoriGroupRecentlyPlayedBinding horiGroupRecentlyPlayed;

  @NonNull
  public final LayoutAddLibraryBinding layoutAddLibrary;

  @NonNull
  public final LayoutCategoryBinding layoutCategory;

  @NonNull
  public final LayoutMainPosterBinding layoutMainPoster;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * Private, so instances come only from bind, after every lookup has found its view.
   */
  private FragmentMediaBinding(@NonNull ConstraintLayout rootView, @NonNull VerticalIconTextView emptyView, @NonNull LayoutHoriGroupRecentlyAddedBinding horiGroupRecentlyAdded, @NonNull LayoutHoriGroupRecentlyPlayedBinding horiGroupRecentlyPlayed, @NonNull LayoutAddLibraryBinding layoutAddLibrary, @NonNull LayoutCategoryBinding layoutCategory, @NonNull LayoutMainPosterBinding layoutMainPoster, @NonNull ScrollView scrollView, @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.horiGroupRecentlyAdded = horiGroupRecentlyAdded;
    this.horiGroupRecentlyPlayed = horiGroupRecentlyPlayed;
    this.layoutAddLibrary = layoutAddLibrary;
    this.layoutCategory = layoutCategory;
    this.layoutMainPoster = layoutMainPoster;
    this.scrollView = scrollView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMediaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout parameters; attaching is done below so bind gets this
    // layout's root, and a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.fragment_media, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMediaBinding bind(@NonNull View rootView) {
    // The first missing child is named in the exception.
    int id;
    missingId: {
      id = R.id.empty_view;
      VerticalIconTextView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.hori_group_recently_added;
      // The include is found by the ID it carries in this layout. Only its root is checked here;
      // the views inside it are left to the nested binding.
      View horiGroupRecentlyAddedView = ViewBindings.findChildViewById(rootView, id);
      if (horiGroupRecentlyAddedView == null) {
        break missingId;
      }
      // Built before the next lookup, so the nested binding's own work finishes before the rest of
      // this layout is searched.
      LayoutHoriGroupRecentlyAddedBinding horiGroupRecentlyAdded = LayoutHoriGroupRecentlyAddedBinding.bind(horiGroupRecentlyAddedView);

      id = R.id.hori_group_recently_played;
      View horiGroupRecentlyPlayedView = ViewBindings.findChildViewById(rootView, id);
      if (horiGroupRecentlyPlayedView == null) {
        break missingId;
      }
      LayoutHoriGroupRecentlyPlayedBinding horiGroupRecentlyPlayed = LayoutHoriGroupRecentlyPlayedBinding.bind(horiGroupRecentlyPlayedView);

      id = R.id.layout_add_library;
      View layoutAddLibraryView = ViewBindings.findChildViewById(rootView, id);
      if (layoutAddLibraryView == null) {
        break missingId;
      }
      LayoutAddLibraryBinding layoutAddLibrary = LayoutAddLibraryBinding.bind(layoutAddLibraryView);

      id = R.id.layout_category;
      View layoutCategoryView = ViewBindings.findChildViewById(rootView, id);
      if (layoutCategoryView == null) {
        break missingId;
      }
      LayoutCategoryBinding layoutCategory = LayoutCategoryBinding.bind(layoutCategoryView);

      id = R.id.layout_main_poster;
      View layoutMainPosterView = ViewBindings.findChildViewById(rootView, id);
      if (layoutMainPosterView == null) {
        break missingId;
      }
      LayoutMainPosterBinding layoutMainPoster = LayoutMainPosterBinding.bind(layoutMainPosterView);

      // scrollView and swipeRefreshLayout are plain lookups, resolved after all five includes.
      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed. The cast requires a ConstraintLayout root,
      // or a ClassCastException follows.
      return new FragmentMediaBinding((ConstraintLayout) rootView, emptyView, horiGroupRecentlyAdded, horiGroupRecentlyPlayed, layoutAddLibrary, layoutCategory, layoutMainPoster, scrollView, swipeRefreshLayout);
    }
    // The ID is turned into a readable name; for example, a missing scroll view yields a message
    // ending in :id/scroll_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
