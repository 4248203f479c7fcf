/*
 * Binds the login list screen from R.layout.activity_login_list, exposing its toolbar and a
 * RecyclerView as final fields. Unlike the other screens here, its root is a LinearLayout. bind
 * finds the two children by ID, toolbar first, and throws a NullPointerException naming the first
 * one absent.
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

public final class ActivityLoginListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar customToolbar;

  @NonNull
  public final RecyclerView recyclerViewServerList;

  private ActivityLoginListBinding(@NonNull LinearLayout rootView,
      @NonNull Toolbar customToolbar, @NonNull RecyclerView recyclerViewServerList) {
    this.rootView = rootView;
    this.customToolbar = customToolbar;
    this.recyclerViewServerList = recyclerViewServerList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent lends only layout params; when attachToParent is true, the addView below attaches the
    // root and parent must be non-null.
    View root = inflater.inflate(R.layout.activity_login_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginListBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with its ID for the error below.
    int id;
    missingId: {
      // If custom_toolbar is missing, the list is never looked up, so the message names only the
      // toolbar.
      id = R.id.custom_toolbar;
      Toolbar customToolbar = ViewBindings.findChildViewById(rootView, id);
      if (customToolbar == null) {
        break missingId;
      }

      // The ID keeps its mixed-case resource name, so the field name is derived from it as it
      // stands.
      id = R.id.recyclerView_serverList;
      RecyclerView recyclerViewServerList = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewServerList == null) {
        break missingId;
      }

      // Casts to LinearLayout, so a root of another class fails with ClassCastException.
      return new ActivityLoginListBinding((LinearLayout) rootView, customToolbar,
          recyclerViewServerList);
    }
    // The break leaves id set to the missing view's ID, e.g. giving a name ending in
    // id/recyclerView_serverList.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
