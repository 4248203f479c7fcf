/*
 * Binds the library settings layout, layout_setting_library, to typed fields: four TextView titles
 * and two separator views. inflate builds the tree from the layout resource and passes it to bind.
 * bind resolves every child by ID and throws as soon as one is absent. The result holds final
 * references, so the set of views is fixed once it is returned.
 */
package com.velveza.aivideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velveza.aivideo.R;

public final class LayoutSettingLibraryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as a plain View because only its presence matters to the binding; bind still requires it
   * like any other child, and fails when it is absent.
   */
  @NonNull
  public final View separatorMovie;

  @NonNull
  public final View separatorTv;

  @NonNull
  public final TextView textTitleHomeVideos;

  @NonNull
  public final TextView textTitleLibrary;

  @NonNull
  public final TextView textTitleMovies;

  @NonNull
  public final TextView textTitleTvShows;

  private LayoutSettingLibraryBinding(@NonNull ConstraintLayout rootView,
      @NonNull View separatorMovie, @NonNull View separatorTv, @NonNull TextView textTitleHomeVideos,
      @NonNull TextView textTitleLibrary, @NonNull TextView textTitleMovies,
      @NonNull TextView textTitleTvShows) {
    this.rootView = rootView;
    this.separatorMovie = separatorMovie;
    this.separatorTv = separatorTv;
    this.textTitleHomeVideos = textTitleHomeVideos;
    this.textTitleLibrary = textTitleLibrary;
    this.textTitleMovies = textTitleMovies;
    this.textTitleTvShows = textTitleTvShows;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSettingLibraryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSettingLibraryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent fixed to false, so the parent, which may be null, only shapes
    // the layout parameters.
    View root = inflater.inflate(R.layout.layout_setting_library, parent, false);
    // Attaching is done by hand, and only when asked; a true flag with a null parent throws
    // NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSettingLibraryBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // The checks run in field order, separators first. If separator_tv is missing, only
    // separator_movie has been found, id still holds separator_tv when the block breaks, and the
    // later title lookups never run.
    missingId: {
      id = R.id.separator_movie;
      View separatorMovie = ViewBindings.findChildViewById(rootView, id);
      if (separatorMovie == null) {
        break missingId;
      }

      id = R.id.separator_tv;
      View separatorTv = ViewBindings.findChildViewById(rootView, id);
      if (separatorTv == null) {
        break missingId;
      }

      id = R.id.text_title_home_videos;
      TextView textTitleHomeVideos = ViewBindings.findChildViewById(rootView, id);
      if (textTitleHomeVideos == null) {
        break missingId;
      }

      id = R.id.text_title_library;
      TextView textTitleLibrary = ViewBindings.findChildViewById(rootView, id);
      if (textTitleLibrary == null) {
        break missingId;
      }

      id = R.id.text_title_movies;
      TextView textTitleMovies = ViewBindings.findChildViewById(rootView, id);
      if (textTitleMovies == null) {
        break missingId;
      }

      id = R.id.text_title_tv_shows;
      TextView textTitleTvShows = ViewBindings.findChildViewById(rootView, id);
      if (textTitleTvShows == null) {
        break missingId;
      }

      // Reached only when all six lookups returned non-null; a root that is not a ConstraintLayout
      // throws ClassCastException here, even though every child was found.
      return new LayoutSettingLibraryBinding((ConstraintLayout) rootView, separatorMovie,
          separatorTv, textTitleHomeVideos, textTitleLibrary, textTitleMovies, textTitleTvShows);
    }
    // id is the one that failed, so the message names exactly the first absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
