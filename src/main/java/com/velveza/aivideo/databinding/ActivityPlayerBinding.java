/*
 * Binds the activity_player layout: the player view, the toolbar, the brightness slider and its
 * container, an empty view, and the controller's bottom bar wrapped in its own portrait binding.
 * bind looks up each view by ID in field order, wraps the bar as soon as it is found, and throws a
 * NullPointerException naming the first ID it cannot find. inflate gives bind the inflated root,
 * which has to be a ConstraintLayout.
 */
package com.velveza.aivideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.velveza.aivideo.R;
import com.velveza.aivideo.ui.view.VerticalIconTextView;
import com.velveza.aivideo.ui.view.VerticalSeekBar;

/**
 * Binding for activity_player. controller is the bottom bar of the controller that the player view
 * inflates (layout_styled_controller_view), found inside the player view.
 */
public final class ActivityPlayerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final VerticalSeekBar brightnessSeekBar;

  /**
   * Holds the sub-binding, not the bar view, so the bar's children are reached through its fields.
   */
  @NonNull
  public final LayoutStyledControllerViewPortraitBinding controller;

  @NonNull
  public final VerticalIconTextView emptyView;

  @NonNull
  public final LinearLayout layoutSeekBarBrightness;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final StyledPlayerView videoView;

  private ActivityPlayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull VerticalSeekBar brightnessSeekBar,
      @NonNull LayoutStyledControllerViewPortraitBinding controller,
      @NonNull VerticalIconTextView emptyView, @NonNull LinearLayout layoutSeekBarBrightness,
      @NonNull Toolbar toolbar, @NonNull StyledPlayerView videoView) {
    this.rootView = rootView;
    this.brightnessSeekBar = brightnessSeekBar;
    this.controller = controller;
    this.emptyView = emptyView;
    this.layoutSeekBarBrightness = layoutSeekBarBrightness;
    this.toolbar = toolbar;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is false here so the returned view is the layout's root; attaching is done by
    // hand below.
    View root = inflater.inflate(R.layout.activity_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPlayerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.brightness_seek_bar;
      VerticalSeekBar brightnessSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (brightnessSeekBar == null) {
        break missingId;
      }

      // The ID is the bar's, exo_bottom_bar; findChildViewById searches the whole subtree below
      // rootView, so a bar nested inside the player view is still found.
      id = R.id.exo_bottom_bar;
      View controller = ViewBindings.findChildViewById(rootView, id);
      if (controller == null) {
        break missingId;
      }
      // The bar is wrapped right after it is found, before the remaining lookups run.
      LayoutStyledControllerViewPortraitBinding binding_controller =
          LayoutStyledControllerViewPortraitBinding.bind(controller);

      id = R.id.empty_view;
      VerticalIconTextView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.layout_seek_bar_brightness;
      LinearLayout layoutSeekBarBrightness = ViewBindings.findChildViewById(rootView, id);
      if (layoutSeekBarBrightness == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.video_view;
      StyledPlayerView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded.
      return new ActivityPlayerBinding((ConstraintLayout) rootView, brightnessSeekBar,
          binding_controller, emptyView, layoutSeekBarBrightness, toolbar, videoView);
    }
    // Reached only through break, so id still holds the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
