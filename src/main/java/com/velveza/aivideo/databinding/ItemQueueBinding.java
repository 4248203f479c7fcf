/*
 * Gives typed access to six required views of the item_queue layout: three ImageViews, two
 * ConstraintLayouts and one TextView. The inflate overloads create the tree and then call bind.
 * bind looks up each child by ID under the root, in field order, and builds the binding only if
 * all six are found; otherwise it throws. The root must be a ConstraintLayout, which bind enforces
 * through a cast.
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

public final class ItemQueueBinding implements ViewBinding {
  /**
   * The root of the tree, private and returned by getRoot. All six public views live beneath it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageAction;

  @NonNull
  public final ImageView imageDragHandler;

  @NonNull
  public final ImageView imageQueue;

  @NonNull
  public final ConstraintLayout layoutTailAction;

  @NonNull
  public final ConstraintLayout layoutTailDragHandler;

  @NonNull
  public final TextView listTitle;

  /**
   * The constructor is private, so every instance comes from bind with all six views already
   * null-checked.
   */
  private ItemQueueBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageAction,
      @NonNull ImageView imageDragHandler, @NonNull ImageView imageQueue,
      @NonNull ConstraintLayout layoutTailAction, @NonNull ConstraintLayout layoutTailDragHandler,
      @NonNull TextView listTitle) {
    this.rootView = rootView;
    this.imageAction = imageAction;
    this.imageDragHandler = imageDragHandler;
    this.imageQueue = imageQueue;
    this.layoutTailAction = layoutTailAction;
    this.layoutTailDragHandler = layoutTailDragHandler;
    this.listTitle = listTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached, with no parent to supply layout params.
   */
  @NonNull
  public static ItemQueueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQueueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps the returned root as the item itself, while still letting parent
    // supply layout params. Attachment, if wanted, happens in the next step.
    View root = inflater.inflate(R.layout.item_queue, parent, false);
    // With attachToParent true, parent must not be null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQueueBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Every failed lookup breaks to the shared throw below, with id still holding the ID just
    // tried. For example, if image_action and image_drag_handler are found but image_queue is not,
    // id is R.id.image_queue, and the last three lookups are skipped.
    missingId: {
      id = R.id.image_action;
      ImageView imageAction = ViewBindings.findChildViewById(rootView, id);
      if (imageAction == null) {
        break missingId;
      }

      id = R.id.image_drag_handler;
      ImageView imageDragHandler = ViewBindings.findChildViewById(rootView, id);
      if (imageDragHandler == null) {
        break missingId;
      }

      id = R.id.image_queue;
      ImageView imageQueue = ViewBindings.findChildViewById(rootView, id);
      if (imageQueue == null) {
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

      id = R.id.list_title;
      TextView listTitle = ViewBindings.findChildViewById(rootView, id);
      if (listTitle == null) {
        break missingId;
      }

      // Runs only when all six views were found. The cast throws ClassCastException for a
      // non-ConstraintLayout root.
      return new ItemQueueBinding((ConstraintLayout) rootView, imageAction, imageDragHandler,
          imageQueue, layoutTailAction, layoutTailDragHandler, listTitle);
    }
    // Converts the numeric ID to its resource name so that the NullPointerException names the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
