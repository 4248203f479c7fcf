/*
 * Ties an inflated item_layout_grid_post tree to typed references for its four required children.
 * Both inflate overloads end in bind, which looks up each child in turn. It throws
 * NullPointerException naming the first child that is absent, and otherwise passes the views to
 * the private constructor, whose final fields keep them for the binding's life.
 */
package com.velveza.aivideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velveza.aivideo.R;

public final class ItemLayoutGridPostBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView gridImageDefault;

  @NonNull
  public final CheckBox postCheckbox;

  @NonNull
  public final ImageView postImage;

  @NonNull
  public final TextView postTitle;

  private ItemLayoutGridPostBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView gridImageDefault, @NonNull CheckBox postCheckbox,
      @NonNull ImageView postImage, @NonNull TextView postTitle) {
    this.rootView = rootView;
    this.gridImageDefault = gridImageDefault;
    this.postCheckbox = postCheckbox;
    this.postImage = postImage;
    this.postTitle = postTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLayoutGridPostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLayoutGridPostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, because with attachToRoot true it would return the
    // parent instead of the new root, and bind needs the root. The parent is still passed so the
    // root's layout params are built for that container.
    View root = inflater.inflate(R.layout.item_layout_grid_post, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLayoutGridPostBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.grid_image_default;
      ImageView gridImageDefault = ViewBindings.findChildViewById(rootView, id);
      if (gridImageDefault == null) {
        break missingId;
      }

      // Example: if grid_image_default exists but post_checkbox does not, id now holds
      // R.id.post_checkbox and the lookup returns null. The message then ends with
      // id/post_checkbox, and post_image and post_title are not checked.
      id = R.id.post_checkbox;
      CheckBox postCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (postCheckbox == null) {
        break missingId;
      }

      id = R.id.post_image;
      ImageView postImage = ViewBindings.findChildViewById(rootView, id);
      if (postImage == null) {
        break missingId;
      }

      id = R.id.post_title;
      TextView postTitle = ViewBindings.findChildViewById(rootView, id);
      if (postTitle == null) {
        break missingId;
      }

      // The cast needs the layout's root element to be a ConstraintLayout, or ClassCastException
      // is thrown.
      return new ItemLayoutGridPostBinding((ConstraintLayout) rootView, gridImageDefault,
          postCheckbox, postImage, postTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
