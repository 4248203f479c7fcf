/*
 * Binds the dialog_progress_no_message layout, whose root is a ConstraintLayout, to its single
 * ProgressBar. The inflate overloads lead to bind, which throws a NullPointerException naming
 * dialog_progress if that view is missing and otherwise returns the binding.
 */
package com.velveza.libraryasustorlogin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velveza.libraryasustorlogin.R;

public final class DialogProgressNoMessageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar dialogProgress;

  private DialogProgressNoMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar dialogProgress) {
    this.rootView = rootView;
    this.dialogProgress = dialogProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogProgressNoMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container and leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogProgressNoMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added only when attachToParent is true, which then needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.dialog_progress_no_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogProgressNoMessageBinding bind(@NonNull View rootView) {
    // With one view, no labeled block is needed; the failure branch throws right away with the
    // same message format as the other bindings.
    int id = R.id.dialog_progress;
    ProgressBar dialogProgress = ViewBindings.findChildViewById(rootView, id);
    if (dialogProgress == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast requires a ConstraintLayout root, otherwise ClassCastException.
    return new DialogProgressNoMessageBinding((ConstraintLayout) rootView, dialogProgress);
  }
}
