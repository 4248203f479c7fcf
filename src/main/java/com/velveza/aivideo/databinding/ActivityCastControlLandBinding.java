/*
 * Binds the landscape cast-control layout, R.layout.activity_cast_control_land, into final fields
 * for its poster and background images, title texts, toolbar and three included sub-layouts. The
 * fields, the lookup order and the error handling match ActivityCastControlBinding exactly; only
 * the inflated layout resource differs. A change to the views of one layout therefore needs the
 * same change here for the two classes to stay interchangeable. Each inflate overload hands its
 * new tree to bind, the only route to the private constructor.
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

public final class ActivityCastControlLandBinding implements ViewBinding {
  /**
   * Same object as layoutCast; bind passes the root view into both constructor slots.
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
   * Filled from the root itself rather than by an ID lookup, so it aliases the object returned by
   * getRoot.
   */
  @NonNull
  public final ConstraintLayout layoutCast;

  /**
   * These three fields wrap included layouts in their own binding classes, each built from the
   * view found under the matching ID.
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
   * Reachable only from bind, which passes non-null views for every argument or throws before
   * getting here.
   */
  private ActivityCastControlLandBinding(@NonNull ConstraintLayout rootView,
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
  public static ActivityCastControlLandBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attachToParent false, the root is left detached and without container
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCastControlLandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached. When attachToParent is true, the addView below does the attaching,
    // and parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_cast_control_land, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws, a root already added to parent stays there, since the attach step runs
    // first.
    return bind(root);
  }

  @NonNull
  public static ActivityCastControlLandBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with its ID for the error below.
    int id;
    // Views are looked up in a fixed sequence that ends at the first missing one. Only that ID
    // reaches the error message, even if later views are also absent.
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

      // Casting the root here both fills layoutCast and fails with ClassCastException on a
      // non-ConstraintLayout root, before the included layouts are bound.
      ConstraintLayout layoutCast = (ConstraintLayout) rootView;

      id = R.id.layout_cast_playback_control;
      // The included layout's root comes back as a plain View and is wrapped by
      // LayoutCastPlaybackControlBinding.bind just below.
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

      return new ActivityCastControlLandBinding((ConstraintLayout) rootView, imgBgMask,
          imgBlurBackground, imgPoster, layoutCast, binding_layoutCastPlaybackControl,
          layoutImgPoster, binding_layoutPlaybackSeekbar, binding_layoutVolumeSeekbar, textSubtitle,
          textTitle, toolbar);
    }
    // The break leaves id set to the failed lookup's ID. For example, a missing text_title gives a
    // resource name ending in id/text_title in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
