/*
 * Holds typed references to the views of the item_folder layout, including a CheckBox and the
 * title texts. The inflate overloads create the layout and hand its root to bind. bind finds seven
 * required children by id in a fixed order and passes them to the private constructor. A missing
 * child makes bind throw a NullPointerException naming its id, so a returned binding never holds a
 * null field.
 */
package com.velveza.aivideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velveza.aivideo.R;

public final class ItemFolderBinding implements ViewBinding {
  /**
   * Top view, exposed only through getRoot. bind stores it as the caller's own view object, cast
   * to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox folderCheckbox;

  @NonNull
  public final ImageView imageAction;

  @NonNull
  public final ImageView imageFileIcon;

  @NonNull
  public final LinearLayout layoutImgFileIcon;

  @NonNull
  public final ConstraintLayout layoutTailAction;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final TextView textTitleSub;

  /**
   * Only bind calls this, and only after every lookup has succeeded, which is what backs the
   * NonNull annotations on the fields.
   */
  private ItemFolderBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox folderCheckbox,
      @NonNull ImageView imageAction, @NonNull ImageView imageFileIcon,
      @NonNull LinearLayout layoutImgFileIcon, @NonNull ConstraintLayout layoutTailAction,
      @NonNull TextView textTitle, @NonNull TextView textTitleSub) {
    this.rootView = rootView;
    this.folderCheckbox = folderCheckbox;
    this.imageAction = imageAction;
    this.imageFileIcon = imageFileIcon;
    this.layoutImgFileIcon = layoutImgFileIcon;
    this.layoutTailAction = layoutTailAction;
    this.textTitle = textTitle;
    this.textTitleSub = textTitleSub;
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
  public static ItemFolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attaching is done by hand after inflating, so bind receives the inflated root even when it is
   * added to parent. A null parent with attachToParent true fails in addView.
   */
  @NonNull
  public static ItemFolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_folder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * bind accepts any view already inflated from this layout. The root must be a ConstraintLayout
   * for the final cast to pass.
   */
  @NonNull
  public static ItemFolderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // Each step assigns id first, so a break leaves id set to the missing view. For example, a
      // missing layout_img_file_icon stops the fourth step, and the exception reports
      // R.id.layout_img_file_icon, while the last three views are never searched.
      id = R.id.folder_checkbox;
      CheckBox folderCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (folderCheckbox == null) {
        break missingId;
      }

      id = R.id.image_action;
      ImageView imageAction = ViewBindings.findChildViewById(rootView, id);
      if (imageAction == null) {
        break missingId;
      }

      id = R.id.image_file_icon;
      ImageView imageFileIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageFileIcon == null) {
        break missingId;
      }

      id = R.id.layout_img_file_icon;
      LinearLayout layoutImgFileIcon = ViewBindings.findChildViewById(rootView, id);
      if (layoutImgFileIcon == null) {
        break missingId;
      }

      id = R.id.layout_tail_action;
      ConstraintLayout layoutTailAction = ViewBindings.findChildViewById(rootView, id);
      if (layoutTailAction == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.text_title_sub;
      TextView textTitleSub = ViewBindings.findChildViewById(rootView, id);
      if (textTitleSub == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned non-null views.
      return new ItemFolderBinding((ConstraintLayout) rootView, folderCheckbox, imageAction,
          imageFileIcon, layoutImgFileIcon, layoutTailAction, textTitle, textTitleSub);
    }
    // getResourceName throws Resources.NotFoundException if id matches no resource. Otherwise, its
    // name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
