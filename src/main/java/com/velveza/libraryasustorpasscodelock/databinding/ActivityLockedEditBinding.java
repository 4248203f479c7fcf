/*
 * Gives typed access to the views of the activity_locked_edit layout. inflate loads the layout and
 * passes its root to bind. bind looks up the guideline and toolbar directly, and hands the header,
 * number pad and layout_ping containers to their own bind methods, keeping the bindings they
 * return. bind either returns an object with every field set or throws, so no partly filled
 * binding is ever handed out.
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
import com.google.android.material.appbar.MaterialToolbar;

public final class ActivityLockedEditBinding implements ViewBinding {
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

  @NonNull
  public final MaterialToolbar toolbar;

  private ActivityLockedEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline, @NonNull LayoutLockedHeaderBinding layoutHeader,
      @NonNull LayoutNumPadBinding layoutNumPad, @NonNull LayoutPinDotBinding layoutPing,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.layoutHeader = layoutHeader;
    this.layoutNumPad = layoutNumPad;
    this.layoutPing = layoutPing;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLockedEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLockedEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root instead of parent, while parent
    // still supplies the layout params. The root is then added by hand only when asked, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_locked_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLockedEditBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Checks run in field order and stop at the first failure, so if guideline and toolbar are
    // both absent, id holds R.id.guideline at the break.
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
      // The header binding repeats the same lookup pattern on this container and throws on its
      // own, naming header_logo or header_msg if either is missing.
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

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type fails here
      // with ClassCastException.
      return new ActivityLockedEditBinding((ConstraintLayout) rootView, guideline,
          binding_layoutHeader, binding_layoutNumPad, binding_layoutPing, toolbar);
    }
    // getResourceName gives the full package:type/entry name, such as package:id/toolbar, for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
