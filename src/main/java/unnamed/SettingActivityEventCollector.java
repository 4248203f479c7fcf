package unnamed;

import com.velveza.aivideo.ui.settings.SettingActivity;

import kotlin.coroutines.Continuation;

/**
 * Handles one settings event. Each emitted scope gets its own instance through p.
 */
public final class SettingActivityEventCollector extends f65 implements wi1 {
    public Object data;
    public final SettingActivity activity;

    public SettingActivityEventCollector(SettingActivity activity, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
    }

    @Override
    public final Object n(Object scope, Object continuation) {
        SettingActivityEventCollector collector = (SettingActivityEventCollector) p((FlowCollectorScope) scope, (Continuation) continuation);
        qj5 unit = qj5.a;
        collector.t(unit);
        return unit;
    }

    @Override
    public final Continuation p(Object value, Continuation continuation) {
        SettingActivityEventCollector collector = new SettingActivityEventCollector(activity, continuation);
        collector.data = value;
        return collector;
    }

    @Override
    public final Object t(Object result) {
        FlowCollectorScope scope = (FlowCollectorScope) this.data;
        jk1.Q(result);
        boolean success = scope.isSuccess();
        SettingActivity activity = this.activity;
        if (success) {
            String key = (String) scope.value;
            // Only the keys "set_schedule" and "set_dest" refresh permissions. Any other success
            // key is ignored.
            if (my1.j(key, "set_schedule") || my1.j(key, "set_dest")) {
                int flags = SettingActivity.NO_FLAGS;
                activity.refreshPermissions();
            }
        } else if (scope.isFailure()) {
            // After a failure the error is shown first. The view model is then refreshed, so
            // mViewModel must already be set by this point.
            ErrorHandler.INSTANCE.show(activity, scope.code, scope.details);
            LoginViewModel settingViewModel = activity.mViewModel;
            if (settingViewModel == null) {
                my1.f0("mViewModel");
                throw null;
            }
            settingViewModel.refresh();
        }
        return qj5.a;
    }
}
