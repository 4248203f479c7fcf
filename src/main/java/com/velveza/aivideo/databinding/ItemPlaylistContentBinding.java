/*
 * Gives typed access to the ten required views of the item_playlist_content layout: four
 * ImageViews, four TextViews and two nested ConstraintLayouts. Both inflate overloads build the
 * tree and delegate to bind. bind finds each child under the root in the order of the fields and
 * passes them all to the private constructor. If any lookup fails, bind throws and no binding is
 * created. Callers can therefore treat every field as present. The root must be a
 * ConstraintLayout, because bind casts it.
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

public final class ItemPlaylistContentBinding implements ViewBinding {
  /**
   * The root of the bound tree, reachable from outside only via getRoot. Every public field was
   * found beneath it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageAction;

  @NonNull
  public final ImageView imageDragHandler;

  @NonNull
  public final ConstraintLayout layoutTailAction;

  @NonNull
  public final ConstraintLayout layoutTailDragHandler;

  @NonNull
  public final TextView listDate;

  @NonNull
  public final TextView listDuration;

  @NonNull
  public final ImageView listImage;

  @NonNull
  public final ImageView listImageDefault;

  @NonNull
  public final TextView listPath;

  @NonNull
  public final TextView listTitle;

  /**
   * The constructor is private, so instances come only from bind, after all ten views have been
   * checked for null.
   */
  private ItemPlaylistContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageAction, @NonNull ImageView imageDragHandler,
      @NonNull ConstraintLayout layoutTailAction,
      @NonNull ConstraintLayout layoutTailDragHandler, @NonNull TextView listDate,
      @NonNull TextView listDuration, @NonNull ImageView listImage,
      @NonNull ImageView listImageDefault, @NonNull TextView listPath,
      @NonNull TextView listTitle) {
    this.rootView = rootView;
    this.imageAction = imageAction;
    this.imageDragHandler = imageDragHandler;
    this.layoutTailAction = layoutTailAction;
    this.layoutTailDragHandler = layoutTailDragHandler;
    this.listDate = listDate;
    this.listDuration = listDuration;
    this.listImage = listImage;
    this.listImageDefault = listImageDefault;
    this.listPath = listPath;
    this.listTitle = listTitle;
  }

  /**
   * Returns the root passed to bind. For a list item, this is the view a holder or container
   * should use.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The no-parent form: the root gets no container layout params and is not attached anywhere.
   */
  @NonNull
  public static ItemPlaylistContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlaylistContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach false so that it supplies layout params during inflation.
    // The value returned is still the item's own root rather than the parent.
    View root = inflater.inflate(R.layout.item_playlist_content, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    // The view is attached before bind checks its children. A missing child throws only after the
    // root is already inside parent.
    return bind(root);
  }

  @NonNull
  public static ItemPlaylistContentBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // The label gives all ten lookups a single exit to the error path below, with id left at the
    // lookup that failed. For example, if every view up to list_duration is found but list_image
    // is absent, the block breaks with id equal to R.id.list_image. list_image_default, list_path
    // and list_title are then never looked up.
    missingId: {
      id = R.id.image_action;
      // findChildViewById is generic, so the result is cast to the declared type at assignment. An
      // ID that names a different widget type throws ClassCastException rather than returning
      // null.
      ImageView imageAction = ViewBindings.findChildViewById(rootView, id);
      if (imageAction == null) {
        break missingId;
      }

      id = R.id.image_drag_handler;
      ImageView imageDragHandler = ViewBindings.findChildViewById(rootView, id);
      if (imageDragHandler == null) {
        break missingId;
      }

      id = R.id.layout_tail_action;
      ConstraintLayout layoutTailAction = ViewBindings.findChildViewById(rootView, id);
      if (layoutTailAction == null) {
        break missingId;
      }

      id = R.id.layout_tail_drag_handler;
      ConstraintLayout layoutTailDragHandler = ViewBindings.findChildViewById(rootView, id);
      if (layoutTailDragHandler == null) {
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

      id = R.id.list_image_default;
      ImageView listImageDefault = ViewBindings.findChildViewById(rootView, id);
      if (listImageDefault == null) {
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

      // Reached only after all ten views were found. The cast of rootView fails with
      // ClassCastException if the layout's root is not a ConstraintLayout.
      return new ItemPlaylistContentBinding((ConstraintLayout) rootView, imageAction,
          imageDragHandler, layoutTailAction, layoutTailDragHandler, listDate, listDuration,
          listImage, listImageDefault, listPath, listTitle);
    }
    // The numeric ID is turned into its package:type/name resource name, so the exception message
    // identifies the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
