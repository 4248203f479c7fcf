/*
 * Gives the media content screen typed access to its views: a content column, a refresh layout, a
 * relay notification view and three included sub-layouts held as their own bindings. bind resolves
 * them in field order, wrapping each include's root with that layout's bind as soon as it is
 * found. Only then does it build the binding through the private constructor. inflate produces the
 * layout and defers to bind, and a missing view ends in an exception naming it.
 */
package com.velveza.aivideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.velveza.aivideo.R;
import com.velveza.aivideo.ui.widget.relay.LoginRelayNotificationLayout;

/**
 * Binds fragment_media_content: the views its screen reads.
 */
public final class FragmentMediaContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final LayoutContentFooterButtonsBinding layoutFooterButtons;

  @NonNull
  public final LayoutContentProfileBinding layoutProfile;

  /**
   * Found and stored directly as its own view class, not wrapped in a nested binding like the
   * included layouts around it.
   */
  @NonNull
  public final LoginRelayNotificationLayout layoutRelayNotification;

  @NonNull
  public final LayoutTabContentBinding layoutTabContent;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private FragmentMediaContentBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout contentLayout, @NonNull LayoutContentFooterButtonsBinding layoutFooterButtons, @NonNull LayoutContentProfileBinding layoutProfile, @NonNull LoginRelayNotificationLayout layoutRelayNotification, @NonNull LayoutTabContentBinding layoutTabContent, @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.layoutFooterButtons = layoutFooterButtons;
    this.layoutProfile = layoutProfile;
    this.layoutRelayNotification = layoutRelayNotification;
    this.layoutTabContent = layoutTabContent;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMediaContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout parameters; the root is attached by hand below, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_media_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMediaContentBinding bind(@NonNull View rootView) {
    // The first missing child is named in the exception.
    int id;
    missingId: {
      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.layout_footer_buttons;
      // Only the include's root is checked here; the footer's inner views are handled by
      // LayoutContentFooterButtonsBinding.bind.
      View layoutFooterButtonsView = ViewBindings.findChildViewById(rootView, id);
      if (layoutFooterButtonsView == null) {
        break missingId;
      }
      LayoutContentFooterButtonsBinding layoutFooterButtons = LayoutContentFooterButtonsBinding.bind(layoutFooterButtonsView);

      id = R.id.layout_profile;
      View layoutProfileView = ViewBindings.findChildViewById(rootView, id);
      if (layoutProfileView == null) {
        break missingId;
      }
      LayoutContentProfileBinding layoutProfile = LayoutContentProfileBinding.bind(layoutProfileView);

      id = R.id.layout_relay_notification;
      // findChildViewById is generic, so the result is cast to LoginRelayNotificationLayout on
      // assignment. A different view class with this ID fails with ClassCastException rather than
      // the missing-view error.
      LoginRelayNotificationLayout layoutRelayNotification = ViewBindings.findChildViewById(rootView, id);
      if (layoutRelayNotification == null) {
        break missingId;
      }

      id = R.id.layout_tab_content;
      View layoutTabContentView = ViewBindings.findChildViewById(rootView, id);
      if (layoutTabContentView == null) {
        break missingId;
      }
      // Wrapped before swipe_refresh_layout is searched, keeping the field order of the lookups.
      LayoutTabContentBinding layoutTabContent = LayoutTabContentBinding.bind(layoutTabContentView);

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // Reached only when all six children were found. The cast requires a ConstraintLayout root.
      return new FragmentMediaContentBinding((ConstraintLayout) rootView, contentLayout, layoutFooterButtons, layoutProfile, layoutRelayNotification, layoutTabContent, swipeRefreshLayout);
    }
    // getResourceName yields a package:type/name string; for example, a missing footer include
    // yields a message ending in :id/layout_footer_buttons.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
