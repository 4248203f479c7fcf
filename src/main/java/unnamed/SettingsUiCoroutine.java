/*
 * Refreshes the media converter section of the settings screen from a loading result. On success
 * with the value 3, it dismisses the loading indicator, reloads the converter config from the
 * application, and syncs the schedule switch, save location row and duration row to it. On error,
 * it dismisses loading and shows the message as a short toast. Listeners are detached before the
 * widgets change and reattached afterwards, so programmatic updates do not run the activity's
 * change handlers. Other statuses, and success with any other value, change nothing.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.velveza.aivideo.R;
import com.velveza.aivideo.application.AiVideoApplication;
import com.velveza.aivideo.ui.settings.SettingActivity;

import android.widget.Toast;

import com.velveza.viewmodel.Resource;
import com.velveza.viewmodel.Resource.Status;

import kotlin.jvm.internal.Intrinsics;

public final class SettingsUiCoroutine {
    public final SettingActivity activity;

    public SettingsUiCoroutine(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    public final void invoke(Resource<Integer> flowCollectorScope) {
        if (flowCollectorScope.getStatus() == Status.SUCCESS) {
            Integer num = flowCollectorScope.getData();
            // Only the value 3 triggers the refresh; null or any other value leaves the loading
            // indicator showing.
            if (num != null && num.intValue() == 3) {
                int i = SettingActivity.NO_FLAGS;
                SettingActivity settingActivity = this.activity;
                settingActivity.dismissLoading();
                // Takes the application's current config, so the widgets reflect the saved values.
                settingActivity.converterConfig = AiVideoApplication.converterConfig;
                SwitchCompat switchCompat = settingActivity.scheduleSwitch;
                // Each view field is late-initialized. Reading one before the activity sets it
                // throws UninitializedPropertyAccessException naming the field, so the throw null
                // after it is never reached.
                if (switchCompat == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mSwitchSchedule");
                    throw null;
                }
                // The activity is the change listener (reattached below), so removing it here
                // keeps the setChecked calls from running its onCheckedChanged.
                switchCompat.setOnCheckedChangeListener(null);
                SwitchCompat switchCompat3 = settingActivity.locationDefaultSwitch;
                if (switchCompat3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mSwitchLocationDefault");
                    throw null;
                }
                switchCompat3.setOnCheckedChangeListener(null);
                View view = settingActivity.locationLayout;
                if (view == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mLayoutLocation");
                    throw null;
                }
                // Location clicks are turned off first and turned back on only for a custom save
                // path.
                view.setOnClickListener(null);
                SwitchCompat switchCompat4 = settingActivity.scheduleSwitch;
                if (switchCompat4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mSwitchSchedule");
                    throw null;
                }
                switchCompat4.setChecked(settingActivity.converterConfig.getEnableSchedule());
                // Save option 0 means the original location: the default switch is on, the label
                // comes from a string resource, and the row stays unclickable. Any other option
                // turns the switch off, shows the save path, and routes row clicks to the
                // activity.
                if (settingActivity.converterConfig.getSaveOption() == 0) {
                    SwitchCompat switchCompat5 = settingActivity.locationDefaultSwitch;
                    if (switchCompat5 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mSwitchLocationDefault");
                        throw null;
                    }
                    switchCompat5.setChecked(true);
                    TextView textView = settingActivity.locationText;
                    if (textView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mTextLocation");
                        throw null;
                    }
                    textView.setText(settingActivity.getString(R.string.setting_label_schedule_save_option_original));
                } else {
                    SwitchCompat switchCompat6 = settingActivity.locationDefaultSwitch;
                    if (switchCompat6 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mSwitchLocationDefault");
                        throw null;
                    }
                    switchCompat6.setChecked(false);
                    TextView textView2 = settingActivity.locationText;
                    if (textView2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mTextLocation");
                        throw null;
                    }
                    textView2.setText(settingActivity.converterConfig.getSavePath());
                    View view2 = settingActivity.locationLayout;
                    if (view2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mLayoutLocation");
                        throw null;
                    }
                    view2.setOnClickListener(settingActivity);
                }
                // With the schedule enabled, the duration row and its separator are shown and
                // clickable, and the row shows the time range. With it disabled, both are set to
                // GONE, which removes them from layout, and the click listener is dropped.
                if (settingActivity.converterConfig.getEnableSchedule()) {
                    View view3 = settingActivity.durationLayout;
                    if (view3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mLayoutDuration");
                        throw null;
                    }
                    view3.setVisibility(View.VISIBLE);
                    settingActivity.getBinding().layoutMediaConverter.separatorDuration.setVisibility(View.VISIBLE);
                    View view4 = settingActivity.durationLayout;
                    if (view4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mLayoutDuration");
                        throw null;
                    }
                    view4.setOnClickListener(settingActivity);
                    TextView textView3 = settingActivity.scheduleText;
                    if (textView3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mTextSchedule");
                        throw null;
                    }
                    // The range reads start, tilde, end; for example, if the two times format as
                    // "22:00" and "06:00", the text is "22:00 ~ 06:00".
                    textView3.setText(SettingActivity.formatScheduleTime(settingActivity.converterConfig.getScheduleStart()) + " ~ " + SettingActivity.formatScheduleTime(settingActivity.converterConfig.getScheduleEnd()));
                } else {
                    View view5 = settingActivity.durationLayout;
                    if (view5 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mLayoutDuration");
                        throw null;
                    }
                    view5.setVisibility(View.GONE);
                    settingActivity.getBinding().layoutMediaConverter.separatorDuration.setVisibility(View.GONE);
                    View view6 = settingActivity.durationLayout;
                    if (view6 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mLayoutDuration");
                        throw null;
                    }
                    view6.setOnClickListener(null);
                }
                SwitchCompat switchCompat7 = settingActivity.scheduleSwitch;
                if (switchCompat7 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mSwitchSchedule");
                    throw null;
                }
                // Listeners return only after every widget matches the config, so only later user
                // changes reach the activity.
                switchCompat7.setOnCheckedChangeListener(settingActivity);
                SwitchCompat switchCompat8 = settingActivity.locationDefaultSwitch;
                if (switchCompat8 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mSwitchLocationDefault");
                    throw null;
                }
                switchCompat8.setOnCheckedChangeListener(settingActivity);
            }
        } else if (flowCollectorScope.getStatus() == Status.ERROR) {
            int i2 = SettingActivity.NO_FLAGS;
            SettingActivity settingActivity2 = this.activity;
            settingActivity2.dismissLoading();
            // The error message is shown as given, after the loading indicator is dismissed.
            Toast.makeText(settingActivity2, flowCollectorScope.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
