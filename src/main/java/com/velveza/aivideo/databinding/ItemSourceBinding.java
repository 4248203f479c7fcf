/*
 * Gives typed access to four required views of the item_source layout: a CheckBox, a
 * ConstraintLayout, a LinearLayout and a TextView. Both inflate overloads build the tree and hand
 * the root to bind. bind resolves each child by ID in field order and constructs the binding only
 * when all four are found; a missing view makes it throw instead. The root must be a
 * ConstraintLayout, as bind casts it.
 */
package com.velveza.aivideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velveza.aivideo.R;

/**
 * Callers get instances only from inflate or bind, so each public field is guaranteed non-null.
 */
public final class ItemSourceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final ConstraintLayout layoutAction;

  @NonNull
  public final LinearLayout layoutIcon;

  @NonNull
  public final TextView textTitle;

  /**
   * The constructor is private; bind supplies arguments it has already checked for null.
   */
  private ItemSourceBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox checkbox,
      @NonNull ConstraintLayout layoutAction, @NonNull LinearLayout layoutIcon,
      @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.layoutAction = layoutAction;
    this.layoutIcon = layoutIcon;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSourceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSourceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, supplies layout params, but the view is not attached during inflation.
    // As a result, root is the item itself rather than the parent.
    View root = inflater.inflate(R.layout.item_source, parent, false);
    // With attachToParent true, parent must be non-null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSourceBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Lookups run in a fixed order and the first failure breaks out with id still holding that ID.
    // For example, if checkbox and layout_action are found but layout_icon is not, id is
    // R.id.layout_icon, and text_title is never checked.
    missingId: {
      id = R.id.checkbox;
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.layout_action;
      ConstraintLayout layoutAction = ViewBindings.findChildViewById(rootView, id);
      if (layoutAction == null) {
        break missingId;
      }

      id = R.id.layout_icon;
      LinearLayout layoutIcon = ViewBindings.findChildViewById(rootView, id);
      if (layoutIcon == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // Reached only when all four views exist. The cast throws ClassCastException if the root is
      // not a ConstraintLayout.
      return new ItemSourceBinding((ConstraintLayout) rootView, checkbox, layoutAction, layoutIcon,
          textTitle);
    }
    // The failed ID's resource name is put into the message, so the exception identifies which
    // view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
