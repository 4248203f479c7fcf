/*
 * Binds the activity_nas_status layout's views to typed final fields, so callers reach them
 * without lookups. inflate creates the layout and hands its root to bind; bind looks up each child
 * by ID in field order and either builds the binding or throws a NullPointerException naming the
 * first ID not found. The root has to be a ConstraintLayout, because bind casts it.
 */
package com.velveza.aivideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velveza.aivideo.R;

/**
 * Typed references to the views of activity_nas_status, the layout every NAS status screen shares.
 * All six children are required.
 */
public final class ActivityNasStatusBinding implements ViewBinding {
  /**
   * The exact view passed to bind, returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView actionText;

  @NonNull
  public final ProgressBar loadingProgress;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final ProgressBar secondaryProgress;

  @NonNull
  public final ImageView statusIcon;

  @NonNull
  public final TextView titleText;

  /**
   * Private, and called only from bind after every lookup has succeeded, so no field is null.
   */
  private ActivityNasStatusBinding(@NonNull ConstraintLayout rootView, @NonNull TextView actionText,
      @NonNull ProgressBar loadingProgress, @NonNull TextView messageText,
      @NonNull ProgressBar secondaryProgress, @NonNull ImageView statusIcon,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.actionText = actionText;
    this.loadingProgress = loadingProgress;
    this.messageText = messageText;
    this.secondaryProgress = secondaryProgress;
    this.statusIcon = statusIcon;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNasStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNasStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent for layout params but returns the layout's own root, which bind
    // needs; attaching happens by hand below.
    View root = inflater.inflate(R.layout.activity_nas_status, parent, false);
    if (attachToParent) {
      // parent is used only here, so a null parent works only with attachToParent false.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNasStatusBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with its ID for the error below.
    int id;
    missingId: {
      // id is set before each lookup so that, after a break, it still holds the ID of the missing
      // view.
      id = R.id.action_text;
      TextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      id = R.id.loading_progress;
      ProgressBar loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.message_text;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.secondary_progress;
      ProgressBar secondaryProgress = ViewBindings.findChildViewById(rootView, id);
      if (secondaryProgress == null) {
        break missingId;
      }

      id = R.id.status_icon;
      ImageView statusIcon = ViewBindings.findChildViewById(rootView, id);
      if (statusIcon == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails here with a ClassCastException.
      return new ActivityNasStatusBinding((ConstraintLayout) rootView, actionText, loadingProgress,
          messageText, secondaryProgress, statusIcon, titleText);
    }
    // Turns the numeric ID into its resource name for the message, e.g. one ending in
    // id/title_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
