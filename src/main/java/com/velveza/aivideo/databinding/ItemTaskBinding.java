/*
 * Holds typed references to the twelve children of the item_task layout under its ConstraintLayout
 * root: text, image, progress and layout views, plus a Group and a Guideline. inflate builds the
 * tree and passes it to bind. bind looks up each child in a fixed order and constructs the binding
 * only if all twelve exist. Otherwise it throws a NullPointerException carrying the resource name
 * of the first absent id. Callers read the public final fields to fill in or toggle views; the
 * binding keeps no other state.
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
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velveza.aivideo.R;

public final class ItemTaskBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout itemTasksDetailLayout;

  @NonNull
  public final TextView itemTasksExplain;

  @NonNull
  public final TextView itemTasksFile;

  @NonNull
  public final ImageView itemTasksImage;

  @NonNull
  public final ImageView itemTasksInfo;

  @NonNull
  public final ImageView itemTasksInfoBg;

  /**
   * A ConstraintLayout Group is a helper rather than a drawn view. Setting its visibility applies
   * to the views it references, so several views can be shown or hidden through this one field.
   */
  @NonNull
  public final Group itemTasksInfoGroup;

  @NonNull
  public final ProgressBar itemTasksProgress;

  @NonNull
  public final ImageView itemTasksRemove;

  @NonNull
  public final ImageView itemTasksRework;

  @NonNull
  public final TextView itemTasksTitle;

  /**
   * A Guideline is an invisible positioning helper. It is still bound like any other child, and
   * its absence fails bind the same way.
   */
  @NonNull
  public final Guideline tasksGuidelineVertical75;

  private ItemTaskBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout itemTasksDetailLayout, @NonNull TextView itemTasksExplain,
      @NonNull TextView itemTasksFile, @NonNull ImageView itemTasksImage,
      @NonNull ImageView itemTasksInfo, @NonNull ImageView itemTasksInfoBg,
      @NonNull Group itemTasksInfoGroup, @NonNull ProgressBar itemTasksProgress,
      @NonNull ImageView itemTasksRemove, @NonNull ImageView itemTasksRework,
      @NonNull TextView itemTasksTitle, @NonNull Guideline tasksGuidelineVertical75) {
    this.rootView = rootView;
    this.itemTasksDetailLayout = itemTasksDetailLayout;
    this.itemTasksExplain = itemTasksExplain;
    this.itemTasksFile = itemTasksFile;
    this.itemTasksImage = itemTasksImage;
    this.itemTasksInfo = itemTasksInfo;
    this.itemTasksInfoBg = itemTasksInfoBg;
    this.itemTasksInfoGroup = itemTasksInfoGroup;
    this.itemTasksProgress = itemTasksProgress;
    this.itemTasksRemove = itemTasksRemove;
    this.itemTasksRework = itemTasksRework;
    this.itemTasksTitle = itemTasksTitle;
    this.tasksGuidelineVertical75 = tasksGuidelineVertical75;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTaskBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the call returns the item root, which bind needs. Adding
    // the root to parent happens below, and only on request.
    View root = inflater.inflate(R.layout.item_task, parent, false);
    // If attachToParent is true and parent is null, addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTaskBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its id.
    int id;
    // id is reassigned before each of the twelve lookups, so after any break it holds the missing
    // view's id. When several views are missing, the earliest in this order wins. For example, if
    // both item_tasks_info and item_tasks_title are absent, the message names item_tasks_info.
    missingId: {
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

      id = R.id.item_tasks_info;
      ImageView itemTasksInfo = ViewBindings.findChildViewById(rootView, id);
      if (itemTasksInfo == null) {
        break missingId;
      }

      id = R.id.item_tasks_info_bg;
      ImageView itemTasksInfoBg = ViewBindings.findChildViewById(rootView, id);
      if (itemTasksInfoBg == null) {
        break missingId;
      }

      // Group and Guideline both extend View, so findChildViewById locates them by id like the
      // other children.
      id = R.id.item_tasks_info_group;
      Group itemTasksInfoGroup = ViewBindings.findChildViewById(rootView, id);
      if (itemTasksInfoGroup == null) {
        break missingId;
      }

      id = R.id.item_tasks_progress;
      ProgressBar itemTasksProgress = ViewBindings.findChildViewById(rootView, id);
      if (itemTasksProgress == null) {
        break missingId;
      }

      id = R.id.item_tasks_remove;
      ImageView itemTasksRemove = ViewBindings.findChildViewById(rootView, id);
      if (itemTasksRemove == null) {
        break missingId;
      }

      id = R.id.item_tasks_rework;
      ImageView itemTasksRework = ViewBindings.findChildViewById(rootView, id);
      if (itemTasksRework == null) {
        break missingId;
      }

      id = R.id.item_tasks_title;
      TextView itemTasksTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemTasksTitle == null) {
        break missingId;
      }

      id = R.id.tasks_guideline_vertical_75;
      Guideline tasksGuidelineVertical75 = ViewBindings.findChildViewById(rootView, id);
      if (tasksGuidelineVertical75 == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The unchecked cast requires a ConstraintLayout
      // root.
      return new ItemTaskBinding((ConstraintLayout) rootView, itemTasksDetailLayout,
          itemTasksExplain, itemTasksFile, itemTasksImage, itemTasksInfo, itemTasksInfoBg,
          itemTasksInfoGroup, itemTasksProgress, itemTasksRemove, itemTasksRework, itemTasksTitle,
          tasksGuidelineVertical75);
    }
    // Turns the numeric id into its package:type/entry resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
