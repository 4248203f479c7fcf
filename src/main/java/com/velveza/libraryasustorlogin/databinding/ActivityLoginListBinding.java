/*
 * Binds the activity_login_list layout, whose root is a LinearLayout, to typed fields for its
 * Toolbar and RecyclerView. Both inflate overloads end in bind. bind resolves each child by ID and
 * builds the binding only if all are found, so no field of a returned instance is null. The fields
 * are final and set once in the private constructor.
 */
package com.velveza.libraryasustorlogin.databinding;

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

import com.velveza.libraryasustorlogin.R;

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
    // Passing a null parent means the root's own layout attributes are not resolved against any
    // container, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached and passes parent only so layout params fit it; attaching happens
    // below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_login_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginListBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.custom_toolbar;
      Toolbar customToolbar = ViewBindings.findChildViewById(rootView, id);
      if (customToolbar == null) {
        break missingId;
      }

      id = R.id.recyclerView_serverList;
      RecyclerView recyclerViewServerList = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewServerList == null) {
        break missingId;
      }

      // The cast assumes the given view is this layout's LinearLayout root; any other root type
      // throws ClassCastException here.
      return new ActivityLoginListBinding((LinearLayout) rootView, customToolbar,
          recyclerViewServerList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
