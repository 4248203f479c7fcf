/*
 * Gives typed access to the settings screen in activity_locked_setting. It covers twenty-two child
 * views: five row containers, four separators, a top space, two switches, nine text views and a
 * toolbar. inflate loads the layout and delegates to bind, which looks each view up in a fixed
 * order, stops at the first id that is missing and throws with that id's resource name. Otherwise
 * bind passes every view, with the root, to the private constructor, so no field is null on a
 * returned binding.
 */
package com.velveza.libraryasustorpasscodelock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velveza.libraryasustorpasscodelock.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.switchmaterial.SwitchMaterial;

public final class ActivityLockedSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each of the five row containers is a ConstraintLayout found by id like any other child, so
   * removing a row from the layout makes bind throw rather than leave the field empty.
   */
  @NonNull
  public final ConstraintLayout layoutBiometric;

  @NonNull
  public final ConstraintLayout layoutChangePasscode;

  @NonNull
  public final ConstraintLayout layoutEnablePasscode;

  @NonNull
  public final ConstraintLayout layoutLatency;

  @NonNull
  public final ConstraintLayout layoutLockNotification;

  /**
   * Separators are typed as plain View, so any widget class under these ids satisfies the lookup.
   */
  @NonNull
  public final View sepBiometric;

  @NonNull
  public final View sepChangePasscode;

  @NonNull
  public final View sepLatency;

  @NonNull
  public final View sepLockNotification;

  @NonNull
  public final Space spaceTop;

  /**
   * Unlike the separators, the switches have a specific type. A view of another class under
   * switch_biometric or switch_enable_passcode fails with ClassCastException in bind instead of
   * taking the missing-id path.
   */
  @NonNull
  public final SwitchMaterial switchBiometric;

  @NonNull
  public final SwitchMaterial switchEnablePasscode;

  /**
   * The auth latency row has three text views, looked up as text_auth_latency,
   * text_auth_latency_hint and text_auth_latency_value. Each is required on its own, so dropping
   * only the hint still makes bind throw.
   */
  @NonNull
  public final TextView textAuthLatency;

  @NonNull
  public final TextView textAuthLatencyHint;

  @NonNull
  public final TextView textAuthLatencyValue;

  @NonNull
  public final TextView textBiometric;

  @NonNull
  public final TextView textBiometricDescription;

  @NonNull
  public final TextView textChangePasscode;

  @NonNull
  public final TextView textEnablePasscode;

  @NonNull
  public final TextView textLockNotification;

  @NonNull
  public final TextView textLockNotificationRule;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * All values arrive by position and many share a type, so bind must pass them in exactly this
   * order. Swapping two TextView arguments still compiles but points each field at the other's
   * view.
   */
  private ActivityLockedSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layoutBiometric, @NonNull ConstraintLayout layoutChangePasscode,
      @NonNull ConstraintLayout layoutEnablePasscode, @NonNull ConstraintLayout layoutLatency,
      @NonNull ConstraintLayout layoutLockNotification, @NonNull View sepBiometric,
      @NonNull View sepChangePasscode, @NonNull View sepLatency, @NonNull View sepLockNotification,
      @NonNull Space spaceTop, @NonNull SwitchMaterial switchBiometric,
      @NonNull SwitchMaterial switchEnablePasscode, @NonNull TextView textAuthLatency,
      @NonNull TextView textAuthLatencyHint, @NonNull TextView textAuthLatencyValue,
      @NonNull TextView textBiometric, @NonNull TextView textBiometricDescription,
      @NonNull TextView textChangePasscode, @NonNull TextView textEnablePasscode,
      @NonNull TextView textLockNotification, @NonNull TextView textLockNotificationRule,
      @NonNull MaterialToolbar toolbar) {
    // Only assignment happens here, with no lookup or check, so the @NonNull promises rest on bind
    // having tested every view first.
    this.rootView = rootView;
    this.layoutBiometric = layoutBiometric;
    this.layoutChangePasscode = layoutChangePasscode;
    this.layoutEnablePasscode = layoutEnablePasscode;
    this.layoutLatency = layoutLatency;
    this.layoutLockNotification = layoutLockNotification;
    this.sepBiometric = sepBiometric;
    this.sepChangePasscode = sepChangePasscode;
    this.sepLatency = sepLatency;
    this.sepLockNotification = sepLockNotification;
    this.spaceTop = spaceTop;
    this.switchBiometric = switchBiometric;
    this.switchEnablePasscode = switchEnablePasscode;
    this.textAuthLatency = textAuthLatency;
    this.textAuthLatencyHint = textAuthLatencyHint;
    this.textAuthLatencyValue = textAuthLatencyValue;
    this.textBiometric = textBiometric;
    this.textBiometricDescription = textBiometricDescription;
    this.textChangePasscode = textChangePasscode;
    this.textEnablePasscode = textEnablePasscode;
    this.textLockNotification = textLockNotification;
    this.textLockNotificationRule = textLockNotificationRule;
    this.toolbar = toolbar;
  }

  /**
   * Returns the view that bind received, cast to ConstraintLayout; it is the top of the layout,
   * not one of the twenty-two fields.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLockedSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates with no parent and no attachment, so the root gets no
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLockedSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout root rather than parent, which is what bind
    // needs, while parent still supplies layout params. With attachToParent true the root is added
    // afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_locked_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLockedSettingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Checks follow field order, row layouts first and toolbar last. If only sep_latency and
    // text_biometric are missing, id equals R.id.sep_latency at the break and text_biometric is
    // never checked.
    missingId: {
      id = R.id.layout_biometric;
      ConstraintLayout layoutBiometric = ViewBindings.findChildViewById(rootView, id);
      if (layoutBiometric == null) {
        break missingId;
      }

      id = R.id.layout_change_passcode;
      ConstraintLayout layoutChangePasscode = ViewBindings.findChildViewById(rootView, id);
      if (layoutChangePasscode == null) {
        break missingId;
      }

      id = R.id.layout_enable_passcode;
      ConstraintLayout layoutEnablePasscode = ViewBindings.findChildViewById(rootView, id);
      if (layoutEnablePasscode == null) {
        break missingId;
      }

      id = R.id.layout_latency;
      ConstraintLayout layoutLatency = ViewBindings.findChildViewById(rootView, id);
      if (layoutLatency == null) {
        break missingId;
      }

      id = R.id.layout_lock_notification;
      ConstraintLayout layoutLockNotification = ViewBindings.findChildViewById(rootView, id);
      if (layoutLockNotification == null) {
        break missingId;
      }

      id = R.id.sep_biometric;
      View sepBiometric = ViewBindings.findChildViewById(rootView, id);
      if (sepBiometric == null) {
        break missingId;
      }

      id = R.id.sep_change_passcode;
      View sepChangePasscode = ViewBindings.findChildViewById(rootView, id);
      if (sepChangePasscode == null) {
        break missingId;
      }

      id = R.id.sep_latency;
      View sepLatency = ViewBindings.findChildViewById(rootView, id);
      if (sepLatency == null) {
        break missingId;
      }

      id = R.id.sep_lock_notification;
      View sepLockNotification = ViewBindings.findChildViewById(rootView, id);
      if (sepLockNotification == null) {
        break missingId;
      }

      id = R.id.space_top;
      Space spaceTop = ViewBindings.findChildViewById(rootView, id);
      if (spaceTop == null) {
        break missingId;
      }

      id = R.id.switch_biometric;
      SwitchMaterial switchBiometric = ViewBindings.findChildViewById(rootView, id);
      if (switchBiometric == null) {
        break missingId;
      }

      id = R.id.switch_enable_passcode;
      SwitchMaterial switchEnablePasscode = ViewBindings.findChildViewById(rootView, id);
      if (switchEnablePasscode == null) {
        break missingId;
      }

      id = R.id.text_auth_latency;
      TextView textAuthLatency = ViewBindings.findChildViewById(rootView, id);
      if (textAuthLatency == null) {
        break missingId;
      }

      id = R.id.text_auth_latency_hint;
      TextView textAuthLatencyHint = ViewBindings.findChildViewById(rootView, id);
      if (textAuthLatencyHint == null) {
        break missingId;
      }

      id = R.id.text_auth_latency_value;
      TextView textAuthLatencyValue = ViewBindings.findChildViewById(rootView, id);
      if (textAuthLatencyValue == null) {
        break missingId;
      }

      id = R.id.text_biometric;
      TextView textBiometric = ViewBindings.findChildViewById(rootView, id);
      if (textBiometric == null) {
        break missingId;
      }

      id = R.id.text_biometric_description;
      TextView textBiometricDescription = ViewBindings.findChildViewById(rootView, id);
      if (textBiometricDescription == null) {
        break missingId;
      }

      id = R.id.text_change_passcode;
      TextView textChangePasscode = ViewBindings.findChildViewById(rootView, id);
      if (textChangePasscode == null) {
        break missingId;
      }

      id = R.id.text_enable_passcode;
      TextView textEnablePasscode = ViewBindings.findChildViewById(rootView, id);
      if (textEnablePasscode == null) {
        break missingId;
      }

      id = R.id.text_lock_notification;
      TextView textLockNotification = ViewBindings.findChildViewById(rootView, id);
      if (textLockNotification == null) {
        break missingId;
      }

      id = R.id.text_lock_notification_rule;
      TextView textLockNotificationRule = ViewBindings.findChildViewById(rootView, id);
      if (textLockNotificationRule == null) {
        break missingId;
      }

      // toolbar is the last check; passing it means all twenty-two lookups have returned non-null
      // views.
      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root cast requires activity_locked_setting to have a ConstraintLayout as its top view;
      // otherwise ClassCastException is thrown even after every lookup has succeeded.
      return new ActivityLockedSettingBinding((ConstraintLayout) rootView, layoutBiometric,
          layoutChangePasscode, layoutEnablePasscode, layoutLatency, layoutLockNotification,
          sepBiometric, sepChangePasscode, sepLatency, sepLockNotification, spaceTop,
          switchBiometric, switchEnablePasscode, textAuthLatency, textAuthLatencyHint,
          textAuthLatencyValue, textBiometric, textBiometricDescription, textChangePasscode,
          textEnablePasscode, textLockNotification, textLockNotificationRule, toolbar);
    }
    // getResourceName returns the full package:type/entry name, for example package:id/sep_latency
    // in the case above, which is appended to the fixed message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
