/*
 * Holds typed references to the eight required children of an inflated item_layout_playlist_item
 * tree: two ImageViews, a ConstraintLayout, a CheckBox and four TextViews. Callers inflate through
 * either overload, which delegates to bind. bind resolves each id in turn inside a labeled block,
 * so a missing child breaks out with id identifying it and becomes a NullPointerException. A
 * complete tree yields a binding whose final fields point at those views.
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

public final class ItemLayoutPlaylistItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageAction;

  @NonNull
  public final ConstraintLayout layoutTailAction;

  @NonNull
  public final CheckBox listCheckbox;

  @NonNull
  public final TextView listDate;

  @NonNull
  public final TextView listDuration;

  @NonNull
  public final ImageView listImage;

  @NonNull
  public final TextView listPath;

  @NonNull
  public final TextView listTitle;

  /**
   * Private, so every instance comes from bind, where all eight view arguments have passed a null
   * check. Four of them are TextViews, so the order here has to match bind's call exactly.
   */
  private ItemLayoutPlaylistItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageAction, @NonNull ConstraintLayout layoutTailAction,
      @NonNull CheckBox listCheckbox, @NonNull TextView listDate, @NonNull TextView listDuration,
      @NonNull ImageView listImage, @NonNull TextView listPath, @NonNull TextView listTitle) {
    this.rootView = rootView;
    this.imageAction = imageAction;
    this.layoutTailAction = layoutTailAction;
    this.listCheckbox = listCheckbox;
    this.listDate = listDate;
    this.listDuration = listDuration;
    this.listImage = listImage;
    this.listPath = listPath;
    this.listTitle = listTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLayoutPlaylistItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the caller must place getRoot() into a
    // container later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLayoutPlaylistItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the inflated root rather than parent, and bind
    // depends on receiving the root.
    View root = inflater.inflate(R.layout.item_layout_playlist_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLayoutPlaylistItemBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      // Lookups run in the order written. For example, with both list_date and list_title absent,
      // only list_date is reported, because the block is left at the first null.
      id = R.id.image_action;
      ImageView imageAction = ViewBindings.findChildViewById(rootView, id);
      if (imageAction == null) {
        break missingId;
      }

      id = R.id.layout_tail_action;
      ConstraintLayout layoutTailAction = ViewBindings.findChildViewById(rootView, id);
      if (layoutTailAction == null) {
        break missingId;
      }

      id = R.id.list_checkbox;
      CheckBox listCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (listCheckbox == null) {
        break missingId;
      }

      id = R.id.list_date;
      TextView listDate = ViewBindings.findChildViewById(rootView, id);
      if (listDate == null) {
        break missingId;
      }

      id = R.id.list_duration;
      TextView listDuration = ViewBindings.findChildViewById(rootView, id);
      if (listDuration == null) {
        break missingId;
      }

      id = R.id.list_image;
      ImageView listImage = ViewBindings.findChildViewById(rootView, id);
      if (listImage == null) {
        break missingId;
      }

      id = R.id.list_path;
      TextView listPath = ViewBindings.findChildViewById(rootView, id);
      if (listPath == null) {
        break missingId;
      }

      id = R.id.list_title;
      TextView listTitle = ViewBindings.findChildViewById(rootView, id);
      if (listTitle == null) {
        break missingId;
      }

      // The cast requires the inflated layout's root element to be a ConstraintLayout.
      return new ItemLayoutPlaylistItemBinding((ConstraintLayout) rootView, imageAction,
          layoutTailAction, listCheckbox, listDate, listDuration, listImage, listPath, listTitle);
    }
    // getResourceName yields package:type/name, for example com.velveza.aivideo:id/list_date, and
    // that string ends up in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
