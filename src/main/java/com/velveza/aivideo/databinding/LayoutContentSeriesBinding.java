/*
 * Gives typed access to the series layout. Its ConstraintLayout root is exposed both through
 * getRoot() and as layoutNoMusic, and its only looked-up child is a RecyclerView. bind makes a
 * single ID lookup, so it fails only on a root of the wrong type or a missing recyclerview child.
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

public final class LayoutContentSeriesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the same object as the root. bind assigns it straight from rootView with no ID lookup.
   */
  @NonNull
  public final ConstraintLayout layoutNoMusic;

  @NonNull
  public final RecyclerView recyclerview;

  private LayoutContentSeriesBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layoutNoMusic, @NonNull RecyclerView recyclerview) {
    this.rootView = rootView;
    this.layoutNoMusic = layoutNoMusic;
    this.recyclerview = recyclerview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutContentSeriesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutContentSeriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_content_series, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutContentSeriesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast comes before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException before id is ever assigned.
      ConstraintLayout layoutNoMusic = (ConstraintLayout) rootView;

      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      // rootView and layoutNoMusic are the same view, passed once for each field.
      return new LayoutContentSeriesBinding((ConstraintLayout) rootView, layoutNoMusic, recyclerview);
    }
    // The only break is the recyclerview check, so id here always equals R.id.recyclerview.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
