/*
 * Binds the media source screen from R.layout.activity_media_source, exposing an apply TextView,
 * the ConstraintLayout around it, an included content layout and a toolbar. The inflate overloads
 * create the tree and pass it to bind. bind finds each child by ID in order, wraps the included
 * content in its own binding, and throws a NullPointerException naming the first view it cannot
 * find.
 */
package com.velveza.aivideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velveza.aivideo.R;

public final class ActivityMediaSourceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as a TextView, so code using it gets TextView methods only, whatever role the name
   * suggests.
   */
  @NonNull
  public final TextView btnApply;

  /**
   * Unlike the root, this ConstraintLayout is found by its own ID and is a separate view from
   * getRoot.
   */
  @NonNull
  public final ConstraintLayout layoutApply;

  @NonNull
  public final LayoutMediaSourceContentBinding layoutMediaSourceContent;

  @NonNull
  public final Toolbar toolbar;

  private ActivityMediaSourceBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnApply, @NonNull ConstraintLayout layoutApply,
      @NonNull LayoutMediaSourceContentBinding layoutMediaSourceContent,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.btnApply = btnApply;
    this.layoutApply = layoutApply;
    this.layoutMediaSourceContent = layoutMediaSourceContent;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMediaSourceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMediaSourceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent lends layout params only; attaching happens below, and it needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_media_source, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMediaSourceBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with its ID for the error below.
    int id;
    // The first null ends the lookups. If btn_apply is absent, that is the only ID the message
    // names.
    missingId: {
      id = R.id.btn_apply;
      TextView btnApply = ViewBindings.findChildViewById(rootView, id);
      if (btnApply == null) {
        break missingId;
      }

      id = R.id.layout_apply;
      ConstraintLayout layoutApply = ViewBindings.findChildViewById(rootView, id);
      if (layoutApply == null) {
        break missingId;
      }

      id = R.id.layout_media_source_content;
      View layoutMediaSourceContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutMediaSourceContent == null) {
        break missingId;
      }
      // The included layout's root is wrapped here, before the toolbar lookup runs.
      LayoutMediaSourceContentBinding binding_layoutMediaSourceContent = LayoutMediaSourceContentBinding.bind(layoutMediaSourceContent);

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new ActivityMediaSourceBinding((ConstraintLayout) rootView, btnApply, layoutApply,
          binding_layoutMediaSourceContent, toolbar);
    }
    // Turns the ID left in id by the break into a package:id/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
