/*
 * Holds typed references to the layout_cast_playback_control views under a ConstraintLayout root:
 * a play/pause ImageView, three ConstraintLayout containers and a loading ProgressBar. inflate
 * creates the tree and passes it to bind. bind requires all five children in a fixed order and
 * builds the binding from them. The first absent id ends bind with a NullPointerException carrying
 * that id's resource name.
 */
package com.velveza.aivideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velveza.aivideo.R;

public final class LayoutCastPlaybackControlBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgPlayPause;

  @NonNull
  public final ConstraintLayout layoutNext;

  @NonNull
  public final ConstraintLayout layoutPlayPause;

  @NonNull
  public final ConstraintLayout layoutPrevious;

  @NonNull
  public final ProgressBar progressbarLoading;

  private LayoutCastPlaybackControlBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgPlayPause, @NonNull ConstraintLayout layoutNext,
      @NonNull ConstraintLayout layoutPlayPause, @NonNull ConstraintLayout layoutPrevious,
      @NonNull ProgressBar progressbarLoading) {
    this.rootView = rootView;
    this.imgPlayPause = imgPlayPause;
    this.layoutNext = layoutNext;
    this.layoutPlayPause = layoutPlayPause;
    this.layoutPrevious = layoutPrevious;
    this.progressbarLoading = progressbarLoading;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCastPlaybackControlBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and requests no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCastPlaybackControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root, which is what bind expects. The
    // parent, when given, only supplies layout params.
    View root = inflater.inflate(R.layout.layout_cast_playback_control, parent, false);
    // Requires a non-null parent when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCastPlaybackControlBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its id.
    int id;
    // Each step stores the id before the lookup, so a break leaves id pointing at the view not
    // found. For example, if only progressbar_loading is absent, the first four lookups pass and
    // the message names progressbar_loading.
    missingId: {
      id = R.id.img_play_pause;
      ImageView imgPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (imgPlayPause == null) {
        break missingId;
      }

      id = R.id.layout_next;
      ConstraintLayout layoutNext = ViewBindings.findChildViewById(rootView, id);
      if (layoutNext == null) {
        break missingId;
      }

      id = R.id.layout_play_pause;
      ConstraintLayout layoutPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (layoutPlayPause == null) {
        break missingId;
      }

      // layout_previous is checked after layout_play_pause, so if both are absent only
      // layout_play_pause is reported.
      id = R.id.layout_previous;
      ConstraintLayout layoutPrevious = ViewBindings.findChildViewById(rootView, id);
      if (layoutPrevious == null) {
        break missingId;
      }

      id = R.id.progressbar_loading;
      ProgressBar progressbarLoading = ViewBindings.findChildViewById(rootView, id);
      if (progressbarLoading == null) {
        break missingId;
      }

      // Unchecked cast: the layout root must be a ConstraintLayout, or this throws
      // ClassCastException.
      return new LayoutCastPlaybackControlBinding((ConstraintLayout) rootView, imgPlayPause,
          layoutNext, layoutPlayPause, layoutPrevious, progressbarLoading);
    }
    // getResourceName gives the package:type/entry form of the id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
