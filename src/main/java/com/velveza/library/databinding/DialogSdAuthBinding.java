/*
 * Binds the image and title views of the dialog_sd_auth layout into one holder whose root is a
 * RelativeLayout. inflate creates the view tree, adds it to the parent only when asked, and then
 * calls bind. bind looks up both views by ID and throws NullPointerException naming the first one
 * it cannot find.
 */
package com.velveza.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velveza.library.R;

public final class DialogSdAuthBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView dialogSdAuthImage;

  @NonNull
  public final TextView dialogTitle;

  private DialogSdAuthBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView dialogSdAuthImage, @NonNull TextView dialogTitle) {
    this.rootView = rootView;
    this.dialogSdAuthImage = dialogSdAuthImage;
    this.dialogTitle = dialogTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSdAuthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSdAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated detached and then added by hand when attachToParent is true; a
    // null parent in that case fails in addView.
    View root = inflater.inflate(R.layout.dialog_sd_auth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSdAuthBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The image is checked before the title, so when both are absent the message names
    // dialog_sd_auth_image.
    missingId: {
      id = R.id.dialog_sd_auth_image;
      ImageView dialogSdAuthImage = ViewBindings.findChildViewById(rootView, id);
      if (dialogSdAuthImage == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException after both
      // lookups have succeeded.
      return new DialogSdAuthBinding((RelativeLayout) rootView, dialogSdAuthImage, dialogTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
