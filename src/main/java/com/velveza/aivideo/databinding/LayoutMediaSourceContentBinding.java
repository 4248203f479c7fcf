/*
 * Wraps the view tree of R.layout.layout_media_source_content and gives typed references to its
 * BreadCrumbsView and host container. It uses the same two ids as the main content layout, but the
 * host here is typed as a plain FrameLayout. inflate builds the tree and calls bind. bind finds
 * each child by id and fills the private constructor, so bind decides whether a tree is accepted.
 */
package com.velveza.aivideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velveza.aivideo.R;
import com.velveza.aivideo.ui.view.BreadCrumbsView;

public final class LayoutMediaSourceContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BreadCrumbsView breadCrumbView;

  /**
   * Declared as FrameLayout, so any view at fragment_host whose class is FrameLayout or a subclass
   * passes the lookup.
   */
  @NonNull
  public final FrameLayout fragmentHost;

  private LayoutMediaSourceContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull BreadCrumbsView breadCrumbView, @NonNull FrameLayout fragmentHost) {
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
  public static LayoutMediaSourceContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is left detached and its XML layout params have no container
    // to be built from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMediaSourceContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not handed to the inflater. The root is added by hand below, which needs
    // parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.layout_media_source_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMediaSourceContentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // bread_crumb_view is checked first, so when both children are missing the message names it
      // rather than fragment_host.
      id = R.id.bread_crumb_view;
      BreadCrumbsView breadCrumbView = ViewBindings.findChildViewById(rootView, id);
      if (breadCrumbView == null) {
        break missingId;
      }

      id = R.id.fragment_host;
      FrameLayout fragmentHost = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHost == null) {
        break missingId;
      }

      // The root cast is the last check. A root other than a ConstraintLayout throws
      // ClassCastException even when both children exist.
      return new LayoutMediaSourceContentBinding((ConstraintLayout) rootView, breadCrumbView,
          fragmentHost);
    }
    // getResourceName gives the full name, such as "com.velveza.aivideo:id/fragment_host", so the
    // message names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as a NullPointerException that carries the id name, not as a null field
    // in the holder.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
