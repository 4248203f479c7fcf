/*
 * Handles one settings result for the settings activity. A success for "set_schedule" or
 * "set_dest" refreshes permissions, and any other successful key is ignored. An error shows its
 * message in a short toast and asks the view model for the config again.
 */
package unnamed;

import com.velveza.aivideo.ui.settings.SettingActivity;

import android.widget.Toast;

import com.velveza.aivideo.ui.settings.viewmodel.SettingViewModel;
import com.velveza.viewmodel.Resource;
import com.velveza.viewmodel.Resource.Status;

import kotlin.jvm.internal.Intrinsics;

public final class SettingActivityEventCollector {
    public final SettingActivity activity;

    public SettingActivityEventCollector(SettingActivity activity) {
        this.activity = activity;
    }

    public final void invoke(Resource<String> scope) {
        boolean success = scope.getStatus() == Status.SUCCESS;
        SettingActivity activity = this.activity;
        if (success) {
            String key = scope.getData();
            if (Intrinsics.areEqual(key, "set_schedule") || Intrinsics.areEqual(key, "set_dest")) {
                int flags = SettingActivity.NO_FLAGS;
                activity.refreshPermissions();
            }
        } else if (scope.getStatus() == Status.ERROR) {
            Toast.makeText(activity, scope.getMessage(), Toast.LENGTH_SHORT).show();
            SettingViewModel settingViewModel = activity.settingViewModel;
            // The view model must be set before an error arrives; otherwise this throws before
            // getConfig(1) runs.
            if (settingViewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mViewModel");
                throw null;
            }
            settingViewModel.getConfig(1);
        }
    }
}
