/*
 * Binds the toolbar and the custom LoginView of the activity_edit_server layout, with a ScrollView
 * as root. inflate builds the view tree, attaches it to the parent only when asked, and delegates
 * to bind. bind requires both views and throws NullPointerException with the resource name of
 * whichever one it finds missing first.
 */
package com.velveza.libraryasustorlogin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velveza.libraryasustorlogin.R;
import com.velveza.libraryasustorlogin.ui.view.LoginView;

public final class ActivityEditServerBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Toolbar customToolbar;

  @NonNull
  public final LoginView loginView;

  private ActivityEditServerBinding(@NonNull ScrollView rootView,
      @NonNull Toolbar customToolbar, @NonNull LoginView loginView) {
    this.rootView = rootView;
    this.customToolbar = customToolbar;
    this.loginView = loginView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditServerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditServerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that bind works on the new root; addView follows only for
    // attachToParent true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_edit_server, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditServerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The toolbar is looked up before the login view, so it is the one named when both are absent.
    missingId: {
      id = R.id.custom_toolbar;
      Toolbar customToolbar = ViewBindings.findChildViewById(rootView, id);
      if (customToolbar == null) {
        break missingId;
      }

      id = R.id.login_view;
      // The lookup returns a View cast to LoginView by the assignment, so a view with this ID of
      // another class throws ClassCastException instead of breaking to the error path.
      LoginView loginView = ViewBindings.findChildViewById(rootView, id);
      if (loginView == null) {
        break missingId;
      }

      // The root itself must be a ScrollView for this cast to succeed.
      return new ActivityEditServerBinding((ScrollView) rootView, customToolbar, loginView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
