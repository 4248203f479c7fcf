/*
 * When the dialog it is attached to is canceled, calls refreshPermissions on the held
 * SettingActivity; the dialog passed in is ignored.
 */
package unnamed;

import android.content.DialogInterface;

import com.velveza.aivideo.ui.settings.SettingActivity;

public final class SettingCancelListener implements DialogInterface.OnCancelListener {
    public final SettingActivity activity;

    public SettingCancelListener(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        int i = SettingActivity.NO_FLAGS;
        this.activity.refreshPermissions();
    }
}
