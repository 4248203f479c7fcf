/*
 * Binds the layout_bottom_sheet tree, whose root is a CoordinatorLayout holding a ConstraintLayout
 * frame, a RecyclerView and an included header. bind resolves the frame and the list by id and
 * takes the root itself as layoutSheet. It turns the header view into a nested
 * ItemActionSheetHeaderBinding, and the header's children are reached through that object. A
 * missing child stops bind with a NullPointerException naming its id.
 */
package com.velveza.aivideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velveza.aivideo.R;

public final class LayoutBottomSheetBinding implements ViewBinding {
  /**
   * This is the same object as layoutSheet; getRoot returns it typed as CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ConstraintLayout frameSheet;

  @NonNull
  public final CoordinatorLayout layoutSheet;

  /**
   * Holds the nested binding built from the header view, not the view itself.
   */
  @NonNull
  public final ItemActionSheetHeaderBinding layoutSheetHeader;

  @NonNull
  public final RecyclerView sheetRecyclerview;

  private LayoutBottomSheetBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ConstraintLayout frameSheet, @NonNull CoordinatorLayout layoutSheet,
      @NonNull ItemActionSheetHeaderBinding layoutSheetHeader,
      @NonNull RecyclerView sheetRecyclerview) {
    this.rootView = rootView;
    this.frameSheet = frameSheet;
    this.layoutSheet = layoutSheet;
    this.layoutSheetHeader = layoutSheetHeader;
    this.sheetRecyclerview = sheetRecyclerview;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the CoordinatorLayout root that bind casts. If
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.layout_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBottomSheetBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.frame_sheet;
      ConstraintLayout frameSheet = ViewBindings.findChildViewById(rootView, id);
      if (frameSheet == null) {
        break missingId;
      }

      // The root doubles as layoutSheet. It is taken by a cast rather than searched for, so it has
      // no missing-id check.
      CoordinatorLayout layoutSheet = (CoordinatorLayout) rootView;

      id = R.id.layout_sheet_header;
      // Looked up as a plain View, because only its presence is checked here. Its typed children
      // are resolved by the header binding's own bind call just below.
      View layoutSheetHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutSheetHeader == null) {
        break missingId;
      }
      ItemActionSheetHeaderBinding binding_layoutSheetHeader = ItemActionSheetHeaderBinding.bind(layoutSheetHeader);

      id = R.id.sheet_recyclerview;
      RecyclerView sheetRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (sheetRecyclerview == null) {
        break missingId;
      }

      // rootView and layoutSheet are passed as the same CoordinatorLayout.
      return new LayoutBottomSheetBinding((CoordinatorLayout) rootView, frameSheet, layoutSheet,
          binding_layoutSheetHeader, sheetRecyclerview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
