/*
 * Gives typed access to the fragment_search layout: a VerticalIconTextView and a RecyclerView
 * under a ConstraintLayout root. inflate builds the layout detached, adds it to parent when asked
 * and passes the root to bind. bind looks up empty_view first and recyclerview second, and returns
 * a binding only when both are found, otherwise throwing NullPointerException with the resource
 * name of the first missing id.
 */
package com.velveza.aivideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velveza.aivideo.R;
import com.velveza.aivideo.ui.view.VerticalIconTextView;

/**
 * Binding for fragment_search: the result list and the empty view shown when it has no rows.
 */
public final class FragmentSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final VerticalIconTextView emptyView;

  @NonNull
  public final RecyclerView recyclerview;

  private FragmentSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull VerticalIconTextView emptyView, @NonNull RecyclerView recyclerview) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.recyclerview = recyclerview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the inflater return the layout root; a true attachToParent then
    // needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchBinding bind(@NonNull View rootView) {
    // id tracks which lookup is running, so the exception names the first missing view.
    int id = R.id.empty_view;
    VerticalIconTextView emptyView = ViewBindings.findChildViewById(rootView, id);
    if (emptyView != null) {
      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview != null) {
        // The cast needs the layout root to be a ConstraintLayout; another root type fails here
        // with ClassCastException.
        return new FragmentSearchBinding((ConstraintLayout) rootView, emptyView, recyclerview);
      }
    }
    // When empty_view is found but recyclerview is not, id has moved on to R.id.recyclerview, so
    // the message names the list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
