/*
 * Wraps the view tree of R.layout.layout_setting_downloading_task and gives typed references to
 * ten child views: images, texts, a progress bar, a LinearLayout and two nested ConstraintLayouts.
 * Both inflate overloads create the tree and call bind. bind looks up each child in turn and
 * passes all ten to the private constructor, so a holder exists only when every lookup has
 * succeeded. The fields are final, so a holder stays tied to one inflated tree. Reusing it for
 * other data means writing new values into these same views.
 */
package com.velveza.aivideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velveza.aivideo.R;

public final class LayoutSettingDownloadingTaskBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up by img_delete. The ImageView type means a view of another class at that id makes the
   * assignment in bind throw ClassCastException.
   */
  @NonNull
  public final ImageView imgDelete;

  @NonNull
  public final ImageView imgStartPause;

  /**
   * A LinearLayout found by item_tasks_detail_layout. Its own children are not exposed.
   */
  @NonNull
  public final LinearLayout itemTasksDetailLayout;

  @NonNull
  public final TextView itemTasksExplain;

  @NonNull
  public final TextView itemTasksFile;

  @NonNull
  public final ImageView itemTasksImage;

  /**
   * A ProgressBar found by item_tasks_progress. bind only finds it and sets no range or value.
   */
  @NonNull
  public final ProgressBar itemTasksProgress;

  @NonNull
  public final TextView itemTasksTitle;

  /**
   * A nested ConstraintLayout found by id among the root's children, so it is a different object
   * from the root returned by getRoot.
   */
  @NonNull
  public final ConstraintLayout layoutDelete;

  @NonNull
  public final ConstraintLayout layoutStartPause;

  /**
   * The parameters follow the field order, which is also the lookup order in bind, and each one is
   * stored unchanged.
   */
  private LayoutSettingDownloadingTaskBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgDelete, @NonNull ImageView imgStartPause,
      @NonNull LinearLayout itemTasksDetailLayout, @NonNull TextView itemTasksExplain,
      @NonNull TextView itemTasksFile, @NonNull ImageView itemTasksImage,
      @NonNull ProgressBar itemTasksProgress, @NonNull TextView itemTasksTitle,
      @NonNull ConstraintLayout layoutDelete, @NonNull ConstraintLayout layoutStartPause) {
    this.rootView = rootView;
    this.imgDelete = imgDelete;
    this.imgStartPause = imgStartPause;
    this.itemTasksDetailLayout = itemTasksDetailLayout;
    this.itemTasksExplain = itemTasksExplain;
    this.itemTasksFile = itemTasksFile;
    this.itemTasksImage = itemTasksImage;
    this.itemTasksProgress = itemTasksProgress;
    this.itemTasksTitle = itemTasksTitle;
    this.layoutDelete = layoutDelete;
    this.layoutStartPause = layoutStartPause;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSettingDownloadingTaskBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root comes back detached and its XML layout params are not
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSettingDownloadingTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not given to the inflater. Attaching is done by hand below, so a true
    // attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_setting_downloading_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSettingDownloadingTaskBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The ten ids are checked in this order, from img_delete to layout_start_pause. If
      // item_tasks_file and layout_delete are both missing, the search stops at item_tasks_file
      // and that is the id reported.
      id = R.id.img_delete;
      ImageView imgDelete = ViewBindings.findChildViewById(rootView, id);
      if (imgDelete == null) {
        break missingId;
      }

      id = R.id.img_start_pause;
      ImageView imgStartPause = ViewBindings.findChildViewById(rootView, id);
      if (imgStartPause == null) {
        break missingId;
      }

      id = R.id.item_tasks_detail_layout;
      LinearLayout itemTasksDetailLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemTasksDetailLayout == null) {
        break missingId;
      }

      id = R.id.item_tasks_explain;
      TextView itemTasksExplain = ViewBindings.findChildViewById(rootView, id);
      if (itemTasksExplain == null) {
        break missingId;
      }

      id = R.id.item_tasks_file;
      TextView itemTasksFile = ViewBindings.findChildViewById(rootView, id);
      if (itemTasksFile == null) {
        break missingId;
      }

      id = R.id.item_tasks_image;
      ImageView itemTasksImage = ViewBindings.findChildViewById(rootView, id);
      if (itemTasksImage == null) {
        break missingId;
      }

      id = R.id.item_tasks_progress;
      ProgressBar itemTasksProgress = ViewBindings.findChildViewById(rootView, id);
      if (itemTasksProgress == null) {
        break missingId;
      }

      id = R.id.item_tasks_title;
      TextView itemTasksTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemTasksTitle == null) {
        break missingId;
      }

      id = R.id.layout_delete;
      // Declared as ConstraintLayout. A view of another layout class at layout_delete fails the
      // assignment instead of reaching the break.
      ConstraintLayout layoutDelete = ViewBindings.findChildViewById(rootView, id);
      if (layoutDelete == null) {
        break missingId;
      }

      id = R.id.layout_start_pause;
      ConstraintLayout layoutStartPause = ViewBindings.findChildViewById(rootView, id);
      if (layoutStartPause == null) {
        break missingId;
      }

      // Cast after all ten lookups pass. A root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new LayoutSettingDownloadingTaskBinding((ConstraintLayout) rootView, imgDelete,
          imgStartPause, itemTasksDetailLayout, itemTasksExplain, itemTasksFile, itemTasksImage,
          itemTasksProgress, itemTasksTitle, layoutDelete, layoutStartPause);
    }
    // id holds the last value assigned before the break, so the message names the first missing
    // view and no later one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
