/*
 * Gives typed access to the content-profile layout, whose ConstraintLayout root holds fourteen
 * required child views of several kinds: image and text views, nested layouts, a RecyclerView and
 * a media-route cast button. The inflate methods build the view tree and hand it to bind. bind
 * checks the children by ID in a fixed order and uses the root itself for the layoutProfile field.
 * A binding is created only once every child has been found; otherwise bind throws and names the
 * first ID that is missing.
 */
package com.velveza.aivideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velveza.aivideo.R;

public final class LayoutContentProfileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView icBack;

  /**
   * Typed as the AndroidX MediaRouteButton. bind's generic lookup result is cast on assignment, so
   * a view with this ID of any other type raises ClassCastException instead of being reported as
   * missing.
   */
  @NonNull
  public final MediaRouteButton icCast;

  @NonNull
  public final ImageView imageBlur;

  @NonNull
  public final ImageView imagePoster;

  @NonNull
  public final ImageView imgFavorite;

  @NonNull
  public final ImageView imgRating;

  @NonNull
  public final LinearLayout layoutMask;

  /**
   * This field and getRoot() refer to the same object. bind assigns it from rootView and does not
   * look it up by ID.
   */
  @NonNull
  public final ConstraintLayout layoutProfile;

  @NonNull
  public final ConstraintLayout layoutRating;

  @NonNull
  public final ConstraintLayout layoutToolbar;

  /**
   * A RecyclerView found by ID under the root. As with the other typed fields, a view of another
   * class with the same ID fails the assignment cast in bind.
   */
  @NonNull
  public final RecyclerView tagRecyclerview;

  @NonNull
  public final TextView textDate;

  @NonNull
  public final TextView textDuration;

  @NonNull
  public final TextView textRate;

  @NonNull
  public final TextView textTitle;

  private LayoutContentProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView icBack, @NonNull MediaRouteButton icCast, @NonNull ImageView imageBlur,
      @NonNull ImageView imagePoster, @NonNull ImageView imgFavorite, @NonNull ImageView imgRating,
      @NonNull LinearLayout layoutMask, @NonNull ConstraintLayout layoutProfile,
      @NonNull ConstraintLayout layoutRating, @NonNull ConstraintLayout layoutToolbar,
      @NonNull RecyclerView tagRecyclerview, @NonNull TextView textDate,
      @NonNull TextView textDuration, @NonNull TextView textRate, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.icBack = icBack;
    this.icCast = icCast;
    this.imageBlur = imageBlur;
    this.imagePoster = imagePoster;
    this.imgFavorite = imgFavorite;
    this.imgRating = imgRating;
    this.layoutMask = layoutMask;
    this.layoutProfile = layoutProfile;
    this.layoutRating = layoutRating;
    this.layoutToolbar = layoutToolbar;
    this.tagRecyclerview = tagRecyclerview;
    this.textDate = textDate;
    this.textDuration = textDuration;
    this.textRate = textRate;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutContentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching: the returned root has no container layout params until the
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutContentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that inflate returns this layout's root, which bind needs, rather than
    // the parent. The parent still supplies layout params. The manual addView below throws
    // NullPointerException when attachToParent is true but parent is null.
    View root = inflater.inflate(R.layout.layout_content_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutContentProfileBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so whichever check breaks out leaves id equal to the
    // missing view's ID for the message after the block.
    missingId: {
      id = R.id.ic_back;
      ImageView icBack = ViewBindings.findChildViewById(rootView, id);
      if (icBack == null) {
        break missingId;
      }

      id = R.id.ic_cast;
      // The assignment casts the lookup result to MediaRouteButton, so a non-null view of the
      // wrong type throws here rather than breaking to the missing-view exception.
      MediaRouteButton icCast = ViewBindings.findChildViewById(rootView, id);
      if (icCast == null) {
        break missingId;
      }

      id = R.id.image_blur;
      ImageView imageBlur = ViewBindings.findChildViewById(rootView, id);
      if (imageBlur == null) {
        break missingId;
      }

      id = R.id.image_poster;
      ImageView imagePoster = ViewBindings.findChildViewById(rootView, id);
      if (imagePoster == null) {
        break missingId;
      }

      id = R.id.img_favorite;
      ImageView imgFavorite = ViewBindings.findChildViewById(rootView, id);
      if (imgFavorite == null) {
        break missingId;
      }

      id = R.id.img_rating;
      ImageView imgRating = ViewBindings.findChildViewById(rootView, id);
      if (imgRating == null) {
        break missingId;
      }

      id = R.id.layout_mask;
      LinearLayout layoutMask = ViewBindings.findChildViewById(rootView, id);
      if (layoutMask == null) {
        break missingId;
      }

      // There is no lookup, and id keeps the previous value. Because this cast comes before the
      // remaining checks, a root that is not a ConstraintLayout throws ClassCastException even if
      // later views are also absent.
      ConstraintLayout layoutProfile = (ConstraintLayout) rootView;

      id = R.id.layout_rating;
      ConstraintLayout layoutRating = ViewBindings.findChildViewById(rootView, id);
      if (layoutRating == null) {
        break missingId;
      }

      id = R.id.layout_toolbar;
      ConstraintLayout layoutToolbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutToolbar == null) {
        break missingId;
      }

      id = R.id.tag_recyclerview;
      RecyclerView tagRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (tagRecyclerview == null) {
        break missingId;
      }

      id = R.id.text_date;
      TextView textDate = ViewBindings.findChildViewById(rootView, id);
      if (textDate == null) {
        break missingId;
      }

      id = R.id.text_duration;
      TextView textDuration = ViewBindings.findChildViewById(rootView, id);
      if (textDuration == null) {
        break missingId;
      }

      id = R.id.text_rate;
      TextView textRate = ViewBindings.findChildViewById(rootView, id);
      if (textRate == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // layoutProfile is passed twice, once as the root and once for its own field, so both refer
      // to one view.
      return new LayoutContentProfileBinding(layoutProfile, icBack, icCast, imageBlur, imagePoster,
          imgFavorite, imgRating, layoutMask, layoutProfile, layoutRating, layoutToolbar,
          tagRecyclerview, textDate, textDuration, textRate, textTitle);
    }
    // Only reached through a break. For example, if every view is present except text_title, all
    // earlier checks pass, id ends as R.id.text_title, and the message names that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
