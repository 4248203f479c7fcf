/*
 * Binds the settings information layout, layout_setting_information, to typed references for its
 * eight TextViews, all set once when the object is built. Both inflate methods build the view tree
 * and pass it to bind. bind finds each child by ID and either returns a complete object or throws,
 * so a caller never gets one with a missing view. getRoot returns the top ConstraintLayout, which
 * can be set as a screen's content or added to a container.
 */
package com.velveza.aivideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velveza.aivideo.R;

public final class LayoutSettingInformationBinding implements ViewBinding {
  /**
   * Root of the bound tree, private and reachable only through getRoot; bind fills it by casting
   * the view it was given to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView openSourceLicenses;

  @NonNull
  public final TextView textTitleLibrary;

  @NonNull
  public final TextView textViewAllRightReserved;

  @NonNull
  public final TextView textViewContactSupport;

  @NonNull
  public final TextView textViewCurrentVersion;

  @NonNull
  public final TextView textViewInstructions;

  @NonNull
  public final TextView textViewPrivacyStatement;

  @NonNull
  public final TextView textViewTermsOfUse;

  /**
   * Private, so the only way to get an instance is through bind, after every child lookup has
   * succeeded.
   */
  private LayoutSettingInformationBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView openSourceLicenses, @NonNull TextView textTitleLibrary,
      @NonNull TextView textViewAllRightReserved, @NonNull TextView textViewContactSupport,
      @NonNull TextView textViewCurrentVersion, @NonNull TextView textViewInstructions,
      @NonNull TextView textViewPrivacyStatement, @NonNull TextView textViewTermsOfUse) {
    this.rootView = rootView;
    this.openSourceLicenses = openSourceLicenses;
    this.textTitleLibrary = textTitleLibrary;
    this.textViewAllRightReserved = textViewAllRightReserved;
    this.textViewContactSupport = textViewContactSupport;
    this.textViewCurrentVersion = textViewCurrentVersion;
    this.textViewInstructions = textViewInstructions;
    this.textViewPrivacyStatement = textViewPrivacyStatement;
    this.textViewTermsOfUse = textViewTermsOfUse;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root gets no layout parameters from a container and stays detached
   * until the caller adds it.
   */
  @NonNull
  public static LayoutSettingInformationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSettingInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false, so parent only supplies layout parameters here; any
    // attaching happens separately, just below.
    View root = inflater.inflate(R.layout.layout_setting_information, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it
    // directly and a null parent throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view that is already inflated. The root must be a ConstraintLayout, or the cast at
   * construction throws ClassCastException, and the lookups search only the views beneath it.
   */
  @NonNull
  public static LayoutSettingInformationBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // A break from any check below skips the return and leaves id holding the ID that failed. For
    // example, if textView_contactSupport is absent, the first four lookups have run, the last
    // four never run, and the message names that ID.
    missingId: {
      id = R.id.open_source_licenses;
      TextView openSourceLicenses = ViewBindings.findChildViewById(rootView, id);
      if (openSourceLicenses == null) {
        break missingId;
      }

      id = R.id.text_title_library;
      TextView textTitleLibrary = ViewBindings.findChildViewById(rootView, id);
      if (textTitleLibrary == null) {
        break missingId;
      }

      id = R.id.textView_allRightReserved;
      TextView textViewAllRightReserved = ViewBindings.findChildViewById(rootView, id);
      if (textViewAllRightReserved == null) {
        break missingId;
      }

      id = R.id.textView_contactSupport;
      TextView textViewContactSupport = ViewBindings.findChildViewById(rootView, id);
      if (textViewContactSupport == null) {
        break missingId;
      }

      id = R.id.textView_currentVersion;
      TextView textViewCurrentVersion = ViewBindings.findChildViewById(rootView, id);
      if (textViewCurrentVersion == null) {
        break missingId;
      }

      id = R.id.textView_instructions;
      TextView textViewInstructions = ViewBindings.findChildViewById(rootView, id);
      if (textViewInstructions == null) {
        break missingId;
      }

      id = R.id.textView_privacyStatement;
      TextView textViewPrivacyStatement = ViewBindings.findChildViewById(rootView, id);
      if (textViewPrivacyStatement == null) {
        break missingId;
      }

      id = R.id.textView_termsOfUse;
      TextView textViewTermsOfUse = ViewBindings.findChildViewById(rootView, id);
      if (textViewTermsOfUse == null) {
        break missingId;
      }

      return new LayoutSettingInformationBinding((ConstraintLayout) rootView, openSourceLicenses,
          textTitleLibrary, textViewAllRightReserved, textViewContactSupport, textViewCurrentVersion,
          textViewInstructions, textViewPrivacyStatement, textViewTermsOfUse);
    }
    // getResourceName turns the numeric ID into its full resource name (package, type and entry),
    // so the exception text shows a name instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
