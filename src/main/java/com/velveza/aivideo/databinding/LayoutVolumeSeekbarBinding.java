/*
 * Binds the volume seekbar layout: a ConstraintLayout root holding an AppCompatSeekBar and two
 * ImageViews named for minimum and maximum volume. inflate loads R.layout.layout_volume_seekbar
 * and hands the root to bind. bind resolves the three children by id and throws when any is
 * absent.
 */
package com.velveza.aivideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velveza.aivideo.R;

public final class LayoutVolumeSeekbarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgMaxVolume;

  @NonNull
  public final ImageView imgMinVolume;

  @NonNull
  public final AppCompatSeekBar seekbarVolume;

  private LayoutVolumeSeekbarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgMaxVolume, @NonNull ImageView imgMinVolume,
      @NonNull AppCompatSeekBar seekbarVolume) {
    this.rootView = rootView;
    this.imgMaxVolume = imgMaxVolume;
    this.imgMinVolume = imgMinVolume;
    this.seekbarVolume = seekbarVolume;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVolumeSeekbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVolumeSeekbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given. The parent only shapes layout params, and
    // the explicit addView below does the attaching when requested; that path requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.layout_volume_seekbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVolumeSeekbarBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Lookups run img_max_volume, img_min_volume, then seekbar_volume. The first that returns null
    // breaks out with id still set to it, so the message names that view.
    missingId: {
      id = R.id.img_max_volume;
      ImageView imgMaxVolume = ViewBindings.findChildViewById(rootView, id);
      if (imgMaxVolume == null) {
        break missingId;
      }

      id = R.id.img_min_volume;
      ImageView imgMinVolume = ViewBindings.findChildViewById(rootView, id);
      if (imgMinVolume == null) {
        break missingId;
      }

      id = R.id.seekbar_volume;
      AppCompatSeekBar seekbarVolume = ViewBindings.findChildViewById(rootView, id);
      if (seekbarVolume == null) {
        break missingId;
      }

      // Reached only when all three children exist. The root must be a ConstraintLayout for this
      // cast to succeed.
      return new LayoutVolumeSeekbarBinding((ConstraintLayout) rootView, imgMaxVolume, imgMinVolume,
          seekbarVolume);
    }
    // Runs only after a break. getResourceName turns the numeric id into its package:id/name
    // string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
