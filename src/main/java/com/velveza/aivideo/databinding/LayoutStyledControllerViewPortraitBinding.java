/*
 * Binds the portrait player-controller layout to typed fields, holding the same twelve children as
 * the landscape binding under the same ids. inflate loads
 * R.layout.layout_styled_controller_view_portrait and passes the root to bind. bind finds each
 * child by id and constructs the binding only if none is missing. The root ConstraintLayout
 * doubles as the bottom bar. Code that switches orientation can therefore read the same field
 * names from either binding.
 */
package com.velveza.aivideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velveza.aivideo.R;
import com.google.android.exoplayer2.ui.DefaultTimeBar;

public final class LayoutStyledControllerViewPortraitBinding implements ViewBinding {
  /**
   * Held privately and exposed through getRoot. Because bind casts it to ConstraintLayout, the
   * portrait layout must use that as its top-level view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton exoAivideoAudio;

  @NonNull
  public final TextView exoAivideoDuration;

  @NonNull
  public final ImageButton exoAivideoEpisodeSelector;

  @NonNull
  public final ImageButton exoAivideoFullscreen;

  @NonNull
  public final TextView exoAivideoPosition;

  @NonNull
  public final DefaultTimeBar exoAivideoProgress;

  @NonNull
  public final ImageButton exoAivideoResolution;

  @NonNull
  public final ImageButton exoAivideoSpeed;

  @NonNull
  public final ImageButton exoAivideoSubtitles;

  @NonNull
  public final LinearLayout exoBasicControls;

  /**
   * Assigned the root view in bind, not a looked-up child, so it and rootView are one object.
   */
  @NonNull
  public final ConstraintLayout exoBottomBar;

  @NonNull
  public final LinearLayout exoTime;

  /**
   * Only bind calls this, after every lookup has returned a non-null view.
   */
  private LayoutStyledControllerViewPortraitBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton exoAivideoAudio, @NonNull TextView exoAivideoDuration,
      @NonNull ImageButton exoAivideoEpisodeSelector, @NonNull ImageButton exoAivideoFullscreen,
      @NonNull TextView exoAivideoPosition, @NonNull DefaultTimeBar exoAivideoProgress,
      @NonNull ImageButton exoAivideoResolution, @NonNull ImageButton exoAivideoSpeed,
      @NonNull ImageButton exoAivideoSubtitles, @NonNull LinearLayout exoBasicControls,
      @NonNull ConstraintLayout exoBottomBar, @NonNull LinearLayout exoTime) {
    this.rootView = rootView;
    this.exoAivideoAudio = exoAivideoAudio;
    this.exoAivideoDuration = exoAivideoDuration;
    this.exoAivideoEpisodeSelector = exoAivideoEpisodeSelector;
    this.exoAivideoFullscreen = exoAivideoFullscreen;
    this.exoAivideoPosition = exoAivideoPosition;
    this.exoAivideoProgress = exoAivideoProgress;
    this.exoAivideoResolution = exoAivideoResolution;
    this.exoAivideoSpeed = exoAivideoSpeed;
    this.exoAivideoSubtitles = exoAivideoSubtitles;
    this.exoBasicControls = exoBasicControls;
    this.exoBottomBar = exoBottomBar;
    this.exoTime = exoTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload: no parent, no attaching, and no layout params taken from a container.
   */
  @NonNull
  public static LayoutStyledControllerViewPortraitBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The view is inflated detached, and only afterwards added to parent when attachToParent is
   * true. A null parent is acceptable only when attachToParent is false.
   */
  @NonNull
  public static LayoutStyledControllerViewPortraitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_styled_controller_view_portrait, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutStyledControllerViewPortraitBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // A null from any lookup breaks here, and id keeps the value of the failed lookup. The order
    // of the checks decides which view is reported when several are absent.
    missingId: {
      id = R.id.exo_aivideo_audio;
      // findChildViewById looks below rootView for the id and yields null when it is absent.
      ImageButton exoAivideoAudio = ViewBindings.findChildViewById(rootView, id);
      if (exoAivideoAudio == null) {
        break missingId;
      }

      id = R.id.exo_aivideo_duration;
      TextView exoAivideoDuration = ViewBindings.findChildViewById(rootView, id);
      if (exoAivideoDuration == null) {
        break missingId;
      }

      id = R.id.exo_aivideo_episode_selector;
      ImageButton exoAivideoEpisodeSelector = ViewBindings.findChildViewById(rootView, id);
      if (exoAivideoEpisodeSelector == null) {
        break missingId;
      }

      id = R.id.exo_aivideo_fullscreen;
      ImageButton exoAivideoFullscreen = ViewBindings.findChildViewById(rootView, id);
      if (exoAivideoFullscreen == null) {
        break missingId;
      }

      id = R.id.exo_aivideo_position;
      TextView exoAivideoPosition = ViewBindings.findChildViewById(rootView, id);
      if (exoAivideoPosition == null) {
        break missingId;
      }

      id = R.id.exo_aivideo_progress;
      DefaultTimeBar exoAivideoProgress = ViewBindings.findChildViewById(rootView, id);
      if (exoAivideoProgress == null) {
        break missingId;
      }

      id = R.id.exo_aivideo_resolution;
      ImageButton exoAivideoResolution = ViewBindings.findChildViewById(rootView, id);
      if (exoAivideoResolution == null) {
        break missingId;
      }

      id = R.id.exo_aivideo_speed;
      ImageButton exoAivideoSpeed = ViewBindings.findChildViewById(rootView, id);
      if (exoAivideoSpeed == null) {
        break missingId;
      }

      id = R.id.exo_aivideo_subtitles;
      ImageButton exoAivideoSubtitles = ViewBindings.findChildViewById(rootView, id);
      if (exoAivideoSubtitles == null) {
        break missingId;
      }

      id = R.id.exo_basic_controls;
      LinearLayout exoBasicControls = ViewBindings.findChildViewById(rootView, id);
      if (exoBasicControls == null) {
        break missingId;
      }

      // The root carries the exo_bottom_bar id, so it is taken directly. A root of another type
      // fails this cast with ClassCastException rather than the missing-view error.
      ConstraintLayout exoBottomBar = (ConstraintLayout) rootView;

      id = R.id.exo_time;
      LinearLayout exoTime = ViewBindings.findChildViewById(rootView, id);
      if (exoTime == null) {
        break missingId;
      }

      return new LayoutStyledControllerViewPortraitBinding((ConstraintLayout) rootView,
          exoAivideoAudio, exoAivideoDuration, exoAivideoEpisodeSelector, exoAivideoFullscreen,
          exoAivideoPosition, exoAivideoProgress, exoAivideoResolution, exoAivideoSpeed,
          exoAivideoSubtitles, exoBasicControls, exoBottomBar, exoTime);
    }
    // Reached only after a break. For example, if exo_time is absent, the earlier lookups
    // succeeded, id equals R.id.exo_time, and that name appears in the thrown message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
