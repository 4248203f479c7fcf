/*
 * Binds the item_login_manage layout, whose root is a ConstraintLayout, to its single ImageView.
 * Both inflate overloads lead to bind, which throws a NullPointerException naming manage_icon if
 * that view is absent.
 */
package com.velveza.libraryasustorlogin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velveza.libraryasustorlogin.R;

public final class ItemLoginManageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView manageIcon;

  private ItemLoginManageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView manageIcon) {
    this.rootView = rootView;
    this.manageIcon = manageIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLoginManageBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no container, so the root's layout attributes are not resolved and the root is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLoginManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added only on request; attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.item_login_manage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLoginManageBinding bind(@NonNull View rootView) {
    // With one view there is no labeled block; the missing case throws at once.
    int id = R.id.manage_icon;
    ImageView manageIcon = ViewBindings.findChildViewById(rootView, id);
    if (manageIcon == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast throws ClassCastException unless the root is a ConstraintLayout.
    return new ItemLoginManageBinding((ConstraintLayout) rootView, manageIcon);
  }
}
