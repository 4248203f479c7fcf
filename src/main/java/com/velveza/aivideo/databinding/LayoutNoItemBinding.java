/*
 * Wraps the view tree of R.layout.layout_no_item: an ImageView and a TextView inside a
 * ConstraintLayout root. inflate creates the tree and calls bind, which fills the private
 * constructor. The root is handed back twice, as getRoot and as layoutNoMusic, because that view
 * is the root itself and is not a child.
 */
package com.velveza.aivideo.databinding;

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

import com.velveza.aivideo.R;

public final class LayoutNoItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageIcon;

  /**
   * Holds the same object as rootView. bind assigns it from the root instead of searching for it
   * among the children.
   */
  @NonNull
  public final ConstraintLayout layoutNoMusic;

  @NonNull
  public final TextView textView;

  private LayoutNoItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageIcon,
      @NonNull ConstraintLayout layoutNoMusic, @NonNull TextView textView) {
    this.rootView = rootView;
    this.imageIcon = imageIcon;
    this.layoutNoMusic = layoutNoMusic;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNoItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Yields a detached root whose XML layout params are not applied, since no parent is given.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the next step, so attachToParent true with a null parent cannot be
    // served.
    View root = inflater.inflate(R.layout.layout_no_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNoItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.image_icon;
      ImageView imageIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageIcon == null) {
        break missingId;
      }

      // There is no lookup and no id change here, so this step cannot break out. The root must be
      // a ConstraintLayout for this cast to pass.
      ConstraintLayout layoutNoMusic = (ConstraintLayout) rootView;

      // If image_icon was found but text_view is missing, id now holds text_view and the message
      // names that view.
      id = R.id.text_view;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new LayoutNoItemBinding((ConstraintLayout) rootView, imageIcon, layoutNoMusic,
          textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
