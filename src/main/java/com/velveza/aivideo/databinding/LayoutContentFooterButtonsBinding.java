/*
 * Gives typed access to five ImageView action buttons held under the ConstraintLayout root of the
 * footer-buttons layout. Both inflate methods inflate the tree and pass it to bind. bind resolves
 * each button by resource ID and either returns a binding with every field set or throws an
 * exception that names the first button it could not find.
 */
package com.velveza.aivideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velveza.aivideo.R;

public final class LayoutContentFooterButtonsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Fields, constructor parameters and bind's lookups all follow the alphabetical order of the
   * names (fifth, first, fourth, second, third), not the numeric order the names suggest, so keep
   * the three in step when adding a button.
   */
  @NonNull
  public final ImageView btnFifthAction;

  @NonNull
  public final ImageView btnFirstAction;

  @NonNull
  public final ImageView btnFourthAction;

  @NonNull
  public final ImageView btnSecondAction;

  @NonNull
  public final ImageView btnThirdAction;

  private LayoutContentFooterButtonsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnFifthAction, @NonNull ImageView btnFirstAction,
      @NonNull ImageView btnFourthAction, @NonNull ImageView btnSecondAction,
      @NonNull ImageView btnThirdAction) {
    this.rootView = rootView;
    this.btnFifthAction = btnFifthAction;
    this.btnFirstAction = btnFirstAction;
    this.btnFourthAction = btnFourthAction;
    this.btnSecondAction = btnSecondAction;
    this.btnThirdAction = btnThirdAction;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutContentFooterButtonsBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload: there is no parent, so nothing is attached and the root has no
    // container layout params until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutContentFooterButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is called with attach false so that it returns the layout's root and not the parent;
    // attaching is then done manually. attachToParent true with a null parent fails with
    // NullPointerException.
    View root = inflater.inflate(R.layout.layout_content_footer_buttons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutContentFooterButtonsBinding bind(@NonNull View rootView) {
    int id;
    // Checks run in the order below. If both btn_first_action and btn_third_action are missing,
    // the break happens while id equals R.id.btn_first_action, so that button is the one reported.
    missingId: {
      id = R.id.btn_fifth_action;
      ImageView btnFifthAction = ViewBindings.findChildViewById(rootView, id);
      if (btnFifthAction == null) {
        break missingId;
      }

      id = R.id.btn_first_action;
      ImageView btnFirstAction = ViewBindings.findChildViewById(rootView, id);
      if (btnFirstAction == null) {
        break missingId;
      }

      id = R.id.btn_fourth_action;
      ImageView btnFourthAction = ViewBindings.findChildViewById(rootView, id);
      if (btnFourthAction == null) {
        break missingId;
      }

      id = R.id.btn_second_action;
      ImageView btnSecondAction = ViewBindings.findChildViewById(rootView, id);
      if (btnSecondAction == null) {
        break missingId;
      }

      id = R.id.btn_third_action;
      ImageView btnThirdAction = ViewBindings.findChildViewById(rootView, id);
      if (btnThirdAction == null) {
        break missingId;
      }

      // The cast throws ClassCastException when rootView is not a ConstraintLayout; every lookup
      // has already succeeded by this point.
      return new LayoutContentFooterButtonsBinding((ConstraintLayout) rootView, btnFifthAction,
          btnFirstAction, btnFourthAction, btnSecondAction, btnThirdAction);
    }
    // Reached only after a failed lookup. getResourceName turns the numeric id into its full name,
    // so the message reads "Missing required view with ID: " followed by a name ending in id/ and
    // the absent view's ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
