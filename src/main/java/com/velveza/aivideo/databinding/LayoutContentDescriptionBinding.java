/*
 * Gives typed access to the content-description layout: a ConstraintLayout root holding three
 * TextViews for actor info, description and director info. Both inflate methods end in bind, and
 * callers may also call bind directly on a view tree they already hold. bind looks up each child
 * by resource ID and builds the object only when all three are found; otherwise it throws.
 */
package com.velveza.aivideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velveza.aivideo.R;

public final class LayoutContentDescriptionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView textActorInfo;

  @NonNull
  public final TextView textDescription;

  @NonNull
  public final TextView textDirectorInfo;

  private LayoutContentDescriptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView textActorInfo, @NonNull TextView textDescription,
      @NonNull TextView textDirectorInfo) {
    this.rootView = rootView;
    this.textActorInfo = textActorInfo;
    this.textDescription = textDescription;
    this.textDirectorInfo = textDirectorInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutContentDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root gets no layout params from a container and is not attached;
    // the caller adds getRoot() wherever it belongs.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutContentDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here. Attaching is done by hand below so
    // that inflate returns the layout's own root, not the parent, and bind receives that root.
    // Passing attachToParent true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.layout_content_description, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutContentDescriptionBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID currently being checked, so after a break the exception below names
    // exactly the first missing view in check order.
    missingId: {
      id = R.id.text_actor_info;
      TextView textActorInfo = ViewBindings.findChildViewById(rootView, id);
      if (textActorInfo == null) {
        break missingId;
      }

      id = R.id.text_description;
      TextView textDescription = ViewBindings.findChildViewById(rootView, id);
      if (textDescription == null) {
        break missingId;
      }

      id = R.id.text_director_info;
      TextView textDirectorInfo = ViewBindings.findChildViewById(rootView, id);
      if (textDirectorInfo == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout, for example when
      // bind is handed a different layout's root.
      return new LayoutContentDescriptionBinding((ConstraintLayout) rootView, textActorInfo,
          textDescription, textDirectorInfo);
    }
    // Reached only through a break. The message carries the full resource name, for example one
    // ending in id/text_description when only that TextView is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
