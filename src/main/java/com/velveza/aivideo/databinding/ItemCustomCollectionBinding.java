/*
 * Holds typed references to the views of the item_custom_collection layout. The inflate overloads
 * create the layout and hand its root to bind. bind looks up five children by id, reuses the root
 * itself for layoutCustomCollection, and builds the holder. A failed lookup ends bind with an
 * exception naming the missing id, so a returned binding has every field set.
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

public final class ItemCustomCollectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgCustomCollection;

  /**
   * This is the same object as rootView, because bind assigns the cast root here rather than
   * searching for a child.
   */
  @NonNull
  public final ConstraintLayout layoutCustomCollection;

  @NonNull
  public final ConstraintLayout layoutTailAction;

  @NonNull
  public final LinearLayout layoutTextCollection;

  @NonNull
  public final TextView textCollectionCount;

  @NonNull
  public final TextView textCollectionName;

  private ItemCustomCollectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgCustomCollection,
      @NonNull ConstraintLayout layoutCustomCollection,
      @NonNull ConstraintLayout layoutTailAction,
      @NonNull LinearLayout layoutTextCollection, @NonNull TextView textCollectionCount,
      @NonNull TextView textCollectionName) {
    this.rootView = rootView;
    this.imgCustomCollection = imgCustomCollection;
    this.layoutCustomCollection = layoutCustomCollection;
    this.layoutTailAction = layoutTailAction;
    this.layoutTextCollection = layoutTextCollection;
    this.textCollectionCount = textCollectionCount;
    this.textCollectionName = textCollectionName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCustomCollectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null for addView. Inflation itself never
   * attaches, so the root, not the parent, is what gets bound.
   */
  @NonNull
  public static ItemCustomCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_custom_collection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in a fixed order, and the first one that returns null decides which id the
   * exception reports.
   */
  @NonNull
  public static ItemCustomCollectionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.img_custom_collection;
      ImageView imgCustomCollection = ViewBindings.findChildViewById(rootView, id);
      if (imgCustomCollection == null) {
        break missingId;
      }

      // This step has no lookup and no null check, so it cannot break out, and id still holds
      // R.id.img_custom_collection. If the root is not a ConstraintLayout, the cast throws
      // ClassCastException before any later lookup.
      ConstraintLayout layoutCustomCollection = (ConstraintLayout) rootView;

      id = R.id.layout_tail_action;
      ConstraintLayout layoutTailAction = ViewBindings.findChildViewById(rootView, id);
      if (layoutTailAction == null) {
        break missingId;
      }

      id = R.id.layout_text_collection;
      LinearLayout layoutTextCollection = ViewBindings.findChildViewById(rootView, id);
      if (layoutTextCollection == null) {
        break missingId;
      }

      id = R.id.text_collection_count;
      TextView textCollectionCount = ViewBindings.findChildViewById(rootView, id);
      if (textCollectionCount == null) {
        break missingId;
      }

      id = R.id.text_collection_name;
      TextView textCollectionName = ViewBindings.findChildViewById(rootView, id);
      if (textCollectionName == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as layoutCustomCollection, so getRoot
      // and that field return the same view.
      return new ItemCustomCollectionBinding((ConstraintLayout) rootView, imgCustomCollection,
          layoutCustomCollection, layoutTailAction, layoutTextCollection, textCollectionCount,
          textCollectionName);
    }
    // Reached only through a break. The id is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
