/*
 * Handles a Boolean and Integer event for LockedSettingActivity in one of three ways chosen by
 * mode. Mode 0 syncs the biometric switch and option UI, and mode 1 saves the biometric preference
 * and refreshes the lock state. Any other mode enables biometrics, or shows a dialog when the flag
 * is off. p1 is unboxed as the Boolean and p2 as the Integer, so null arguments throw. Neither
 * constructor stores its BiometricLockPrefs argument; the preference is reached through static
 * calls.
 */
package unnamed;

import android.os.Build;

import com.velveza.libraryasustorpasscodelock.ui.LockedSettingActivity;

public final class PasscodeLockSwitchListener implements SuspendFunction2 {
    public final int mode;
    public final LockedSettingActivity activity;

    public PasscodeLockSwitchListener(BiometricLockPrefs owner, LockedSettingActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    public PasscodeLockSwitchListener(LockedSettingActivity activity, BiometricLockPrefs owner) {
        this.mode = 0;
        this.activity = activity;
    }

    @Override // unnamed.SuspendFunction2
    public final Object invoke(Object p1, Object p2) {
        int i = mode;
        qj5 unit = qj5.a;
        LockedSettingActivity activity = this.activity;
        boolean booleanValue = (Boolean) p1;
        Integer num = (Integer) p2;
        switch (i) {
            case 0:
                int intValue = num.intValue();
                int i2 = LockedSettingActivity.DEFAULT_STATE;
                if (booleanValue) {
                    // A true flag shows the switch and checks it to match the stored preference.
                    activity.getBinding().biometricSwitch.setVisibility(0);
                    activity.getBinding().biometricSwitch.setChecked(BiometricLockPrefs.isBiometricEnabled());
                } else {
                    activity.getBinding().biometricSwitch.setChecked(false);
                    // With a false flag, the option is hidden (8, View.GONE) below SDK 28 or when
                    // the Integer is -2, 1 or 12; for example, 11 on SDK 30 leaves it visible (0).
                    activity.getBinding().biometricOption.setVisibility(Build.VERSION.SDK_INT < 28 || intValue == -2 || intValue == 1 || intValue == 12 ? 8 : 0);
                }
                return unit;
            case 1:
                num.intValue();
                int i3 = LockedSettingActivity.DEFAULT_STATE;
                BiometricLockPrefs.setBiometricEnabled(booleanValue);
                activity.updateLockState();
                return unit;
            default:
                num.intValue();
                int i4 = LockedSettingActivity.DEFAULT_STATE;
                // True stores the preference and checks the switch at once; false leaves the
                // preference unchanged here and shows a dialog with cancel and OK buttons instead.
                if (booleanValue) {
                    BiometricLockPrefs.setBiometricEnabled(true);
                    activity.getBinding().biometricSwitch.setChecked(true);
                } else {
                    DialogBuilder dialog = new DialogBuilder(activity, StyleIds.LockDialogStyle);
                    // The title string is formatted with the app name as its only argument.
                    String title = activity.getString(StringIds.lib_passcode_lock_dialog_title_no_biometric, new Object[]{activity.getString(StringIds.app_name)});
                    dialog.setTitle(title);
                    String string = activity.getString(StringIds.lib_passcode_lock_dialog_description_no_biometric);
                    dialog.params.message = string;
                    String string2 = activity.getString(StringIds.lib_passcode_lock_dialog_button_cancel);
                    dialog.setNegativeButton(string2, new DialogButtonAction(2));
                    String string3 = activity.getString(StringIds.lib_passcode_lock_dialog_button_ok);
                    dialog.setPositiveButton(string3, new DialogClickListener(4, activity));
                    dialog.create().show();
                }
                return unit;
        }
    }
}
