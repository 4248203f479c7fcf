/*
 * Activity base that reacts to two results. After result 12347 it checks whether the app is exempt
 * from battery optimizations, and if not, and the stored IgnoringCheck flag is unset, it shows a
 * dialog. After permission request 12358 it explains the first denied permission in a dialog. Both
 * dialogs hand their buttons to DialogClickListener with a distinct int, and subclasses must set
 * appName and preferences before these results arrive.
 */
package com.velveza.library;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.PowerManager;

import androidx.appcompat.app.AppCompatActivity;

import unnamed.AppInfoUtils;
import unnamed.DialogClickListener;
import unnamed.StringResourceIds;

@Deprecated
public abstract class PermissionHelper extends AppCompatActivity {
    public String appName;
    /**
     * Read without a null check when result 12347 returns, so it must be assigned first.
     */
    public SharedPreferences preferences;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 12347) {
            String packageName = getPackageName();
            PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
            if (!powerManager.isIgnoringBatteryOptimizations(packageName)) {
                if (!this.preferences.getBoolean("IgnoringCheck", false)) {
                    // The positive and negative buttons pass 1 and 0 to DialogClickListener. The
                    // message puts appName above the resource text, separated by a line holding
                    // one space.
                    new AlertDialog.Builder(this).setTitle(StringResourceIds.check_battery_optimizations_title).setMessage(this.appName + "\n \n" + getString(StringResourceIds.check_battery_optimizations_message)).setPositiveButton(StringResourceIds.check_battery_optimizations_pos, new DialogClickListener(this, 1)).setNegativeButton(StringResourceIds.check_battery_optimizations_neg, new DialogClickListener(this, 0)).show();
                }
            }
        }
        // Result 12346 ends here with nothing done, and every other code also falls through to the
        // end.
        if (requestCode == 12346) {
            return;
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        String message;
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 12358) {
            // Only the first denied permission is reported: the loop returns as soon as it has
            // shown one dialog, so a later denial in the same result gets no dialog.
            for (int i = 0; i < permissions.length; i++) {
                // 0 is PackageManager.PERMISSION_GRANTED, so any other value counts as a denial.
                // An empty grantResults array makes the first permission count as denied.
                if (grantResults.length <= 0 || grantResults[i] != 0) {
                    String permission = permissions[i];
                    switch (permission) {
                        case "android.permission.READ_EXTERNAL_STORAGE":
                        case "android.permission.WRITE_EXTERNAL_STORAGE":
                            // Only the package named here gets the message variant that also names
                            // folders. Every other package gets permission_message2 with files.
                            if (getPackageName().equalsIgnoreCase("com.velveza.aidata.plus")) {
                                message = getString(StringResourceIds.permission_message, AppInfoUtils.getAppName(getPackageName()), getString(StringResourceIds.files), getString(StringResourceIds.folder));
                                break;
                            }
                            message = getString(StringResourceIds.permission_message2, AppInfoUtils.getAppName(getPackageName()), getString(StringResourceIds.files));
                            break;
                        case "android.permission.READ_PHONE_STATE":
                            message = AppInfoUtils.getAppName(getPackageName()) + " does not have the permission to detect the phone call.";
                            break;
                        case "android.permission.CAMERA":
                            message = getString(StringResourceIds.permission_message2, AppInfoUtils.getAppName(getPackageName()), getString(StringResourceIds.camera));
                            break;
                        case "android.settings.action.MANAGE_WRITE_SETTINGS":
                            message = getString(StringResourceIds.permission_message2, AppInfoUtils.getAppName(getPackageName()), getString(StringResourceIds.device_screen_brightness));
                            break;
                        default:
                            message = "";
                            break;
                    }
                    // setCancelable(false) forces a choice through the buttons. The positive
                    // button passes 2 to DialogClickListener.
                    AlertDialog.Builder message2 = new AlertDialog.Builder(this)
                            .setMessage(message)
                            .setCancelable(false)
                            .setPositiveButton(StringResourceIds.check_battery_optimizations_pos, new DialogClickListener(this, 2));
                    // When the system would still show a rationale, only the positive button is
                    // offered. Otherwise a negative button passing 3 is added as well.
                    if (shouldShowRequestPermissionRationale(permission)) {
                        message2.show();
                        return;
                    } else {
                        message2.setNegativeButton(StringResourceIds.check_battery_optimizations_neg, new DialogClickListener(this, 3)).show();
                        return;
                    }
                }
            }
        }
    }
}
