/*
 * Gives typed access to the fragment_playlist_content layout: a RecyclerView and a
 * SwipeRefreshLayout under a ConstraintLayout root. inflate builds the layout without attaching
 * it, adds it to parent on request and passes the root to bind. bind finds recyclerview and then
 * swipe_refresh_layout, returning a binding only when both exist and otherwise throwing with the
 * missing id's resource name.
 */
package com.velveza.aivideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velveza.aivideo.R;

/**
 * Binding for fragment_playlist_content: the list inside its refresh layout.
 */
public final class FragmentPlaylistContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private FragmentPlaylistContentBinding(@NonNull ConstraintLayout rootView,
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

  @NonNull
  public static FragmentPlaylistContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the root of the inflated layout comes back for bind; with
    // attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_playlist_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlaylistContentBinding bind(@NonNull View rootView) {
    // id tracks which lookup is running, so the exception names the first missing view.
    int id = R.id.recyclerview;
    RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
    if (recyclerview != null) {
      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout != null) {
        // The cast requires a ConstraintLayout root; any other root throws ClassCastException
        // instead of the missing-view message.
        return new FragmentPlaylistContentBinding((ConstraintLayout) rootView, recyclerview, swipeRefreshLayout);
      }
    }
    // If recyclerview is missing, swipe_refresh_layout is never searched and id is still
    // R.id.recyclerview, so the message names the list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
