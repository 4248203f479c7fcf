/*
 * Reloads the download tasks of a SettingActivity. n makes a fresh instance through p, which drops
 * its first argument, and runs t. t calls loadDownloadTasks once and returns qj5.a.
 */
package unnamed;

import com.velveza.aivideo.ui.settings.SettingActivity;

import kotlin.coroutines.Continuation;

public final class SettingResetAction extends f65 implements wi1 {
    public final SettingActivity activity;

    public SettingResetAction(SettingActivity settingActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = settingActivity;
    }

    @Override
    public final Object n(Object coroutineScope, Object continuation) {
        return ((SettingResetAction) this.p(coroutineScope, (Continuation) continuation)).t(qj5.a);
    }

    @Override
    public final Continuation p(Object coroutineScope, Continuation continuation) {
        return new SettingResetAction(this.activity, continuation);
    }

    @Override
    public final Object t(Object result) {
        jk1.Q(result);
        int requestCode = SettingActivity.REQUEST_CODE;

        this.activity.loadDownloadTasks();
        return qj5.a;
    }
}
