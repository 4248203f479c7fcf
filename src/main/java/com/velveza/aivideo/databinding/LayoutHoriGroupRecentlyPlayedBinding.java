/*
 * Gives typed access to the recently-played horizontal group layout: an inner ConstraintLayout, a
 * RecyclerView and two TextViews under a ConstraintLayout root. The inflate methods create the
 * view tree and pass it to bind. bind resolves the four children by ID in a fixed order, builds
 * the binding only when all are present, and otherwise throws naming the first missing ID.
 */
package com.velveza.aivideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velveza.aivideo.R;

public final class LayoutHoriGroupRecentlyPlayedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up by ID beneath the root, so this is a separate view from rootView even though both
   * are ConstraintLayouts.
   */
  @NonNull
  public final ConstraintLayout constraintLayoutRecentlyPlayed;

  @NonNull
  public final RecyclerView recyclerviewRecentlyPlayed;

  @NonNull
  public final TextView titleRecentlyPlayed;

  @NonNull
  public final TextView viewAllRecentlyPlayed;

  private LayoutHoriGroupRecentlyPlayedBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayoutRecentlyPlayed,
      @NonNull RecyclerView recyclerviewRecentlyPlayed, @NonNull TextView titleRecentlyPlayed,
      @NonNull TextView viewAllRecentlyPlayed) {
    this.rootView = rootView;
    this.constraintLayoutRecentlyPlayed = constraintLayoutRecentlyPlayed;
    this.recyclerviewRecentlyPlayed = recyclerviewRecentlyPlayed;
    this.titleRecentlyPlayed = titleRecentlyPlayed;
    this.viewAllRecentlyPlayed = viewAllRecentlyPlayed;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHoriGroupRecentlyPlayedBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so nothing is attached and no container layout params are applied until
    // the caller adds getRoot() somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHoriGroupRecentlyPlayedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that inflate returns this layout's own root, which bind requires, rather
    // than the parent. The parent still provides layout params. An attachToParent of true with a
    // null parent fails with NullPointerException at addView.
    View root = inflater.inflate(R.layout.layout_hori_group_recently_played, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHoriGroupRecentlyPlayedBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the ID under test. If only view_all_recently_played is absent, the first three
    // checks pass, the break leaves id at R.id.view_all_recently_played, and the message names it.
    missingId: {
      id = R.id.constraintLayout_recently_played;
      ConstraintLayout constraintLayoutRecentlyPlayed = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutRecentlyPlayed == null) {
        break missingId;
      }

      id = R.id.recyclerview_recently_played;
      // The assignment casts the lookup result to RecyclerView, so a same-ID view of another class
      // throws ClassCastException instead of counting as missing.
      RecyclerView recyclerviewRecentlyPlayed = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewRecentlyPlayed == null) {
        break missingId;
      }

      id = R.id.title_recently_played;
      TextView titleRecentlyPlayed = ViewBindings.findChildViewById(rootView, id);
      if (titleRecentlyPlayed == null) {
        break missingId;
      }

      id = R.id.view_all_recently_played;
      TextView viewAllRecentlyPlayed = ViewBindings.findChildViewById(rootView, id);
      if (viewAllRecentlyPlayed == null) {
        break missingId;
      }

      // The cast of rootView throws ClassCastException when the root is not a ConstraintLayout. It
      // runs only after every child was found.
      return new LayoutHoriGroupRecentlyPlayedBinding((ConstraintLayout) rootView,
          constraintLayoutRecentlyPlayed, recyclerviewRecentlyPlayed, titleRecentlyPlayed,
          viewAllRecentlyPlayed);
    }
    // Reached only from a break. getResourceName converts id into its full resource name, which is
    // appended to the fixed message text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
