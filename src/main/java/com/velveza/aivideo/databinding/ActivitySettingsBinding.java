/*
 * Binds the activity_settings layout, whose root is a LinearLayout: four included sections, each
 * wrapped in its own binding class, plus the relay notification layout, the passcode text, the
 * swipe-refresh layout and the toolbar. inflate passes the inflated root to bind, which finds each
 * view by ID in field order, wraps each section as soon as it is found, and throws a
 * NullPointerException naming the first missing ID. Sections are reached through their
 * sub-bindings, so their children need no lookup here.
 */
package com.velveza.aivideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velveza.aivideo.R;
import com.velveza.aivideo.ui.widget.relay.LoginRelayNotificationLayout;

/**
 * Binding for activity_settings: the four included sections, the relay banner, the passcode row,
 * the swipe-refresh layout and the toolbar.
 */
public final class ActivitySettingsBinding implements ViewBinding {
  /**
   * The view given to bind, cast there, so a root that is not a LinearLayout fails at the cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutSettingTasksBinding layoutDownloadTasks;

  @NonNull
  public final LayoutSettingInformationBinding layoutInformation;

  @NonNull
  public final LayoutSettingLibraryBinding layoutLibrary;

  @NonNull
  public final LayoutSettingMediaConverterBinding layoutMediaConverter;

  @NonNull
  public final LoginRelayNotificationLayout layoutRelayNotification;

  @NonNull
  public final TextView passcodeText;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private; only bind calls it, once every one of the eight views has been found.
   */
  private ActivitySettingsBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutSettingTasksBinding layoutDownloadTasks,
      @NonNull LayoutSettingInformationBinding layoutInformation,
      @NonNull LayoutSettingLibraryBinding layoutLibrary,
      @NonNull LayoutSettingMediaConverterBinding layoutMediaConverter,
      @NonNull LoginRelayNotificationLayout layoutRelayNotification,
      @NonNull TextView passcodeText, @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.layoutDownloadTasks = layoutDownloadTasks;
    this.layoutInformation = layoutInformation;
    this.layoutLibrary = layoutLibrary;
    this.layoutMediaConverter = layoutMediaConverter;
    this.layoutRelayNotification = layoutRelayNotification;
    this.passcodeText = passcodeText;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached makes the returned view the layout's root, not parent, which is what
    // bind casts and searches.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.layout_download_tasks;
      // The view carrying this ID is the section's root; LayoutSettingTasksBinding.bind wraps it
      // on the next line.
      View layoutDownloadTasks = ViewBindings.findChildViewById(rootView, id);
      if (layoutDownloadTasks == null) {
        break missingId;
      }
      // Each section is wrapped before the next lookup, so sections are bound in the order of the
      // fields.
      LayoutSettingTasksBinding binding_layoutDownloadTasks = LayoutSettingTasksBinding.bind(layoutDownloadTasks);

      id = R.id.layout_information;
      View layoutInformation = ViewBindings.findChildViewById(rootView, id);
      if (layoutInformation == null) {
        break missingId;
      }
      LayoutSettingInformationBinding binding_layoutInformation = LayoutSettingInformationBinding.bind(layoutInformation);

      id = R.id.layout_library;
      View layoutLibrary = ViewBindings.findChildViewById(rootView, id);
      if (layoutLibrary == null) {
        break missingId;
      }
      LayoutSettingLibraryBinding binding_layoutLibrary = LayoutSettingLibraryBinding.bind(layoutLibrary);

      id = R.id.layout_media_converter;
      View layoutMediaConverter = ViewBindings.findChildViewById(rootView, id);
      if (layoutMediaConverter == null) {
        break missingId;
      }
      LayoutSettingMediaConverterBinding binding_layoutMediaConverter = LayoutSettingMediaConverterBinding.bind(layoutMediaConverter);

      id = R.id.layout_relay_notification;
      // A custom view, stored as found, without a sub-binding.
      LoginRelayNotificationLayout layoutRelayNotification = ViewBindings.findChildViewById(rootView, id);
      if (layoutRelayNotification == null) {
        break missingId;
      }

      id = R.id.passcode_text;
      TextView passcodeText = ViewBindings.findChildViewById(rootView, id);
      if (passcodeText == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only if all eight lookups succeeded; the four sections go in as bindings, the
      // other views as found.
      return new ActivitySettingsBinding((LinearLayout) rootView, binding_layoutDownloadTasks,
          binding_layoutInformation, binding_layoutLibrary, binding_layoutMediaConverter,
          layoutRelayNotification, passcodeText, swipeRefreshLayout, toolbar);
    }
    // Reached only through break; id holds the ID whose lookup returned null, e.g. layout_library
    // when the library section is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
