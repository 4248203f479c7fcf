/*
 * Wraps the view tree of R.layout.layout_playback_seekbar and gives typed references to a seek bar
 * and two text views. inflate builds the tree and passes its root to bind. bind checks the three
 * children in a fixed order before the private constructor runs, so a returned holder has all
 * three views set and final.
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

public final class LayoutPlaybackSeekbarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as AppCompatSeekBar. If the view at seekbar_playback is of another class, the assignment
   * in bind throws ClassCastException.
   */
  @NonNull
  public final AppCompatSeekBar seekbarPlayback;

  /**
   * Looked up by text_current_position, and set once, like the other fields.
   */
  @NonNull
  public final TextView textCurrentPosition;

  @NonNull
  public final TextView textDuration;

  private LayoutPlaybackSeekbarBinding(@NonNull ConstraintLayout rootView,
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
  public static LayoutPlaybackSeekbarBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root comes back detached and without layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPlaybackSeekbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater only uses parent to build layout params. The root is attached in the next step,
    // so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_playback_seekbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPlaybackSeekbarBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The order is seekbar_playback, text_current_position, text_duration. If the seek bar and
      // the duration text are both absent, the message names seekbar_playback.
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

      // The root cast runs only once all three children are present, and it fails if the layout
      // root is not a ConstraintLayout.
      return new LayoutPlaybackSeekbarBinding((ConstraintLayout) rootView, seekbarPlayback,
          textCurrentPosition, textDuration);
    }
    // getResourceName yields, for example, "com.velveza.aivideo:id/text_duration", which is
    // appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    // An absent view is reported by throwing this exception, so a holder is never built with a
    // gap.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
