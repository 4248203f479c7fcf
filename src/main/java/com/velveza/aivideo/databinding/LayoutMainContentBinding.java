/*
 * Wraps the view tree of R.layout.layout_main_content, whose root is a ConstraintLayout, and gives
 * typed references to its BreadCrumbsView and FragmentContainerView. Both inflate overloads build
 * the tree and pass its root to bind. bind finds each child by id and calls the private
 * constructor, so bind is the only way an instance is made. The references are final, so a holder
 * keeps the views it was first bound to.
 */
package com.velveza.aivideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velveza.aivideo.R;
import com.velveza.aivideo.ui.view.BreadCrumbsView;

public final class LayoutMainContentBinding implements ViewBinding {
  /**
   * Private, and reached through getRoot, the one accessor ViewBinding defines for the whole tree.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BreadCrumbsView breadCrumbView;

  @NonNull
  public final FragmentContainerView fragmentHost;

  private LayoutMainContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull BreadCrumbsView breadCrumbView, @NonNull FragmentContainerView fragmentHost) {
    this.rootView = rootView;
    this.breadCrumbView = breadCrumbView;
    this.fragmentHost = fragmentHost;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMainContentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout params from, and the root
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMainContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, and attaching happens in the next step, so a
    // true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_main_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMainContentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.bread_crumb_view;
      BreadCrumbsView breadCrumbView = ViewBindings.findChildViewById(rootView, id);
      if (breadCrumbView == null) {
        break missingId;
      }

      id = R.id.fragment_host;
      FragmentContainerView fragmentHost = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHost == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a ConstraintLayout, and it runs only after both
      // lookups have found their views.
      return new LayoutMainContentBinding((ConstraintLayout) rootView, breadCrumbView,
          fragmentHost);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
