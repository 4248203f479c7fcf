/*
 * Wraps the task monitor layout, a LinearLayout root holding a toolbar and a RecyclerView. Both
 * inflate overloads defer to bind, which requires both children before calling the private
 * constructor.
 */
package com.velveza.aivideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velveza.aivideo.R;

/**
 * Binding for activity_task_monitor: the toolbar and the task list.
 */
public final class ActivityTaskMonitorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Toolbar toolbar;

  private ActivityTaskMonitorBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTaskMonitorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTaskMonitorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; attaching is done below so that bind receives
    // the layout's root, and parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_task_monitor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTaskMonitorBinding bind(@NonNull View rootView) {
    // Both lookups run before either result is checked, so the toolbar is searched for even when
    // the list is already missing.
    RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.recycler_view);
    Toolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
    if (recyclerView == null || toolbar == null) {
      // The ternary checks the list first. When both views are absent the message names
      // recycler_view, and it names the toolbar only when the list was found.
      String missingId = rootView.getResources().getResourceName(recyclerView == null ? R.id.recycler_view : R.id.toolbar);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast requires a LinearLayout root; any other root class throws ClassCastException.
    return new ActivityTaskMonitorBinding((LinearLayout) rootView, recyclerView, toolbar);
  }
}
