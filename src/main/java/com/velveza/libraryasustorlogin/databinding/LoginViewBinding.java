/*
 * Binds the login screen layout, whose root is a ScrollView, to typed fields: host, port, account,
 * password and description inputs, the TextInputLayout wrappers of four of them, an HTTPS switch,
 * a login button, an advanced section with an arrow and detail layout, a guideline and the nested
 * toolbar. inflate() creates the tree and hands it to bind(), which looks up each child by id in a
 * fixed order and throws on the first absent one. An instance therefore exists only when every
 * field is non-null. The toolbar is found as a plain View and wrapped in its own
 * LoginToolbarBinding, so its sub-views are reached through loginToolbar.
 */
package com.velveza.libraryasustorlogin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velveza.libraryasustorlogin.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class LoginViewBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout advancedDetailLayout;

  @NonNull
  public final ConstraintLayout advancedLayout;

  @NonNull
  public final ImageView arrowAdvanced;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final TextInputEditText editTextAccount;

  /**
   * The description input is the only edit text here without a matching TextInputLayout field.
   */
  @NonNull
  public final TextInputEditText editTextDescription;

  @NonNull
  public final TextInputEditText editTextHost;

  @NonNull
  public final TextInputEditText editTextPassword;

  @NonNull
  public final TextInputEditText editTextPort;

  /**
   * Bound only because the Guideline carries an id in the layout; it is a layout helper, not an
   * input.
   */
  @NonNull
  public final Guideline guideline50;

  /**
   * A binding rather than a view: its root is the view found under the login_toolbar id, and its
   * children are reached as loginToolbar.toolbarTitle and so on.
   */
  @NonNull
  public final LoginToolbarBinding loginToolbar;

  @NonNull
  public final SwitchCompat switchHttps;

  @NonNull
  public final TextInputLayout textLayoutAccount;

  @NonNull
  public final TextInputLayout textLayoutHost;

  @NonNull
  public final TextInputLayout textLayoutPassword;

  @NonNull
  public final TextInputLayout textLayoutPort;

  /**
   * Private, so bind() is the only place that builds an instance, and only after every lookup has
   * succeeded.
   */
  private LoginViewBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout advancedDetailLayout, @NonNull ConstraintLayout advancedLayout,
      @NonNull ImageView arrowAdvanced, @NonNull Button btnLogin,
      @NonNull TextInputEditText editTextAccount, @NonNull TextInputEditText editTextDescription,
      @NonNull TextInputEditText editTextHost, @NonNull TextInputEditText editTextPassword,
      @NonNull TextInputEditText editTextPort, @NonNull Guideline guideline50,
      @NonNull LoginToolbarBinding loginToolbar, @NonNull SwitchCompat switchHttps,
      @NonNull TextInputLayout textLayoutAccount, @NonNull TextInputLayout textLayoutHost,
      @NonNull TextInputLayout textLayoutPassword, @NonNull TextInputLayout textLayoutPort) {
    this.rootView = rootView;
    this.advancedDetailLayout = advancedDetailLayout;
    this.advancedLayout = advancedLayout;
    this.arrowAdvanced = arrowAdvanced;
    this.btnLogin = btnLogin;
    this.editTextAccount = editTextAccount;
    this.editTextDescription = editTextDescription;
    this.editTextHost = editTextHost;
    this.editTextPassword = editTextPassword;
    this.editTextPort = editTextPort;
    this.guideline50 = guideline50;
    this.loginToolbar = loginToolbar;
    this.switchHttps = switchHttps;
    this.textLayoutAccount = textLayoutAccount;
    this.textLayoutHost = textLayoutHost;
    this.textLayoutPassword = textLayoutPassword;
    this.textLayoutPort = textLayoutPort;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and then added by hand, so bind() always receives the layout root
    // itself; attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.login_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginViewBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id names the view in the error.
    int id;
    // Lookups run in this order, and the first null breaks out with id still naming that view, so
    // one missing view is reported even if others are missing too.
    missingId: {
      id = R.id.advanced_detail_layout;
      LinearLayout advancedDetailLayout = ViewBindings.findChildViewById(rootView, id);
      if (advancedDetailLayout == null) {
        break missingId;
      }

      id = R.id.advanced_layout;
      ConstraintLayout advancedLayout = ViewBindings.findChildViewById(rootView, id);
      if (advancedLayout == null) {
        break missingId;
      }

      id = R.id.arrow_advanced;
      ImageView arrowAdvanced = ViewBindings.findChildViewById(rootView, id);
      if (arrowAdvanced == null) {
        break missingId;
      }

      id = R.id.btn_login;
      Button btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.editText_account;
      TextInputEditText editTextAccount = ViewBindings.findChildViewById(rootView, id);
      if (editTextAccount == null) {
        break missingId;
      }

      id = R.id.editText_description;
      TextInputEditText editTextDescription = ViewBindings.findChildViewById(rootView, id);
      if (editTextDescription == null) {
        break missingId;
      }

      id = R.id.editText_host;
      TextInputEditText editTextHost = ViewBindings.findChildViewById(rootView, id);
      if (editTextHost == null) {
        break missingId;
      }

      id = R.id.editText_password;
      TextInputEditText editTextPassword = ViewBindings.findChildViewById(rootView, id);
      if (editTextPassword == null) {
        break missingId;
      }

      id = R.id.editText_port;
      TextInputEditText editTextPort = ViewBindings.findChildViewById(rootView, id);
      if (editTextPort == null) {
        break missingId;
      }

      id = R.id.guideline_50;
      Guideline guideline50 = ViewBindings.findChildViewById(rootView, id);
      if (guideline50 == null) {
        break missingId;
      }

      id = R.id.login_toolbar;
      // Looked up as a plain View because the id is on the included toolbar layout; its type is
      // checked later by LoginToolbarBinding.bind through that binding's root cast.
      View loginToolbar = ViewBindings.findChildViewById(rootView, id);
      if (loginToolbar == null) {
        break missingId;
      }
      // If a child inside the toolbar is missing, this nested bind throws with that child's id
      // rather than login_toolbar, and the lookups below never run.
      LoginToolbarBinding binding_loginToolbar = LoginToolbarBinding.bind(loginToolbar);

      id = R.id.switch_https;
      SwitchCompat switchHttps = ViewBindings.findChildViewById(rootView, id);
      if (switchHttps == null) {
        break missingId;
      }

      id = R.id.textLayout_account;
      TextInputLayout textLayoutAccount = ViewBindings.findChildViewById(rootView, id);
      if (textLayoutAccount == null) {
        break missingId;
      }

      id = R.id.textLayout_host;
      TextInputLayout textLayoutHost = ViewBindings.findChildViewById(rootView, id);
      if (textLayoutHost == null) {
        break missingId;
      }

      id = R.id.textLayout_password;
      TextInputLayout textLayoutPassword = ViewBindings.findChildViewById(rootView, id);
      if (textLayoutPassword == null) {
        break missingId;
      }

      id = R.id.textLayout_port;
      TextInputLayout textLayoutPort = ViewBindings.findChildViewById(rootView, id);
      if (textLayoutPort == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ScrollView, matching the return type of
      // getRoot().
      return new LoginViewBinding((ScrollView) rootView, advancedDetailLayout, advancedLayout,
          arrowAdvanced, btnLogin, editTextAccount, editTextDescription, editTextHost,
          editTextPassword, editTextPort, guideline50, binding_loginToolbar, switchHttps,
          textLayoutAccount, textLayoutHost, textLayoutPassword, textLayoutPort);
    }
    // Example: if host and everything before it were found but editText_password was not, id holds
    // the password id and the message names editText_password.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
