/*
 * Wraps the cast-control screen's view tree, inflated from R.layout.activity_cast_control, in an
 * object whose final fields give typed access to its images, texts, toolbar and three included
 * sub-layouts. Both inflate overloads end in bind, and bind is the only caller of the private
 * constructor. As a result, every instance holds views found under a single root. bind looks the
 * views up in a fixed order and stops at the first absent one, naming its ID in a
 * NullPointerException. The root must be a ConstraintLayout, because bind casts it without
 * checking.
 */
package com.velveza.aivideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velveza.aivideo.R;

public final class ActivityCastControlBinding implements ViewBinding {
  /**
   * Holds the same object as layoutCast, because bind passes the root view for both; getRoot
   * returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgBgMask;

  @NonNull
  public final ImageView imgBlurBackground;

  @NonNull
  public final ImageView imgPoster;

  /**
   * This field is not found by ID: bind fills it with the root view cast to ConstraintLayout, so
   * it is identical to rootView.
   */
  @NonNull
  public final ConstraintLayout layoutCast;

  /**
   * This and the two seekbar fields below are typed bindings for included layouts. Each is built
   * by its own class's bind from the plain view found under the matching ID.
   */
  @NonNull
  public final LayoutCastPlaybackControlBinding layoutCastPlaybackControl;

  @NonNull
  public final ConstraintLayout layoutImgPoster;

  @NonNull
  public final LayoutPlaybackSeekbarBinding layoutPlaybackSeekbar;

  @NonNull
  public final LayoutVolumeSeekbarBinding layoutVolumeSeekbar;

  @NonNull
  public final TextView textSubtitle;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so instances come only from bind, which calls it only after every lookup has returned
   * a non-null view.
   */
  private ActivityCastControlBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgBgMask, @NonNull ImageView imgBlurBackground,
      @NonNull ImageView imgPoster, @NonNull ConstraintLayout layoutCast,
      @NonNull LayoutCastPlaybackControlBinding layoutCastPlaybackControl,
      @NonNull ConstraintLayout layoutImgPoster,
      @NonNull LayoutPlaybackSeekbarBinding layoutPlaybackSeekbar,
      @NonNull LayoutVolumeSeekbarBinding layoutVolumeSeekbar, @NonNull TextView textSubtitle,
      @NonNull TextView textTitle, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.imgBgMask = imgBgMask;
    this.imgBlurBackground = imgBlurBackground;
    this.imgPoster = imgPoster;
    this.layoutCast = layoutCast;
    this.layoutCastPlaybackControl = layoutCastPlaybackControl;
    this.layoutImgPoster = layoutImgPoster;
    this.layoutPlaybackSeekbar = layoutPlaybackSeekbar;
    this.layoutVolumeSeekbar = layoutVolumeSeekbar;
    this.textSubtitle = textSubtitle;
    this.textTitle = textTitle;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCastControlBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCastControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attachToParent is true, so parent only supplies
    // layout params here. Attaching is left to the addView below, which needs a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_cast_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // When attachToParent is true the root is already in parent before bind runs, so a
    // missing-view error from bind leaves that view attached.
    return bind(root);
  }

  @NonNull
  public static ActivityCastControlBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with its ID for the error below.
    int id;
    // Lookups run top to bottom and stop at the first null. If both img_bg_mask and toolbar are
    // absent, only img_bg_mask is reported.
    missingId: {
      id = R.id.img_bg_mask;
      ImageView imgBgMask = ViewBindings.findChildViewById(rootView, id);
      if (imgBgMask == null) {
        break missingId;
      }

      id = R.id.img_blur_background;
      ImageView imgBlurBackground = ViewBindings.findChildViewById(rootView, id);
      if (imgBlurBackground == null) {
        break missingId;
      }

      id = R.id.img_poster;
      ImageView imgPoster = ViewBindings.findChildViewById(rootView, id);
      if (imgPoster == null) {
        break missingId;
      }

      // The root serves as layoutCast without a lookup; this cast throws ClassCastException if the
      // inflated root is not a ConstraintLayout.
      ConstraintLayout layoutCast = (ConstraintLayout) rootView;

      id = R.id.layout_cast_playback_control;
      // For an included layout the lookup yields a plain View. The nested binding class's bind
      // then turns it into that layout's typed fields.
      View layoutCastPlaybackControl = ViewBindings.findChildViewById(rootView, id);
      if (layoutCastPlaybackControl == null) {
        break missingId;
      }
      LayoutCastPlaybackControlBinding binding_layoutCastPlaybackControl = LayoutCastPlaybackControlBinding.bind(layoutCastPlaybackControl);

      id = R.id.layout_img_poster;
      ConstraintLayout layoutImgPoster = ViewBindings.findChildViewById(rootView, id);
      if (layoutImgPoster == null) {
        break missingId;
      }

      id = R.id.layout_playback_seekbar;
      View layoutPlaybackSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutPlaybackSeekbar == null) {
        break missingId;
      }
      LayoutPlaybackSeekbarBinding binding_layoutPlaybackSeekbar = LayoutPlaybackSeekbarBinding.bind(layoutPlaybackSeekbar);

      id = R.id.layout_volume_seekbar;
      View layoutVolumeSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutVolumeSeekbar == null) {
        break missingId;
      }
      LayoutVolumeSeekbarBinding binding_layoutVolumeSeekbar = LayoutVolumeSeekbarBinding.bind(layoutVolumeSeekbar);

      id = R.id.text_subtitle;
      TextView textSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (textSubtitle == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityCastControlBinding((ConstraintLayout) rootView, imgBgMask,
          imgBlurBackground, imgPoster, layoutCast, binding_layoutCastPlaybackControl,
          layoutImgPoster, binding_layoutPlaybackSeekbar, binding_layoutVolumeSeekbar, textSubtitle,
          textTitle, toolbar);
    }
    // Reached only through a break, so id still holds the ID whose lookup returned null.
    // getResourceName turns it into a name of the form package:id/entry, for example ending in
    // id/toolbar when the toolbar is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
