/*
 * Holds typed references to two ImageViews and a TextView in an inflated item_main_poster tree.
 * The inflate overloads create the tree, optionally add it to a parent, and pass its root to bind.
 * bind checks image_main_poster, img_play and text_main_poster_title in that order and throws
 * NullPointerException for the first missing one. Otherwise it calls the private constructor.
 */
package com.velveza.aivideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velveza.aivideo.R;

public final class ItemMainPosterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageMainPoster;

  @NonNull
  public final ImageView imgPlay;

  @NonNull
  public final TextView textMainPosterTitle;

  private ItemMainPosterBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageMainPoster, @NonNull ImageView imgPlay,
      @NonNull TextView textMainPosterTitle) {
    this.rootView = rootView;
    this.imageMainPoster = imageMainPoster;
    this.imgPlay = imgPlay;
    this.textMainPosterTitle = textMainPosterTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMainPosterBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's XML layout params are not applied and the caller adds the
    // view to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMainPosterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_main_poster, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMainPosterBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.image_main_poster;
      ImageView imageMainPoster = ViewBindings.findChildViewById(rootView, id);
      if (imageMainPoster == null) {
        break missingId;
      }

      id = R.id.img_play;
      ImageView imgPlay = ViewBindings.findChildViewById(rootView, id);
      if (imgPlay == null) {
        break missingId;
      }

      // Example: with img_play missing, the block exits at the previous check with id holding
      // R.id.img_play. text_main_poster_title is then not looked up, and the message names
      // img_play.
      id = R.id.text_main_poster_title;
      TextView textMainPosterTitle = ViewBindings.findChildViewById(rootView, id);
      if (textMainPosterTitle == null) {
        break missingId;
      }

      // The root element must be a ConstraintLayout for this cast to succeed.
      return new ItemMainPosterBinding((ConstraintLayout) rootView, imageMainPoster, imgPlay,
          textMainPosterTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
