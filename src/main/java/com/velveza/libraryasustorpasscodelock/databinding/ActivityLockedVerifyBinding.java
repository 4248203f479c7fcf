/*
 * Has the same shape as the edit-screen binding but without a toolbar. bind resolves the guideline
 * and the header, number pad and layout_ping containers from activity_locked_verify, wrapping the
 * three containers in their own bindings, and throws on the first missing id. inflate only loads
 * the layout and delegates to bind, so a returned binding always has all four fields set.
 */
package com.velveza.libraryasustorpasscodelock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velveza.libraryasustorpasscodelock.R;

public final class ActivityLockedVerifyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final LayoutLockedHeaderBinding layoutHeader;

  @NonNull
  public final LayoutNumPadBinding layoutNumPad;

  @NonNull
  public final LayoutPinDotBinding layoutPing;

  private ActivityLockedVerifyBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline, @NonNull LayoutLockedHeaderBinding layoutHeader,
      @NonNull LayoutNumPadBinding layoutNumPad, @NonNull LayoutPinDotBinding layoutPing) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.layoutHeader = layoutHeader;
    this.layoutNumPad = layoutNumPad;
    this.layoutPing = layoutPing;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLockedVerifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLockedVerifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns the layout root, which is what bind expects.
    // Attaching afterwards with attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_locked_verify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLockedVerifyBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run guideline, layout_header, layout_num_pad, then layout_ping; if the last two are
    // both missing, the message names layout_num_pad.
    missingId: {
      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.layout_header;
      View layoutHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeader == null) {
        break missingId;
      }
      // A nested bind can throw before the outer checks finish. For example, a header container
      // without header_msg fails here even when layout_num_pad is present.
      LayoutLockedHeaderBinding binding_layoutHeader = LayoutLockedHeaderBinding.bind(layoutHeader);

      id = R.id.layout_num_pad;
      View layoutNumPad = ViewBindings.findChildViewById(rootView, id);
      if (layoutNumPad == null) {
        break missingId;
      }
      LayoutNumPadBinding binding_layoutNumPad = LayoutNumPadBinding.bind(layoutNumPad);

      id = R.id.layout_ping;
      View layoutPing = ViewBindings.findChildViewById(rootView, id);
      if (layoutPing == null) {
        break missingId;
      }
      LayoutPinDotBinding binding_layoutPing = LayoutPinDotBinding.bind(layoutPing);

      // The root cast means activity_locked_verify must have a ConstraintLayout as its top view.
      return new ActivityLockedVerifyBinding((ConstraintLayout) rootView, guideline,
          binding_layoutHeader, binding_layoutNumPad, binding_layoutPing);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
