/*
 * Gives typed access to the switch-server dialog's views: three icons, login and logout rows, the
 * server list and two text labels, under a LinearLayout root. The inflate overloads build the
 * layout and pass its root to bind. bind resolves the children by ID one after another and builds
 * the binding only when every lookup succeeds. The private constructor means no instance exists
 * with an unresolved field.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velveza.aivideo.R;

/**
 * Typed references to the views of dialog_switch_server. All eight children are required.
 */
public final class DialogSwitchServerBinding implements ViewBinding {
  /**
   * Returned by getRoot typed as LinearLayout, matching the cast made in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageCancelIcon;

  @NonNull
  public final ImageView imageSettingsIcon;

  @NonNull
  public final ImageView imageUserIcon;

  @NonNull
  public final LinearLayout layoutLogin;

  @NonNull
  public final LinearLayout layoutLogout;

  @NonNull
  public final RecyclerView recyclerViewServerList;

  @NonNull
  public final TextView textServerName;

  @NonNull
  public final TextView textUserAccount;

  private DialogSwitchServerBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageCancelIcon, @NonNull ImageView imageSettingsIcon,
      @NonNull ImageView imageUserIcon, @NonNull LinearLayout layoutLogin,
      @NonNull LinearLayout layoutLogout, @NonNull RecyclerView recyclerViewServerList,
      @NonNull TextView textServerName, @NonNull TextView textUserAccount) {
    this.rootView = rootView;
    this.imageCancelIcon = imageCancelIcon;
    this.imageSettingsIcon = imageSettingsIcon;
    this.imageUserIcon = imageUserIcon;
    this.layoutLogin = layoutLogin;
    this.layoutLogout = layoutLogout;
    this.recyclerViewServerList = recyclerViewServerList;
    this.textServerName = textServerName;
    this.textUserAccount = textUserAccount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSwitchServerBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes are not turned into layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSwitchServerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false so the inflater returns the layout's own root; the manual
    // addView below then attaches it, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_switch_server, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSwitchServerBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with its ID for the error below.
    int id;
    // The lookups run in alphabetical order of field name. If several views are absent, the one
    // reported is the earliest in that order; for example, image_settings_icon is reported when
    // both it and text_user_account are missing.
    missingId: {
      id = R.id.image_cancel_icon;
      // The generic lookup casts on assignment, so a view of another class under this ID throws
      // ClassCastException instead of taking the break.
      ImageView imageCancelIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageCancelIcon == null) {
        break missingId;
      }

      id = R.id.image_settings_icon;
      ImageView imageSettingsIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageSettingsIcon == null) {
        break missingId;
      }

      id = R.id.image_user_icon;
      ImageView imageUserIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageUserIcon == null) {
        break missingId;
      }

      id = R.id.layout_login;
      LinearLayout layoutLogin = ViewBindings.findChildViewById(rootView, id);
      if (layoutLogin == null) {
        break missingId;
      }

      id = R.id.layout_logout;
      LinearLayout layoutLogout = ViewBindings.findChildViewById(rootView, id);
      if (layoutLogout == null) {
        break missingId;
      }

      id = R.id.recyclerView_serverList;
      RecyclerView recyclerViewServerList = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewServerList == null) {
        break missingId;
      }

      id = R.id.text_server_name;
      TextView textServerName = ViewBindings.findChildViewById(rootView, id);
      if (textServerName == null) {
        break missingId;
      }

      id = R.id.text_user_account;
      TextView textUserAccount = ViewBindings.findChildViewById(rootView, id);
      if (textUserAccount == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed. The cast requires a LinearLayout root.
      return new DialogSwitchServerBinding((LinearLayout) rootView, imageCancelIcon,
          imageSettingsIcon, imageUserIcon, layoutLogin, layoutLogout, recyclerViewServerList,
          textServerName, textUserAccount);
    }
    // The numeric ID becomes a package:type/name string, for example one ending in
    // :id/layout_login.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
