/*
 * Wraps the view tree of R.layout.layout_playback_seekbar_land. It exposes the same three fields,
 * with the same types and ids, as the portrait seek bar binding. Since the layout name is fixed in
 * inflate, the choice of class decides which layout file is read. inflate hands the root to bind,
 * and bind validates the three children before the private constructor stores them.
 */
package com.velveza.aivideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velveza.aivideo.R;

public final class LayoutPlaybackSeekbarLandBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same id, seekbar_playback, as the portrait binding, so code handling the seek bar can read
   * either holder's field the same way.
   */
  @NonNull
  public final AppCompatSeekBar seekbarPlayback;

  @NonNull
  public final TextView textCurrentPosition;

  @NonNull
  public final TextView textDuration;

  private LayoutPlaybackSeekbarLandBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatSeekBar seekbarPlayback, @NonNull TextView textCurrentPosition,
      @NonNull TextView textDuration) {
    this.rootView = rootView;
    this.seekbarPlayback = seekbarPlayback;
    this.textCurrentPosition = textCurrentPosition;
    this.textDuration = textDuration;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPlaybackSeekbarLandBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached, with no parent to produce its layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPlaybackSeekbarLandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching. The manual addView below needs parent to be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.layout_playback_seekbar_land, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPlaybackSeekbarLandBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The first failing lookup sets the reported id. For example, if only text_duration is
      // missing, the first two checks pass and the message names text_duration.
      id = R.id.seekbar_playback;
      AppCompatSeekBar seekbarPlayback = ViewBindings.findChildViewById(rootView, id);
      if (seekbarPlayback == null) {
        break missingId;
      }

      id = R.id.text_current_position;
      TextView textCurrentPosition = ViewBindings.findChildViewById(rootView, id);
      if (textCurrentPosition == null) {
        break missingId;
      }

      id = R.id.text_duration;
      TextView textDuration = ViewBindings.findChildViewById(rootView, id);
      if (textDuration == null) {
        break missingId;
      }

      // The cast to ConstraintLayout happens after the lookups, so a wrong root type shows up as a
      // ClassCastException, not as a missing view.
      return new LayoutPlaybackSeekbarLandBinding((ConstraintLayout) rootView, seekbarPlayback,
          textCurrentPosition, textDuration);
    }
    // id still holds the last id assigned before the break, which is the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
