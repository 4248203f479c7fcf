/*
 * Holds typed references to the views of the item_layout_grid_list layout, which has a checkbox,
 * two images, and four text views. The inflate overloads create the layout and hand its root to
 * bind. bind finds nine required children by id, in a fixed order, and builds the holder through
 * the private constructor. A binding is returned only if every child is found; otherwise bind
 * throws a NullPointerException naming the first missing id.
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

public final class ItemLayoutGridListBinding implements ViewBinding {
  /**
   * Top view of the item, exposed only through getRoot. It is the caller's view object, cast to
   * ConstraintLayout by bind.
   */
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

  /**
   * Found and required separately from listImage, so both image views must exist in the layout for
   * bind to succeed.
   */
  @NonNull
  public final ImageView listImageDefault;

  @NonNull
  public final TextView listPath;

  @NonNull
  public final TextView listTitle;

  private ItemLayoutGridListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageAction, @NonNull ConstraintLayout layoutTailAction,
      @NonNull CheckBox listCheckbox, @NonNull TextView listDate, @NonNull TextView listDuration,
      @NonNull ImageView listImage, @NonNull ImageView listImageDefault,
      @NonNull TextView listPath, @NonNull TextView listTitle) {
    this.rootView = rootView;
    this.imageAction = imageAction;
    this.layoutTailAction = layoutTailAction;
    this.listCheckbox = listCheckbox;
    this.listDate = listDate;
    this.listDuration = listDuration;
    this.listImage = listImage;
    this.listImageDefault = listImageDefault;
    this.listPath = listPath;
    this.listTitle = listTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent and no attaching.
   */
  @NonNull
  public static ItemLayoutGridListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * LayoutInflater is told not to attach, so it returns the inflated root. This method adds that
   * root to parent only when attachToParent is true, and parent must then be non-null.
   */
  @NonNull
  public static ItemLayoutGridListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_layout_grid_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups search only the views under rootView, so ids such as image_action and
   * layout_tail_action resolve to this layout's copies even though other layouts reuse those
   * names.
   */
  @NonNull
  public static ItemLayoutGridListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // id is updated before every lookup. For example, if list_duration is absent, the first four
      // lookups succeed, the fifth breaks with id equal to R.id.list_duration, and the last four
      // views are never searched.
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

      // Reached only after all nine lookups returned non-null views. The root cast throws
      // ClassCastException if the root is not a ConstraintLayout.
      return new ItemLayoutGridListBinding((ConstraintLayout) rootView, imageAction,
          layoutTailAction, listCheckbox, listDate, listDuration, listImage, listImageDefault,
          listPath, listTitle);
    }
    // getResourceName turns the failed id into its resource name for the message, or throws
    // Resources.NotFoundException if no resource has that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
