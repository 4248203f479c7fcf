/*
 * Binds the landscape player-controller layout to typed fields, so callers reach its buttons, time
 * texts and DefaultTimeBar without doing their own lookups. Either inflate overload loads
 * R.layout.layout_styled_controller_view_landscape and hands the root to bind. bind resolves each
 * required child by id and passes them all to the private constructor. The layout's root is a
 * ConstraintLayout that also serves as the bottom bar, so two fields hold the same view. bind
 * returns a binding only when every child was found; otherwise it throws.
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

public final class LayoutStyledControllerViewLandscapeBinding implements ViewBinding {
  /**
   * Top view of the inflated tree, returned by getRoot. bind casts it to ConstraintLayout, so the
   * layout's root must be one.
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
   * This is not found by id: bind stores the root itself here, so it is the same object as
   * rootView.
   */
  @NonNull
  public final ConstraintLayout exoBottomBar;

  @NonNull
  public final LinearLayout exoTime;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * present.
   */
  private LayoutStyledControllerViewLandscapeBinding(@NonNull ConstraintLayout rootView,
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
   * Inflates with no parent, so the root gets no parent-derived layout params and stays detached.
   */
  @NonNull
  public static LayoutStyledControllerViewLandscapeBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false, so the parent, when given, only supplies layout params. When
   * attachToParent is true, the root is added explicitly before binding, and that path needs a
   * non-null parent.
   */
  @NonNull
  public static LayoutStyledControllerViewLandscapeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_styled_controller_view_landscape, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutStyledControllerViewLandscapeBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Each lookup that finds nothing breaks out of this block with id still set to that view,
    // skipping the return and reaching the throw. Lookups run in field order, so the first absent
    // view is the one reported.
    missingId: {
      id = R.id.exo_aivideo_audio;
      // findChildViewById searches beneath rootView and returns null, not an exception, when no
      // view has that id.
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

      // exo_bottom_bar is the root's own id, so no lookup is made. If rootView is not a
      // ConstraintLayout, this cast throws ClassCastException before exo_time is checked.
      ConstraintLayout exoBottomBar = (ConstraintLayout) rootView;

      id = R.id.exo_time;
      LinearLayout exoTime = ViewBindings.findChildViewById(rootView, id);
      if (exoTime == null) {
        break missingId;
      }

      return new LayoutStyledControllerViewLandscapeBinding((ConstraintLayout) rootView,
          exoAivideoAudio, exoAivideoDuration, exoAivideoEpisodeSelector, exoAivideoFullscreen,
          exoAivideoPosition, exoAivideoProgress, exoAivideoResolution, exoAivideoSpeed,
          exoAivideoSubtitles, exoBasicControls, exoBottomBar, exoTime);
    }
    // getResourceName gives the full package:id/name form. For example, a layout lacking
    // exo_aivideo_speed leaves id at R.id.exo_aivideo_speed, and the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
