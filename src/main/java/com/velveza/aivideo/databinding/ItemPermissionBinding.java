/*
 * Gives typed access to the views of the item_permission layout. Both inflate overloads build the
 * view tree and then call bind. bind finds seven required children under the root, in a fixed
 * order, and hands them to the private constructor, which stores them in final fields. No instance
 * exists with a missing child, because bind throws before constructing one. The root itself must
 * be a ConstraintLayout, since bind casts it to one.
 */
package com.velveza.aivideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velveza.aivideo.R;

public final class ItemPermissionBinding implements ViewBinding {
  /**
   * The root of the bound tree, kept private and exposed only through getRoot. Every public field
   * below was found under this view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatCheckBox checkboxAccessiblePermission;

  @NonNull
  public final AppCompatCheckBox checkboxEditablePermission;

  @NonNull
  public final ConstraintLayout layoutCheckboxAccessible;

  @NonNull
  public final ConstraintLayout layoutCheckboxEditable;

  @NonNull
  public final TextView textAccessiblePermission;

  @NonNull
  public final TextView textEditablePermission;

  @NonNull
  public final TextView textPermission;

  /**
   * The constructor is private, so the only way in is bind, which has already checked each
   * argument for null.
   */
  private ItemPermissionBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatCheckBox checkboxAccessiblePermission,
      @NonNull AppCompatCheckBox checkboxEditablePermission,
      @NonNull ConstraintLayout layoutCheckboxAccessible,
      @NonNull ConstraintLayout layoutCheckboxEditable,
      @NonNull TextView textAccessiblePermission, @NonNull TextView textEditablePermission,
      @NonNull TextView textPermission) {
    this.rootView = rootView;
    this.checkboxAccessiblePermission = checkboxAccessiblePermission;
    this.checkboxEditablePermission = checkboxEditablePermission;
    this.layoutCheckboxAccessible = layoutCheckboxAccessible;
    this.layoutCheckboxEditable = layoutCheckboxEditable;
    this.textAccessiblePermission = textAccessiblePermission;
    this.textEditablePermission = textEditablePermission;
    this.textPermission = textPermission;
  }

  /**
   * Returns the same root that was inflated or passed to bind. This is the view to add to a
   * container, not any of the child fields.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root takes no layout params from a container and stays
   * detached.
   */
  @NonNull
  public static ItemPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding the view afterwards lets the parent supply layout
    // params. The value returned is the layout's own root, whereas passing true to the inflater
    // would return the parent instead.
    View root = inflater.inflate(R.layout.item_permission, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after the view is attached. A missing child therefore throws only once the root
    // has already been added to parent.
    return bind(root);
  }

  @NonNull
  public static ItemPermissionBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Every lookup exits to one shared error path, and id always holds the ID of the lookup that
    // just failed. For example, if checkbox_accessible_permission is found but
    // checkbox_editable_permission is not, the block breaks with id set to
    // R.id.checkbox_editable_permission, and the five later lookups never run.
    missingId: {
      id = R.id.checkbox_accessible_permission;
      AppCompatCheckBox checkboxAccessiblePermission = ViewBindings.findChildViewById(rootView, id);
      if (checkboxAccessiblePermission == null) {
        break missingId;
      }

      id = R.id.checkbox_editable_permission;
      AppCompatCheckBox checkboxEditablePermission = ViewBindings.findChildViewById(rootView, id);
      if (checkboxEditablePermission == null) {
        break missingId;
      }

      id = R.id.layout_checkbox_accessible;
      ConstraintLayout layoutCheckboxAccessible = ViewBindings.findChildViewById(rootView, id);
      if (layoutCheckboxAccessible == null) {
        break missingId;
      }

      id = R.id.layout_checkbox_editable;
      ConstraintLayout layoutCheckboxEditable = ViewBindings.findChildViewById(rootView, id);
      if (layoutCheckboxEditable == null) {
        break missingId;
      }

      id = R.id.text_accessible_permission;
      TextView textAccessiblePermission = ViewBindings.findChildViewById(rootView, id);
      if (textAccessiblePermission == null) {
        break missingId;
      }

      id = R.id.text_editable_permission;
      TextView textEditablePermission = ViewBindings.findChildViewById(rootView, id);
      if (textEditablePermission == null) {
        break missingId;
      }

      id = R.id.text_permission;
      TextView textPermission = ViewBindings.findChildViewById(rootView, id);
      if (textPermission == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned a view. The cast throws ClassCastException if
      // the root is not a ConstraintLayout.
      return new ItemPermissionBinding((ConstraintLayout) rootView, checkboxAccessiblePermission,
          checkboxEditablePermission, layoutCheckboxAccessible, layoutCheckboxEditable,
          textAccessiblePermission, textEditablePermission, textPermission);
    }
    // getResourceName turns the numeric ID into the resource's package:type/name form for the
    // message. A missing view thus surfaces as a NullPointerException here rather than as a null
    // field later.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
