/*
 * Holds typed references to five children of an inflated item_layout_hori_post tree: a
 * ConstraintLayout, two ImageViews, a ProgressBar and a TextView. Each inflate overload inflates
 * the layout and passes its root to bind. bind resolves the children by id in the order written
 * and stops at the first missing one with a NullPointerException. On success the private
 * constructor stores them in final fields.
 */
package com.velveza.aivideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velveza.aivideo.R;

public final class ItemLayoutHoriPostBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout layoutImage;

  @NonNull
  public final ImageView postImage;

  @NonNull
  public final ImageView postImageDefault;

  @NonNull
  public final ProgressBar postProgressbar;

  @NonNull
  public final TextView postTitle;

  private ItemLayoutHoriPostBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layoutImage, @NonNull ImageView postImage,
      @NonNull ImageView postImageDefault, @NonNull ProgressBar postProgressbar,
      @NonNull TextView postTitle) {
    this.rootView = rootView;
    this.layoutImage = layoutImage;
    this.postImage = postImage;
    this.postImageDefault = postImageDefault;
    this.postProgressbar = postProgressbar;
    this.postTitle = postTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Narrows ViewBinding's View return type to ConstraintLayout, so callers can use
    // constraint-specific APIs on the root without a cast.
    return rootView;
  }

  @NonNull
  public static ItemLayoutHoriPostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLayoutHoriPostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the call returns the inflated root itself. Attaching is done by
    // the addView below when requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_layout_hori_post, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLayoutHoriPostBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.layout_image;
      ConstraintLayout layoutImage = ViewBindings.findChildViewById(rootView, id);
      if (layoutImage == null) {
        break missingId;
      }

      id = R.id.post_image;
      ImageView postImage = ViewBindings.findChildViewById(rootView, id);
      if (postImage == null) {
        break missingId;
      }

      id = R.id.post_image_default;
      ImageView postImageDefault = ViewBindings.findChildViewById(rootView, id);
      if (postImageDefault == null) {
        break missingId;
      }

      // post_progressbar is checked fourth: when it is absent, the three earlier lookups succeed,
      // id becomes R.id.post_progressbar, and the thrown message ends with id/post_progressbar.
      id = R.id.post_progressbar;
      ProgressBar postProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (postProgressbar == null) {
        break missingId;
      }

      id = R.id.post_title;
      TextView postTitle = ViewBindings.findChildViewById(rootView, id);
      if (postTitle == null) {
        break missingId;
      }

      // Argument order must match the private constructor's parameters. Two of them are
      // ImageViews, so swapping postImage and postImageDefault would still compile but bind the
      // wrong views.
      return new ItemLayoutHoriPostBinding((ConstraintLayout) rootView, layoutImage, postImage,
          postImageDefault, postProgressbar, postTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
