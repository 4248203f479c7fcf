package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.velveza.aivideo.R;
import com.velveza.aivideo.application.AiVideoApplication;
import com.velveza.aivideo.ui.settings.SettingActivity;

import kotlin.coroutines.Continuation;

/**
 * Collects a settings load result. On success carrying 3, it refreshes the schedule and location
 * controls from the application-wide converter config. On error, it shows the error. Any other
 * state is ignored.
 */
public final class SettingsUiCoroutine extends ContinuationImpl implements Function2 {
    public Object state;
    public final SettingActivity activity;

    public SettingsUiCoroutine(SettingActivity settingActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = settingActivity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        SettingsUiCoroutine coroutine = (SettingsUiCoroutine) create((FlowCollectorScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        SettingsUiCoroutine settingsUiCoroutine = new SettingsUiCoroutine(this.activity, continuation);
        settingsUiCoroutine.state = obj;
        return settingsUiCoroutine;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        FlowCollectorScope flowCollectorScope = (FlowCollectorScope) this.state;
        CoroutineResultThrower.throwOnFailure(obj);
        if (flowCollectorScope.isSuccess()) {
            Integer num = (Integer) flowCollectorScope.mData;
            // Only the data value 3 triggers the refresh. Any other success value, including null,
            // leaves the screen unchanged.
            if (num != null && num.intValue() == 3) {
                int i = SettingActivity.NO_FLAGS;
                SettingActivity settingActivity = this.activity;
                settingActivity.dismissLoading();
                // The activity keeps its own reference to the shared config, and every read below
                // goes through it.
                settingActivity.converterConfig = AiVideoApplication.converterConfig;
                SwitchCompat switchCompat = settingActivity.mSwitchSchedule;
                if (switchCompat == null) {
                    // Each view field throws here if it is not yet assigned, so this must run only
                    // after the views are bound.
                    Checks.throwUninitialized("mSwitchSchedule");
                    throw null;
                }
                // Listeners are detached before any setChecked so that the programmatic changes
                // below do not reach the activity's handlers. They are reattached at the end.
                switchCompat.setOnCheckedChangeListener(null);
                SwitchCompat switchCompat3 = settingActivity.mSwitchLocationDefault;
                if (switchCompat3 == null) {
                    Checks.throwUninitialized("mSwitchLocationDefault");
                    throw null;
                }
                switchCompat3.setOnCheckedChangeListener(null);
                View view = settingActivity.mLayoutLocation;
                if (view == null) {
                    Checks.throwUninitialized("mLayoutLocation");
                    throw null;
                }
                // The location row starts with no click listener. Only the non-default save option
                // gives it one again.
                view.setOnClickListener(null);
                SwitchCompat switchCompat4 = settingActivity.mSwitchSchedule;
                if (switchCompat4 == null) {
                    Checks.throwUninitialized("mSwitchSchedule");
                    throw null;
                }
                switchCompat4.setChecked(settingActivity.converterConfig.getEnableSchedule());
                // Save option 0 turns the default switch on, shows the original-location label,
                // and leaves the row unclickable.
                if (settingActivity.converterConfig.getSaveOption() == 0) {
                    SwitchCompat switchCompat5 = settingActivity.mSwitchLocationDefault;
                    if (switchCompat5 == null) {
                        Checks.throwUninitialized("mSwitchLocationDefault");
                        throw null;
                    }
                    switchCompat5.setChecked(true);
                    TextView textView = settingActivity.mTextLocation;
                    if (textView == null) {
                        Checks.throwUninitialized("mTextLocation");
                        throw null;
                    }
                    textView.setText(settingActivity.getString(R.string.setting_label_schedule_save_option_original));
                } else {
                    SwitchCompat switchCompat6 = settingActivity.mSwitchLocationDefault;
                    if (switchCompat6 == null) {
                        Checks.throwUninitialized("mSwitchLocationDefault");
                        throw null;
                    }
                    // Any other save option turns the switch off, shows the configured path and
                    // makes the row clickable.
                    switchCompat6.setChecked(false);
                    TextView textView2 = settingActivity.mTextLocation;
                    if (textView2 == null) {
                        Checks.throwUninitialized("mTextLocation");
                        throw null;
                    }
                    textView2.setText(settingActivity.converterConfig.getSavePath());
                    View view2 = settingActivity.mLayoutLocation;
                    if (view2 == null) {
                        Checks.throwUninitialized("mLayoutLocation");
                        throw null;
                    }
                    view2.setOnClickListener(settingActivity);
                }
                // With the schedule enabled, the duration row and divider are shown (0 is VISIBLE)
                // and the row is clickable.
                if (settingActivity.converterConfig.getEnableSchedule()) {
                    View view3 = settingActivity.mLayoutDuration;
                    if (view3 == null) {
                        Checks.throwUninitialized("mLayoutDuration");
                        throw null;
                    }
                    view3.setVisibility(0);
                    ((View) settingActivity.getBinding().layoutSchedule.divider).setVisibility(0);
                    View view4 = settingActivity.mLayoutDuration;
                    if (view4 == null) {
                        Checks.throwUninitialized("mLayoutDuration");
                        throw null;
                    }
                    view4.setOnClickListener(settingActivity);
                    TextView textView3 = settingActivity.mTextSchedule;
                    if (textView3 == null) {
                        Checks.throwUninitialized("mTextSchedule");
                        throw null;
                    }
                    // The label reads as the formatted start, then " ~ ", then the formatted end.
                    textView3.setText(SettingActivity.formatScheduleTime(settingActivity.converterConfig.getScheduleStart()) + " ~ " + SettingActivity.formatScheduleTime(settingActivity.converterConfig.getScheduleEnd()));
                } else {
                    View view5 = settingActivity.mLayoutDuration;
                    if (view5 == null) {
                        Checks.throwUninitialized("mLayoutDuration");
                        throw null;
                    }
                    // With the schedule disabled, the row and divider are removed from layout (8
                    // is GONE) and clicks are cleared.
                    view5.setVisibility(8);
                    ((View) settingActivity.getBinding().layoutSchedule.divider).setVisibility(8);
                    View view6 = settingActivity.mLayoutDuration;
                    if (view6 == null) {
                        Checks.throwUninitialized("mLayoutDuration");
                        throw null;
                    }
                    view6.setOnClickListener(null);
                }
                // Listeners are reattached only after every control holds its final state.
                SwitchCompat switchCompat7 = settingActivity.mSwitchSchedule;
                if (switchCompat7 == null) {
                    Checks.throwUninitialized("mSwitchSchedule");
                    throw null;
                }
                switchCompat7.setOnCheckedChangeListener(settingActivity);
                SwitchCompat switchCompat8 = settingActivity.mSwitchLocationDefault;
                if (switchCompat8 == null) {
                    Checks.throwUninitialized("mSwitchLocationDefault");
                    throw null;
                }
                switchCompat8.setOnCheckedChangeListener(settingActivity);
            }
        } else if (flowCollectorScope.isError()) {
            int i2 = SettingActivity.NO_FLAGS;
            SettingActivity settingActivity2 = this.activity;
            // Both branches dismiss the loading indicator; here it happens before the error is
            // shown.
            settingActivity2.dismissLoading();
            AlertUtils.INSTANCE.showError(settingActivity2, flowCollectorScope.mError, flowCollectorScope.mErrorCode);
        }
        return Unit.INSTANCE;
    }
}
