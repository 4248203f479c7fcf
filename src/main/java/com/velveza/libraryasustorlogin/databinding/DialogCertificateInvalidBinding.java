/*
 * Binds the dialog_certificate_invalid layout, whose root is a ConstraintLayout, to four typed
 * TextView fields. The inflate overloads create the view tree, and bind resolves the four children
 * by ID in a fixed order. A binding is built only when all four exist; otherwise bind throws,
 * naming the first ID that could not be found. The fields are public, final and set once.
 */
package com.velveza.libraryasustorlogin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velveza.libraryasustorlogin.R;

public final class DialogCertificateInvalidBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView textLabelBuildTrustConnection;

  @NonNull
  public final TextView textLabelCheckCertificate;

  @NonNull
  public final TextView textMsgTitle;

  @NonNull
  public final TextView textTrustAndConnect;

  private DialogCertificateInvalidBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView textLabelBuildTrustConnection, @NonNull TextView textLabelCheckCertificate,
      @NonNull TextView textMsgTitle, @NonNull TextView textTrustAndConnect) {
    this.rootView = rootView;
    this.textLabelBuildTrustConnection = textLabelBuildTrustConnection;
    this.textLabelCheckCertificate = textLabelCheckCertificate;
    this.textMsgTitle = textMsgTitle;
    this.textTrustAndConnect = textTrustAndConnect;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCertificateInvalidBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container, so the root's layout attributes are not resolved against a
    // parent and the root is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCertificateInvalidBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is always inflated detached and attached below if asked; attachToParent true with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_certificate_invalid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCertificateInvalidBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its resource name.
    int id;
    // The lookups run in the order the fields are declared. If text_msg_title is the first one
    // absent, id holds R.id.text_msg_title when the break jumps past the return, and
    // text_trust_and_connect is never looked up.
    missingId: {
      id = R.id.text_label_build_trust_connection;
      TextView textLabelBuildTrustConnection = ViewBindings.findChildViewById(rootView, id);
      if (textLabelBuildTrustConnection == null) {
        break missingId;
      }

      id = R.id.text_label_check_certificate;
      TextView textLabelCheckCertificate = ViewBindings.findChildViewById(rootView, id);
      if (textLabelCheckCertificate == null) {
        break missingId;
      }

      id = R.id.text_msg_title;
      TextView textMsgTitle = ViewBindings.findChildViewById(rootView, id);
      if (textMsgTitle == null) {
        break missingId;
      }

      id = R.id.text_trust_and_connect;
      TextView textTrustAndConnect = ViewBindings.findChildViewById(rootView, id);
      if (textTrustAndConnect == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; any other root throws
      // ClassCastException.
      return new DialogCertificateInvalidBinding((ConstraintLayout) rootView,
          textLabelBuildTrustConnection, textLabelCheckCertificate, textMsgTitle,
          textTrustAndConnect);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view fails here, when the binding is made, rather than leaving a null field for
    // later use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
