/*
 * Gives typed access to the empty view, RecyclerView and SwipeRefreshLayout of the
 * fragment_media_group layout, whose root must be a ConstraintLayout. inflate builds the layout
 * detached, adds it to parent on request and passes the root to bind. bind looks up empty_view,
 * group_recyclerview and swipe_refresh_layout in that order and either returns a binding holding
 * all three or throws. The constructor is private and the fields are final, so every instance
 * comes from bind with all views present.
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
import com.velveza.aivideo.ui.view.VerticalIconTextView;

/**
 * Binds fragment_media_group: the views its screen reads.
 */
public final class FragmentMediaGroupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final VerticalIconTextView emptyView;

  @NonNull
  public final RecyclerView groupRecyclerview;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private FragmentMediaGroupBinding(@NonNull ConstraintLayout rootView, @NonNull VerticalIconTextView emptyView, @NonNull RecyclerView groupRecyclerview, @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.groupRecyclerview = groupRecyclerview;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMediaGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false so the inflater returns the layout's own root, not parent,
    // which bind needs; attaching happens through addView afterwards, so a true attachToParent
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_media_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMediaGroupBinding bind(@NonNull View rootView) {
    // The first missing child is named in the exception.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding that lookup's id:
    // if empty_view is found but group_recyclerview is not, the message names group_recyclerview
    // and swipe_refresh_layout is never searched.
    missingId: {
      id = R.id.empty_view;
      VerticalIconTextView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.group_recyclerview;
      RecyclerView groupRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (groupRecyclerview == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // The cast requires the bound root to be a ConstraintLayout; any other root type throws
      // ClassCastException here rather than a missing-view error.
      return new FragmentMediaGroupBinding((ConstraintLayout) rootView, emptyView, groupRecyclerview, swipeRefreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
