/*
 * Binds the main screen from R.layout.activity_main into four fields under a ConstraintLayout
 * root. Two of them are typed bindings for included layouts (bottom navigation menu and main
 * content), one is a LoginRelayNotificationLayout and one is a toolbar. Both inflate overloads end
 * in bind. bind resolves each ID in order, wraps the included views with their own binding
 * classes, and throws a NullPointerException naming the first ID not found.
 */
package com.velveza.aivideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velveza.aivideo.R;
import com.velveza.aivideo.ui.widget.relay.LoginRelayNotificationLayout;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Reaches the bottom menu's views through its own binding rather than through fields on this
   * class.
   */
  @NonNull
  public final LayoutBottomNavMenuBinding layoutBottomNavMenu;

  @NonNull
  public final LayoutMainContentBinding layoutMainContent;

  /**
   * Typed as the app's own notification layout class, so the view with this ID must be of that
   * class for the assignment in bind to hold.
   */
  @NonNull
  public final LoginRelayNotificationLayout layoutRelayNotification;

  @NonNull
  public final Toolbar toolbar;

  private ActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutBottomNavMenuBinding layoutBottomNavMenu,
      @NonNull LayoutMainContentBinding layoutMainContent,
      @NonNull LoginRelayNotificationLayout layoutRelayNotification, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.layoutBottomNavMenu = layoutBottomNavMenu;
    this.layoutMainContent = layoutMainContent;
    this.layoutRelayNotification = layoutRelayNotification;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; when attachToParent is true, addView attaches the
    // root and parent must be non-null.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws, the root has already been added to parent when attachToParent was true.
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with its ID for the error below.
    int id;
    // Lookups run in declaration order and end at the first null, so only one missing ID is ever
    // reported.
    missingId: {
      id = R.id.layout_bottom_nav_menu;
      View layoutBottomNavMenu = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottomNavMenu == null) {
        break missingId;
      }
      // The nested bind runs before the later lookups, so the bottom menu's own views are bound
      // before this class checks for main content or the toolbar.
      LayoutBottomNavMenuBinding binding_layoutBottomNavMenu = LayoutBottomNavMenuBinding.bind(layoutBottomNavMenu);

      id = R.id.layout_main_content;
      View layoutMainContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutMainContent == null) {
        break missingId;
      }
      LayoutMainContentBinding binding_layoutMainContent = LayoutMainContentBinding.bind(layoutMainContent);

      id = R.id.layout_relay_notification;
      // findChildViewById returns the type the variable asks for; a view of another class under
      // this ID fails with ClassCastException.
      LoginRelayNotificationLayout layoutRelayNotification = ViewBindings.findChildViewById(rootView, id);
      if (layoutRelayNotification == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityMainBinding((ConstraintLayout) rootView, binding_layoutBottomNavMenu,
          binding_layoutMainContent, layoutRelayNotification, toolbar);
    }
    // id holds the failed lookup's ID at this point, e.g. R.id.toolbar when only the toolbar is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
