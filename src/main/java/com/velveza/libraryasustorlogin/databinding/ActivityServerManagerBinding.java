/*
 * Binds the activity_server_manager layout, whose root is a LinearLayout, to typed fields: a
 * Toolbar, a RecyclerView, a ConstraintLayout, two TextViews and a SwitchCompat whose IDs share
 * the serverList_sync prefix. Both inflate overloads produce the view tree and then call bind.
 * bind looks the six children up in a fixed order and calls the private constructor only when
 * every one is found, so each public field of a returned binding is non-null. All fields are
 * final, so a binding keeps pointing at the same views for its whole life.
 */
package com.velveza.libraryasustorlogin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velveza.libraryasustorlogin.R;

public final class ActivityServerManagerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar customToolbar;

  @NonNull
  public final RecyclerView recyclerViewServerList;

  @NonNull
  public final TextView serverListSyncDescription;

  @NonNull
  public final ConstraintLayout serverListSyncLayout;

  @NonNull
  public final SwitchCompat serverListSyncSwitch;

  @NonNull
  public final TextView serverListSyncTitle;

  private ActivityServerManagerBinding(@NonNull LinearLayout rootView,
      @NonNull Toolbar customToolbar, @NonNull RecyclerView recyclerViewServerList,
      @NonNull TextView serverListSyncDescription,
      @NonNull ConstraintLayout serverListSyncLayout, @NonNull SwitchCompat serverListSyncSwitch,
      @NonNull TextView serverListSyncTitle) {
    this.rootView = rootView;
    this.customToolbar = customToolbar;
    this.recyclerViewServerList = recyclerViewServerList;
    this.serverListSyncDescription = serverListSyncDescription;
    this.serverListSyncLayout = serverListSyncLayout;
    this.serverListSyncSwitch = serverListSyncSwitch;
    this.serverListSyncTitle = serverListSyncTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityServerManagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form for a root that has no container; it is equivalent to passing a null parent
    // and false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityServerManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached even when attachToParent is true, then added by hand, so a
    // null parent with true fails at addView.
    View root = inflater.inflate(R.layout.activity_server_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityServerManagerBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its resource name.
    int id;
    // Example: if the Toolbar and RecyclerView resolve but serverList_sync_description does not,
    // id still holds that ID when the break skips the return, so the exception names
    // serverList_sync_description and the last three lookups never run.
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

      id = R.id.serverList_sync_description;
      TextView serverListSyncDescription = ViewBindings.findChildViewById(rootView, id);
      if (serverListSyncDescription == null) {
        break missingId;
      }

      id = R.id.serverList_sync_layout;
      ConstraintLayout serverListSyncLayout = ViewBindings.findChildViewById(rootView, id);
      if (serverListSyncLayout == null) {
        break missingId;
      }

      id = R.id.serverList_sync_switch;
      SwitchCompat serverListSyncSwitch = ViewBindings.findChildViewById(rootView, id);
      if (serverListSyncSwitch == null) {
        break missingId;
      }

      id = R.id.serverList_sync_title;
      TextView serverListSyncTitle = ViewBindings.findChildViewById(rootView, id);
      if (serverListSyncTitle == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; the cast throws ClassCastException if the root
      // is not a LinearLayout.
      return new ActivityServerManagerBinding((LinearLayout) rootView, customToolbar,
          recyclerViewServerList, serverListSyncDescription, serverListSyncLayout,
          serverListSyncSwitch, serverListSyncTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
