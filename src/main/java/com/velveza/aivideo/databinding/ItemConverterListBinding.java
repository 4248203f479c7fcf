/*
 * Holds typed references to the views of the item_converter_list layout, so callers can reach each
 * child without looking it up by id themselves. Both inflate overloads create the layout and pass
 * its root to bind. A view inflated elsewhere can also go straight to bind. bind finds the eleven
 * required children by id and builds the holder through the private constructor. Every field is
 * final and set once, so a binding stays tied to the single view tree it was built from.
 */
package com.velveza.aivideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velveza.aivideo.R;

public final class ItemConverterListBinding implements ViewBinding {
  /**
   * Top view of the layout, exposed only through getRoot. bind stores the same object the caller
   * passed in, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgConvertIcon;

  @NonNull
  public final LinearLayout layoutDelete;

  @NonNull
  public final LinearLayout layoutImgIcon;

  @NonNull
  public final ConstraintLayout layoutTailAction;

  @NonNull
  public final LinearLayout layoutTailDragHandler;

  @NonNull
  public final LinearLayout layoutTailRework;

  @NonNull
  public final TextView textDate;

  @NonNull
  public final TextView textLastTime;

  @NonNull
  public final TextView textResolution;

  @NonNull
  public final TextView textResult;

  @NonNull
  public final TextView textTitle;

  private ItemConverterListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgConvertIcon, @NonNull LinearLayout layoutDelete,
      @NonNull LinearLayout layoutImgIcon, @NonNull ConstraintLayout layoutTailAction,
      @NonNull LinearLayout layoutTailDragHandler, @NonNull LinearLayout layoutTailRework,
      @NonNull TextView textDate, @NonNull TextView textLastTime,
      @NonNull TextView textResolution, @NonNull TextView textResult, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.imgConvertIcon = imgConvertIcon;
    this.layoutDelete = layoutDelete;
    this.layoutImgIcon = layoutImgIcon;
    this.layoutTailAction = layoutTailAction;
    this.layoutTailDragHandler = layoutTailDragHandler;
    this.layoutTailRework = layoutTailRework;
    this.textDate = textDate;
    this.textLastTime = textLastTime;
    this.textResolution = textResolution;
    this.textResult = textResult;
    this.textTitle = textTitle;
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
  public static ItemConverterListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to LayoutInflater with attachToRoot false, so the returned view is the
   * inflated root and not the parent; attaching is then done by hand. When attachToParent is true,
   * parent must not be null, or addView throws a NullPointerException.
   */
  @NonNull
  public static ItemConverterListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_converter_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each required child is found with ViewBindings.findChildViewById, which searches the views
   * under rootView. Any miss aborts with an exception rather than returning a partial binding. The
   * root cast throws ClassCastException if the root is not a ConstraintLayout.
   */
  @NonNull
  public static ItemConverterListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // id is set before each lookup, so after a break it still names the view that was not found.
      // For example, if text_date is absent, the first six lookups succeed, the seventh breaks
      // with id equal to R.id.text_date, and the last four views are never searched.
      id = R.id.img_convert_icon;
      ImageView imgConvertIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgConvertIcon == null) {
        break missingId;
      }

      id = R.id.layout_delete;
      LinearLayout layoutDelete = ViewBindings.findChildViewById(rootView, id);
      if (layoutDelete == null) {
        break missingId;
      }

      id = R.id.layout_img_icon;
      LinearLayout layoutImgIcon = ViewBindings.findChildViewById(rootView, id);
      if (layoutImgIcon == null) {
        break missingId;
      }

      id = R.id.layout_tail_action;
      ConstraintLayout layoutTailAction = ViewBindings.findChildViewById(rootView, id);
      if (layoutTailAction == null) {
        break missingId;
      }

      id = R.id.layout_tail_drag_handler;
      LinearLayout layoutTailDragHandler = ViewBindings.findChildViewById(rootView, id);
      if (layoutTailDragHandler == null) {
        break missingId;
      }

      id = R.id.layout_tail_rework;
      LinearLayout layoutTailRework = ViewBindings.findChildViewById(rootView, id);
      if (layoutTailRework == null) {
        break missingId;
      }

      id = R.id.text_date;
      TextView textDate = ViewBindings.findChildViewById(rootView, id);
      if (textDate == null) {
        break missingId;
      }

      id = R.id.text_last_time;
      TextView textLastTime = ViewBindings.findChildViewById(rootView, id);
      if (textLastTime == null) {
        break missingId;
      }

      id = R.id.text_resolution;
      TextView textResolution = ViewBindings.findChildViewById(rootView, id);
      if (textResolution == null) {
        break missingId;
      }

      id = R.id.text_result;
      TextView textResult = ViewBindings.findChildViewById(rootView, id);
      if (textResult == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // Reached only after all eleven lookups returned non-null views, so no field of the new
      // binding is null.
      return new ItemConverterListBinding((ConstraintLayout) rootView, imgConvertIcon,
          layoutDelete, layoutImgIcon, layoutTailAction, layoutTailDragHandler, layoutTailRework,
          textDate, textLastTime, textResolution, textResult, textTitle);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message. It
    // throws Resources.NotFoundException instead if the id matches no resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
