/*
 * Gives typed access to the expandable relay-mode layout, whose root is a FrameLayout rather than
 * a ConstraintLayout. Under the root are two ConstraintLayout panels, expand-on and expand-off,
 * with their icons, messages and a Space. The inflate methods build the tree and delegate to bind,
 * which checks eight child IDs in a fixed order and uses the root itself for relayLayout. The only
 * constructor is private and is called only after every check passes, so a returned binding always
 * has all of its views.
 */
package com.velveza.aivideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velveza.aivideo.R;

public final class LayoutExpandableRelayModeBinding implements ViewBinding {
  /**
   * Typed as FrameLayout, so getRoot() here returns a FrameLayout, unlike the ConstraintLayout
   * roots of the neighbouring bindings.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView expandExpandableIcon;

  @NonNull
  public final ImageView expandRelayIcon;

  @NonNull
  public final TextView expandRelayMessage;

  @NonNull
  public final ImageView expandableIcon;

  @NonNull
  public final ConstraintLayout layoutRelayExpandOff;

  @NonNull
  public final ConstraintLayout layoutRelayExpandOn;

  /**
   * Despite the icon name, this is a Space: it takes up room in the layout but draws nothing, so
   * image calls made for the other icon fields do not apply to it.
   */
  @NonNull
  public final Space relayIcon;

  /**
   * The same object as rootView, assigned in bind without any ID lookup.
   */
  @NonNull
  public final FrameLayout relayLayout;

  @NonNull
  public final TextView relayMessage;

  private LayoutExpandableRelayModeBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView expandExpandableIcon, @NonNull ImageView expandRelayIcon,
      @NonNull TextView expandRelayMessage, @NonNull ImageView expandableIcon,
      @NonNull ConstraintLayout layoutRelayExpandOff, @NonNull ConstraintLayout layoutRelayExpandOn,
      @NonNull Space relayIcon, @NonNull FrameLayout relayLayout, @NonNull TextView relayMessage) {
    this.rootView = rootView;
    this.expandExpandableIcon = expandExpandableIcon;
    this.expandRelayIcon = expandRelayIcon;
    this.expandRelayMessage = expandRelayMessage;
    this.expandableIcon = expandableIcon;
    this.layoutRelayExpandOff = layoutRelayExpandOff;
    this.layoutRelayExpandOn = layoutRelayExpandOn;
    this.relayIcon = relayIcon;
    this.relayLayout = relayLayout;
    this.relayMessage = relayMessage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutExpandableRelayModeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given and nothing is attached; the caller must add getRoot() to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutExpandableRelayModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false, inflate returns the FrameLayout root that bind expects rather than the
    // parent. The parent only supplies layout params, and an attachToParent of true with a null
    // parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.layout_expandable_relay_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutExpandableRelayModeBinding bind(@NonNull View rootView) {
    int id;
    // Each check sets id first, so a break leaves id equal to the ID that was not found, which the
    // code after the block reports.
    missingId: {
      id = R.id.expand_expandable_icon;
      ImageView expandExpandableIcon = ViewBindings.findChildViewById(rootView, id);
      if (expandExpandableIcon == null) {
        break missingId;
      }

      id = R.id.expand_relay_icon;
      ImageView expandRelayIcon = ViewBindings.findChildViewById(rootView, id);
      if (expandRelayIcon == null) {
        break missingId;
      }

      id = R.id.expand_relay_message;
      TextView expandRelayMessage = ViewBindings.findChildViewById(rootView, id);
      if (expandRelayMessage == null) {
        break missingId;
      }

      id = R.id.expandable_icon;
      ImageView expandableIcon = ViewBindings.findChildViewById(rootView, id);
      if (expandableIcon == null) {
        break missingId;
      }

      id = R.id.layout_relay_expand_off;
      ConstraintLayout layoutRelayExpandOff = ViewBindings.findChildViewById(rootView, id);
      if (layoutRelayExpandOff == null) {
        break missingId;
      }

      id = R.id.layout_relay_expand_on;
      ConstraintLayout layoutRelayExpandOn = ViewBindings.findChildViewById(rootView, id);
      if (layoutRelayExpandOn == null) {
        break missingId;
      }

      id = R.id.relay_icon;
      // The lookup result is cast to Space on assignment, so a view with this ID of another type
      // throws ClassCastException instead of being reported as missing.
      Space relayIcon = ViewBindings.findChildViewById(rootView, id);
      if (relayIcon == null) {
        break missingId;
      }

      // This cast comes before the relay_message check, so a root that is not a FrameLayout fails
      // here first, even if relay_message is also absent.
      FrameLayout relayLayout = (FrameLayout) rootView;

      id = R.id.relay_message;
      TextView relayMessage = ViewBindings.findChildViewById(rootView, id);
      if (relayMessage == null) {
        break missingId;
      }

      // The root is passed twice, as the binding's root and as relayLayout.
      return new LayoutExpandableRelayModeBinding((FrameLayout) rootView, expandExpandableIcon,
          expandRelayIcon, expandRelayMessage, expandableIcon, layoutRelayExpandOff,
          layoutRelayExpandOn, relayIcon, relayLayout, relayMessage);
    }
    // For example, when only relay_message is missing, every earlier check and the root cast
    // succeed, id equals R.id.relay_message, and the message names that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
