/*
 * Handles each update emitted to a flow collector for the cast control screen. On success it reads
 * the activity's pendingSkip request code to pick one follow-up coroutine to launch on the IO
 * dispatcher. The code is reset to -1 first, so a request runs only once. On failure it shows the
 * update's code and message.
 */
package unnamed;

import com.velveza.aivideo.ui.cast.CastControlActivity;

import kotlin.coroutines.Continuation;

public final class CastControlCollector extends SuspendLambda implements SuspendFunction2 {
    public final CastControlActivity activity;
    public final LaunchScope scope;
    public Object state;

    public CastControlCollector(CastControlActivity activity, LaunchScope scope, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
        this.scope = scope;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        // Each invocation runs a fresh copy built by create, so the update stored in state belongs
        // to that call alone.
        CastControlCollector collector = (CastControlCollector) this.create((FlowCollectorScope) value, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        collector.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        CastControlCollector collector = new CastControlCollector(activity, scope, completion);
        collector.state = value;
        return collector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        FlowCollectorScope update = (FlowCollectorScope) state;
        ResultChecks.throwOnFailure(result);
        if (update.isSuccess()) {
            // pendingSkip works as a one-shot request code: every branch resets it to -1 before
            // launching, so later updates do nothing until the activity sets a new code. Code 1
            // launches CastMediaCollector and code 2 launches CastQueueCollector, both in the
            // activity's lifecycle scope.
            if (activity.pendingSkip == 1) {
                activity.pendingSkip = -1;
                CoroutineScope2 coroutineScope = LifecycleScopes.scopeOf(activity);
                MainDispatcher defaultDispatcher = DispatcherHolder.DEFAULT;
                CoroutineLauncher.launch(coroutineScope, IoDispatcher.INSTANCE, null, new CastMediaCollector(activity, null), 2);
            }
            if (activity.pendingSkip == 2) {
                activity.pendingSkip = -1;
                CoroutineScope2 coroutineScope = LifecycleScopes.scopeOf(activity);
                MainDispatcher defaultDispatcher = DispatcherHolder.DEFAULT;
                CoroutineLauncher.launch(coroutineScope, IoDispatcher.INSTANCE, null, new CastQueueCollector(activity, null), 2);
            }
            // Code 0 launches CastControlStarter in the scope passed to the constructor instead.
            // The checks run in the order 1, 2, 0 and each resets the code, so at most one branch
            // fires per update.
            if (activity.pendingSkip == 0) {
                activity.pendingSkip = -1;
                MainDispatcher mainDispatcher = DispatcherHolder.DEFAULT;
                IoDispatcher ioDispatcher = IoDispatcher.INSTANCE;
                CastControlStarter block = new CastControlStarter(activity, null);
                CoroutineLauncher.launch(scope, ioDispatcher, null, block, 2);
            }
        } else if (update.isFailure()) {
            // An update that is neither success nor failure is ignored.
            MessagePresenter.INSTANCE.present(activity, update.code, update.message);
        }

        return Unit.INSTANCE;
    }
}
