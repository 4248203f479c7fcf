/*
 * Binds the item_login_list layout, whose root is a ConstraintLayout, to three ImageViews and two
 * TextViews. Both inflate overloads call bind, which finds the five children in declaration order.
 * It builds the binding only when all five are present, so each public field is non-null;
 * otherwise it throws, naming the first missing ID.
 */
package com.velveza.libraryasustorlogin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velveza.libraryasustorlogin.R;

public final class ItemLoginListBinding implements ViewBinding {
  /**
   * Private and reached through getRoot as a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageViewNasIcon;

  @NonNull
  public final ImageView imageViewSelected;

  @NonNull
  public final ImageView imageViewWowIcon;

  @NonNull
  public final TextView textViewDescription;

  @NonNull
  public final TextView textViewServerName;

  private ItemLoginListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageViewNasIcon, @NonNull ImageView imageViewSelected,
      @NonNull ImageView imageViewWowIcon, @NonNull TextView textViewDescription,
      @NonNull TextView textViewServerName) {
    this.rootView = rootView;
    this.imageViewNasIcon = imageViewNasIcon;
    this.imageViewSelected = imageViewSelected;
    this.imageViewWowIcon = imageViewWowIcon;
    this.textViewDescription = textViewDescription;
    this.textViewServerName = textViewServerName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLoginListBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent and false: the root's layout attributes are not resolved
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLoginListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached so that inflate itself never attaches it; attaching happens
    // below only when asked, and then parent must not be null.
    View root = inflater.inflate(R.layout.item_login_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLoginListBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its resource name.
    int id;
    // Example: if imageView_nas_icon and imageView_selected resolve but imageView_wow_icon does
    // not, id is R.id.imageView_wow_icon at the break. Neither TextView is looked up, and the
    // exception names imageView_wow_icon.
    missingId: {
      id = R.id.imageView_nas_icon;
      ImageView imageViewNasIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageViewNasIcon == null) {
        break missingId;
      }

      id = R.id.imageView_selected;
      ImageView imageViewSelected = ViewBindings.findChildViewById(rootView, id);
      if (imageViewSelected == null) {
        break missingId;
      }

      id = R.id.imageView_wow_icon;
      ImageView imageViewWowIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageViewWowIcon == null) {
        break missingId;
      }

      id = R.id.textView_description;
      TextView textViewDescription = ViewBindings.findChildViewById(rootView, id);
      if (textViewDescription == null) {
        break missingId;
      }

      id = R.id.textView_serverName;
      TextView textViewServerName = ViewBindings.findChildViewById(rootView, id);
      if (textViewServerName == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; any other type throws ClassCastException.
      return new ItemLoginListBinding((ConstraintLayout) rootView, imageViewNasIcon,
          imageViewSelected, imageViewWowIcon, textViewDescription, textViewServerName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
