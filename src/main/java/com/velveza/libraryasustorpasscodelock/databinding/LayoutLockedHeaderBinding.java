/*
 * Binds the reusable header layout. bind finds header_logo and header_msg below the given root and
 * records the root itself as layoutHeader. The edit and verify screen bindings call bind on their
 * layout_header container, so that container must be able to act as this class's root. inflate
 * loads layout_locked_header on its own and delegates to bind.
 */
package com.velveza.libraryasustorpasscodelock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velveza.libraryasustorpasscodelock.R;

public final class LayoutLockedHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView headerLogo;

  @NonNull
  public final TextView headerMsg;

  /**
   * Refers to the same object as the root returned by getRoot.
   */
  @NonNull
  public final ConstraintLayout layoutHeader;

  private LayoutLockedHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView headerLogo, @NonNull TextView headerMsg,
      @NonNull ConstraintLayout layoutHeader) {
    this.rootView = rootView;
    this.headerLogo = headerLogo;
    this.headerMsg = headerMsg;
    this.layoutHeader = layoutHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLockedHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLockedHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached keeps the returned view as the header's root; attachToParent true then
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_locked_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLockedHeaderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // header_logo is checked before header_msg, so a header lacking both reports header_logo.
    missingId: {
      id = R.id.header_logo;
      ImageView headerLogo = ViewBindings.findChildViewById(rootView, id);
      if (headerLogo == null) {
        break missingId;
      }

      id = R.id.header_msg;
      TextView headerMsg = ViewBindings.findChildViewById(rootView, id);
      if (headerMsg == null) {
        break missingId;
      }

      // The root is taken by cast rather than looked up, so it must be a ConstraintLayout; any
      // other root fails with ClassCastException before the constructor runs.
      ConstraintLayout layoutHeader = (ConstraintLayout) rootView;

      return new LayoutLockedHeaderBinding((ConstraintLayout) rootView, headerLogo, headerMsg,
          layoutHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
