/*
 * Gives typed access to the recently-added horizontal group layout: an inner ConstraintLayout, a
 * RecyclerView and two TextViews under a ConstraintLayout root. The inflate methods create the
 * tree and call bind. bind resolves the four children by ID in a fixed order and throws an
 * exception that names the first one it could not find. When all four are found, it returns a
 * binding with every field set.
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

public final class LayoutHoriGroupRecentlyAddedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found by ID under the root, so this is a different view from rootView, unlike root-aliased
   * fields such as layoutProfile in the content-profile binding.
   */
  @NonNull
  public final ConstraintLayout constraintLayoutRecentlyAdded;

  @NonNull
  public final RecyclerView recyclerviewRecentlyAdded;

  @NonNull
  public final TextView titleRecentlyAdded;

  @NonNull
  public final TextView viewAllRecentlyAdded;

  private LayoutHoriGroupRecentlyAddedBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayoutRecentlyAdded,
      @NonNull RecyclerView recyclerviewRecentlyAdded, @NonNull TextView titleRecentlyAdded,
      @NonNull TextView viewAllRecentlyAdded) {
    this.rootView = rootView;
    this.constraintLayoutRecentlyAdded = constraintLayoutRecentlyAdded;
    this.recyclerviewRecentlyAdded = recyclerviewRecentlyAdded;
    this.titleRecentlyAdded = titleRecentlyAdded;
    this.viewAllRecentlyAdded = viewAllRecentlyAdded;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHoriGroupRecentlyAddedBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent: the root gets no container layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHoriGroupRecentlyAddedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that inflate returns this layout's root for bind, not the parent.
    // Attaching is done afterwards by hand, and an attachToParent of true with a null parent
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.layout_hori_group_recently_added, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHoriGroupRecentlyAddedBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup. If, say, both title_recently_added and
    // view_all_recently_added are missing, the break happens while id equals
    // R.id.title_recently_added, so only that one is named.
    missingId: {
      id = R.id.constraintLayout_recently_added;
      ConstraintLayout constraintLayoutRecentlyAdded = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutRecentlyAdded == null) {
        break missingId;
      }

      id = R.id.recyclerview_recently_added;
      // The assignment casts the lookup result to RecyclerView, so a view with this ID of another
      // type throws ClassCastException rather than breaking out.
      RecyclerView recyclerviewRecentlyAdded = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewRecentlyAdded == null) {
        break missingId;
      }

      id = R.id.title_recently_added;
      TextView titleRecentlyAdded = ViewBindings.findChildViewById(rootView, id);
      if (titleRecentlyAdded == null) {
        break missingId;
      }

      id = R.id.view_all_recently_added;
      TextView viewAllRecentlyAdded = ViewBindings.findChildViewById(rootView, id);
      if (viewAllRecentlyAdded == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if rootView is not a ConstraintLayout. It is
      // checked only after all four lookups succeed.
      return new LayoutHoriGroupRecentlyAddedBinding((ConstraintLayout) rootView,
          constraintLayoutRecentlyAdded, recyclerviewRecentlyAdded, titleRecentlyAdded,
          viewAllRecentlyAdded);
    }
    // Only reachable by a break. getResourceName expands id into the full resource name that
    // follows "Missing required view with ID: " in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
