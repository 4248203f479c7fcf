/*
 * Binds the tasks settings layout, layout_setting_tasks, to typed fields: four ConstraintLayout
 * sections, three separators, four TextViews, and one nested binding for an included layout. The
 * inflate overloads build the tree from the resource and hand it to bind. bind looks up each child
 * in order and, for the included layout, wraps the found view with
 * LayoutSettingDownloadingTaskBinding.bind before continuing. If any lookup returns null, no
 * object is built; an exception names the first missing ID.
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

public final class LayoutSettingTasksBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout layoutCurrentDownloading;

  @NonNull
  public final ConstraintLayout layoutDownloadFailed;

  @NonNull
  public final ConstraintLayout layoutDownloaded;

  @NonNull
  public final ConstraintLayout layoutDownloading;

  /**
   * Holds a binding object instead of a raw view; it is produced in bind from the view with ID
   * layout_task_downloading.
   */
  @NonNull
  public final LayoutSettingDownloadingTaskBinding layoutTaskDownloading;

  @NonNull
  public final View separatorTaskDownloadComplete;

  @NonNull
  public final View separatorTaskDownloading;

  @NonNull
  public final View separatorTaskInfo;

  @NonNull
  public final TextView textDownloadFailedCount;

  @NonNull
  public final TextView textDownloadedCount;

  @NonNull
  public final TextView textDownloadingCount;

  @NonNull
  public final TextView textTitleLibrary;

  /**
   * Only bind calls this, with the nested binding already built, so every field is non-null from
   * construction on.
   */
  private LayoutSettingTasksBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layoutCurrentDownloading,
      @NonNull ConstraintLayout layoutDownloadFailed, @NonNull ConstraintLayout layoutDownloaded,
      @NonNull ConstraintLayout layoutDownloading,
      @NonNull LayoutSettingDownloadingTaskBinding layoutTaskDownloading,
      @NonNull View separatorTaskDownloadComplete, @NonNull View separatorTaskDownloading,
      @NonNull View separatorTaskInfo, @NonNull TextView textDownloadFailedCount,
      @NonNull TextView textDownloadedCount, @NonNull TextView textDownloadingCount,
      @NonNull TextView textTitleLibrary) {
    this.rootView = rootView;
    this.layoutCurrentDownloading = layoutCurrentDownloading;
    this.layoutDownloadFailed = layoutDownloadFailed;
    this.layoutDownloaded = layoutDownloaded;
    this.layoutDownloading = layoutDownloading;
    this.layoutTaskDownloading = layoutTaskDownloading;
    this.separatorTaskDownloadComplete = separatorTaskDownloadComplete;
    this.separatorTaskDownloading = separatorTaskDownloading;
    this.separatorTaskInfo = separatorTaskInfo;
    this.textDownloadFailedCount = textDownloadFailedCount;
    this.textDownloadedCount = textDownloadedCount;
    this.textDownloadingCount = textDownloadingCount;
    this.textTitleLibrary = textTitleLibrary;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSettingTasksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSettingTasksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters, because the inflater is always told not to
    // attach.
    View root = inflater.inflate(R.layout.layout_setting_tasks, parent, false);
    // Attachment happens only on request, and then parent must be non-null or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root is cast to ConstraintLayout only after every lookup and the nested bind have
   * finished, so a root of the wrong type throws ClassCastException at the end.
   */
  @NonNull
  public static LayoutSettingTasksBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Any break jumps past the constructor to the throw, with id set to the lookup that failed.
    // For example, a missing layout_downloaded stops the search after the first two sections, and
    // the nested bind never runs.
    missingId: {
      id = R.id.layout_current_downloading;
      ConstraintLayout layoutCurrentDownloading = ViewBindings.findChildViewById(rootView, id);
      if (layoutCurrentDownloading == null) {
        break missingId;
      }

      id = R.id.layout_download_failed;
      ConstraintLayout layoutDownloadFailed = ViewBindings.findChildViewById(rootView, id);
      if (layoutDownloadFailed == null) {
        break missingId;
      }

      id = R.id.layout_downloaded;
      ConstraintLayout layoutDownloaded = ViewBindings.findChildViewById(rootView, id);
      if (layoutDownloaded == null) {
        break missingId;
      }

      id = R.id.layout_downloading;
      ConstraintLayout layoutDownloading = ViewBindings.findChildViewById(rootView, id);
      if (layoutDownloading == null) {
        break missingId;
      }

      // Looked up as a plain View because only the included layout's root is needed here; its
      // children are resolved by the nested bind below.
      id = R.id.layout_task_downloading;
      View layoutTaskDownloading = ViewBindings.findChildViewById(rootView, id);
      if (layoutTaskDownloading == null) {
        break missingId;
      }
      // Runs only after the null check above, so the nested bind always receives a real view. Its
      // result replaces the raw view in the constructor call.
      LayoutSettingDownloadingTaskBinding binding_layoutTaskDownloading = LayoutSettingDownloadingTaskBinding.bind(layoutTaskDownloading);

      id = R.id.separator_task_download_complete;
      View separatorTaskDownloadComplete = ViewBindings.findChildViewById(rootView, id);
      if (separatorTaskDownloadComplete == null) {
        break missingId;
      }

      id = R.id.separator_task_downloading;
      View separatorTaskDownloading = ViewBindings.findChildViewById(rootView, id);
      if (separatorTaskDownloading == null) {
        break missingId;
      }

      id = R.id.separator_task_info;
      View separatorTaskInfo = ViewBindings.findChildViewById(rootView, id);
      if (separatorTaskInfo == null) {
        break missingId;
      }

      id = R.id.text_download_failed_count;
      TextView textDownloadFailedCount = ViewBindings.findChildViewById(rootView, id);
      if (textDownloadFailedCount == null) {
        break missingId;
      }

      id = R.id.text_downloaded_count;
      TextView textDownloadedCount = ViewBindings.findChildViewById(rootView, id);
      if (textDownloadedCount == null) {
        break missingId;
      }

      id = R.id.text_downloading_count;
      TextView textDownloadingCount = ViewBindings.findChildViewById(rootView, id);
      if (textDownloadingCount == null) {
        break missingId;
      }

      // The search covers only rootView's descendants, so a text_title_library ID used in another
      // settings layout does not affect this lookup.
      id = R.id.text_title_library;
      TextView textTitleLibrary = ViewBindings.findChildViewById(rootView, id);
      if (textTitleLibrary == null) {
        break missingId;
      }

      // The nested binding is passed where the other fields pass views, matching the field's
      // declared type.
      return new LayoutSettingTasksBinding((ConstraintLayout) rootView, layoutCurrentDownloading,
          layoutDownloadFailed, layoutDownloaded, layoutDownloading,
          binding_layoutTaskDownloading, separatorTaskDownloadComplete, separatorTaskDownloading,
          separatorTaskInfo, textDownloadFailedCount, textDownloadedCount, textDownloadingCount,
          textTitleLibrary);
    }
    // id still names the last ID tried, which is the first one that came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
