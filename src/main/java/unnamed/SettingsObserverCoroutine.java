/*
 * Coroutine body run for each Boolean it receives. Each run launches SettingResetAction on
 * DispatchersIO.dispatcher and SettingsRefreshAction on IoDispatcher.shared, both in the saved
 * scope for the SettingActivity.
 */
package unnamed;

import com.velveza.aivideo.ui.settings.SettingActivity;

import kotlin.coroutines.Continuation;

public final class SettingsObserverCoroutine extends CoroutineBlock implements TwoArgFunction {
    public final TaskScope scope;
    public final SettingActivity activity;

    public SettingsObserverCoroutine(final TaskScope scope, final SettingActivity activity, final Continuation continuation) {
        super(2, continuation);
        this.scope = scope;
        this.activity = activity;
    }

    @Override
    public final Object invoke(final Object o, final Object continuation) {
        final Boolean value = (Boolean)o;
        // Unboxing throws NullPointerException for a null value, so nothing launches then.
        value.booleanValue();
        final SettingsObserverCoroutine create = (SettingsObserverCoroutine) this.create(value, (Continuation)continuation);
        final VoidResult unit = VoidResult.INSTANCE;
        create.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(final Object o, final Continuation continuation) {
        // Copies scope and activity into a new instance, which invoke then runs immediately.
        return new SettingsObserverCoroutine(this.scope, this.activity, continuation);
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        // A failure result is rethrown before either launch.
        ResultChecks.throwIfFailure(o);
        final MainDispatcher mainDispatcher = DispatcherRegistry.dispatcher;
        final CoroutineContextRef coroutineContextRef = DispatchersIO.dispatcher;
        final SettingActivity activity = this.activity;
        final SettingResetAction settingResetAction = new SettingResetAction(activity, null);
        final TaskScope scope = this.scope;
        // Both launches use start option 2, and neither waits for the other.
        CoroutineLauncher.launch(scope, coroutineContextRef, null, settingResetAction, 2);
        CoroutineLauncher.launch(scope, IoDispatcher.shared, null, new SettingsRefreshAction(activity, null), 2);
        return VoidResult.INSTANCE;
    }
}
