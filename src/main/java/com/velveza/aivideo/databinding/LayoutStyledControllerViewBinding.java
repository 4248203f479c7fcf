/*
 * Binds the styled controller layout, layout_styled_controller_view, to typed fields: five
 * ImageButtons, the LinearLayout that holds the center controls, and a panel field. The inflate
 * methods build the tree and pass it to bind. bind resolves the six child views by ID, then uses
 * the root itself as the panel. Because of that, getRoot and layoutControllerPanel return the same
 * ConstraintLayout, and any change made through one shows on the other.
 */
package com.velveza.aivideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velveza.aivideo.R;

public final class LayoutStyledControllerViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton exoAivideoBackward;

  @NonNull
  public final ImageButton exoAivideoNext;

  @NonNull
  public final ImageButton exoAivideoNext10;

  @NonNull
  public final ImageButton exoAivideoPrevious10;

  @NonNull
  public final LinearLayout exoCenterControls;

  @NonNull
  public final ImageButton exoPlayPause;

  /**
   * Refers to the same object as rootView, not a separate child, so hiding or styling it affects
   * the whole inflated tree.
   */
  @NonNull
  public final ConstraintLayout layoutControllerPanel;

  /**
   * Gets rootView and layoutControllerPanel as two parameters even though bind passes the same
   * view for both.
   */
  private LayoutStyledControllerViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton exoAivideoBackward, @NonNull ImageButton exoAivideoNext,
      @NonNull ImageButton exoAivideoNext10, @NonNull ImageButton exoAivideoPrevious10,
      @NonNull LinearLayout exoCenterControls, @NonNull ImageButton exoPlayPause,
      @NonNull ConstraintLayout layoutControllerPanel) {
    this.rootView = rootView;
    this.exoAivideoBackward = exoAivideoBackward;
    this.exoAivideoNext = exoAivideoNext;
    this.exoAivideoNext10 = exoAivideoNext10;
    this.exoAivideoPrevious10 = exoAivideoPrevious10;
    this.exoCenterControls = exoCenterControls;
    this.exoPlayPause = exoPlayPause;
    this.layoutControllerPanel = layoutControllerPanel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutStyledControllerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutStyledControllerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation; the parent only supplies layout parameters, and the flag is
    // handled below.
    View root = inflater.inflate(R.layout.layout_styled_controller_view, parent, false);
    // addView is called with no null check, so a true flag requires a real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires exactly six child IDs. The panel needs no lookup, since it is taken from the root, so
   * the panel can never be reported as missing.
   */
  @NonNull
  public static LayoutStyledControllerViewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // A break leaves id at the first failing lookup. For example, a missing exo_aivideo_next_10 is
    // reported after the first two buttons are found, and the center-controls and play/pause
    // lookups are skipped.
    missingId: {
      id = R.id.exo_aivideo_backward;
      ImageButton exoAivideoBackward = ViewBindings.findChildViewById(rootView, id);
      if (exoAivideoBackward == null) {
        break missingId;
      }

      id = R.id.exo_aivideo_next;
      ImageButton exoAivideoNext = ViewBindings.findChildViewById(rootView, id);
      if (exoAivideoNext == null) {
        break missingId;
      }

      id = R.id.exo_aivideo_next_10;
      ImageButton exoAivideoNext10 = ViewBindings.findChildViewById(rootView, id);
      if (exoAivideoNext10 == null) {
        break missingId;
      }

      id = R.id.exo_aivideo_previous_10;
      ImageButton exoAivideoPrevious10 = ViewBindings.findChildViewById(rootView, id);
      if (exoAivideoPrevious10 == null) {
        break missingId;
      }

      id = R.id.exo_center_controls;
      LinearLayout exoCenterControls = ViewBindings.findChildViewById(rootView, id);
      if (exoCenterControls == null) {
        break missingId;
      }

      id = R.id.exo_play_pause;
      ImageButton exoPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (exoPlayPause == null) {
        break missingId;
      }

      // The controller panel is the root layout itself.
      ConstraintLayout layoutControllerPanel = (ConstraintLayout) rootView;

      // The root is cast twice, once for the private root and once through the local panel
      // variable. A root that is not a ConstraintLayout fails at the first cast, which is the
      // panel assignment just above.
      return new LayoutStyledControllerViewBinding((ConstraintLayout) rootView, exoAivideoBackward,
          exoAivideoNext, exoAivideoNext10, exoAivideoPrevious10, exoCenterControls, exoPlayPause,
          layoutControllerPanel);
    }
    // Builds the message from the resource name of the failed ID, so the error identifies the view
    // by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
