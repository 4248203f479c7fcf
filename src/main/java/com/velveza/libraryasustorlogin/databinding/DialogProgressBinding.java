/*
 * Binds the dialog_progress layout, whose root is a ConstraintLayout, to a ProgressBar and a
 * TextView for its message. Each inflate overload calls bind. bind returns a binding only when
 * both children are found, and otherwise throws with the name of the first missing ID.
 */
package com.velveza.libraryasustorlogin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velveza.libraryasustorlogin.R;

public final class DialogProgressBinding implements ViewBinding {
  /**
   * Private and returned by getRoot as a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar dialogProgress;

  @NonNull
  public final TextView dialogProgressMessage;

  private DialogProgressBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar dialogProgress, @NonNull TextView dialogProgressMessage) {
    this.rootView = rootView;
    this.dialogProgress = dialogProgress;
    this.dialogProgressMessage = dialogProgressMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout attributes are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, then added to parent only on request, so attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.dialog_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogProgressBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its resource name.
    int id;
    // The ProgressBar is checked first; if both views are absent, only dialog_progress is named,
    // because the break comes before the second lookup.
    missingId: {
      id = R.id.dialog_progress;
      ProgressBar dialogProgress = ViewBindings.findChildViewById(rootView, id);
      if (dialogProgress == null) {
        break missingId;
      }

      id = R.id.dialog_progress_message;
      TextView dialogProgressMessage = ViewBindings.findChildViewById(rootView, id);
      if (dialogProgressMessage == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or the cast throws ClassCastException.
      return new DialogProgressBinding((ConstraintLayout) rootView, dialogProgress,
          dialogProgressMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
