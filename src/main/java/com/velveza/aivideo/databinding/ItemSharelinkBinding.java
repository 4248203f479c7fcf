/*
 * Gives typed access to eight required views of the item_sharelink layout: a CheckBox, two
 * ImageViews, a LinearLayout, a ConstraintLayout and three TextViews. The inflate overloads create
 * the tree and hand the root to bind. bind resolves each child by ID under the root, in field
 * order, and passes them to the private constructor. If any lookup fails, bind throws and no
 * binding exists, so every field can be used without null checks. The root must be a
 * ConstraintLayout, since bind casts it.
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

public final class ItemSharelinkBinding implements ViewBinding {
  /**
   * The root of the tree, exposed only via getRoot. All eight public views were located beneath
   * it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final ImageView imageAction;

  @NonNull
  public final ImageView imageFileIcon;

  @NonNull
  public final LinearLayout layoutImgIcon;

  @NonNull
  public final ConstraintLayout layoutTailAction;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final TextView textTitleSub;

  @NonNull
  public final TextView textTitleThird;

  /**
   * The constructor is private, so instances are built only by bind after every argument has been
   * found.
   */
  private ItemSharelinkBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox checkbox,
      @NonNull ImageView imageAction, @NonNull ImageView imageFileIcon,
      @NonNull LinearLayout layoutImgIcon, @NonNull ConstraintLayout layoutTailAction,
      @NonNull TextView textTitle, @NonNull TextView textTitleSub,
      @NonNull TextView textTitleThird) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.imageAction = imageAction;
    this.imageFileIcon = imageFileIcon;
    this.layoutImgIcon = layoutImgIcon;
    this.layoutTailAction = layoutTailAction;
    this.textTitle = textTitle;
    this.textTitleSub = textTitleSub;
    this.textTitleThird = textTitleThird;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The no-parent form: the root is left detached and gets no container layout params.
   */
  @NonNull
  public static ItemSharelinkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSharelinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is given the parent but told not to attach. Layout params come from the parent,
    // while the returned root is the item itself rather than the parent.
    View root = inflater.inflate(R.layout.item_sharelink, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it unguarded.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView. A missing child therefore throws once the root is already a child
    // of parent.
    return bind(root);
  }

  @NonNull
  public static ItemSharelinkBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // All eight lookups share one exit to the error path, with id holding whichever ID was being
    // resolved. For example, if checkbox, image_action and image_file_icon are found but
    // layout_img_icon is absent, id is R.id.layout_img_icon. The four later lookups do not run.
    missingId: {
      id = R.id.checkbox;
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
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

      id = R.id.layout_img_icon;
      // The result is cast to LinearLayout at assignment. If this ID names some other view type,
      // the result is a ClassCastException, not a null.
      LinearLayout layoutImgIcon = ViewBindings.findChildViewById(rootView, id);
      if (layoutImgIcon == null) {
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

      id = R.id.text_title_third;
      TextView textTitleThird = ViewBindings.findChildViewById(rootView, id);
      if (textTitleThird == null) {
        break missingId;
      }

      // Reached only with all eight views in hand. The cast throws ClassCastException if the root
      // is not a ConstraintLayout.
      return new ItemSharelinkBinding((ConstraintLayout) rootView, checkbox, imageAction,
          imageFileIcon, layoutImgIcon, layoutTailAction, textTitle, textTitleSub, textTitleThird);
    }
    // The resource name of the failed ID becomes part of the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
