/*
 * Pairs the login screen's ConstraintLayout root with its LoginView. The caller supplies both
 * through the public constructor, which stores them without checks.
 */
package com.velveza.aivideo.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.velveza.libraryasustorlogin.ui.view.LoginView;

/**
 * The views of fragment_login: the root and the login form.
 */
public final class FragmentLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LoginView loginView;

  public FragmentLoginBinding(@NonNull ConstraintLayout rootView, @NonNull LoginView loginView) {
    this.rootView = rootView;
    this.loginView = loginView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
