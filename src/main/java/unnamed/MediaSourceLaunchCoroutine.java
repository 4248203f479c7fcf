/*
 * Coroutine body that, when run in a scope, launches a MediaSourceRefresher for the activity as a
 * child in that same scope and returns without waiting for it. create copies the activity into a
 * new instance and stores the scope argument on it. invoke runs that new instance straight away,
 * and invokeSuspend reads the stored scope to start the child.
 */
package unnamed;

import com.velveza.aivideo.ui.settings.mediasource.MediaSourceActivity;

import kotlin.coroutines.Continuation;

public final class MediaSourceLaunchCoroutine extends SuspendLambda implements SuspendFunction2 {
    public final MediaSourceActivity activity;
    /**
     * Set by create before invokeSuspend runs; invokeSuspend casts it to CoroutineScope, so it
     * must hold one.
     */
    public Object scope;

    public MediaSourceLaunchCoroutine(MediaSourceActivity mediaSourceActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = mediaSourceActivity;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        MediaSourceLaunchCoroutine mediaSourceLaunchCoroutine = new MediaSourceLaunchCoroutine(this.activity, continuation);
        mediaSourceLaunchCoroutine.scope = value;
        return mediaSourceLaunchCoroutine;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        MediaSourceLaunchCoroutine mediaSourceLaunchCoroutine = (MediaSourceLaunchCoroutine) create((CoroutineScope) value, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        mediaSourceLaunchCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        // Rethrows if the coroutine was resumed with a failure, before anything is launched.
        CoroutineIntrinsics.throwOnFailure(result);
        // The trailing 3 marks the two null arguments as defaulted, so the launch uses the default
        // context and start mode.
        CoroutineLauncher.launch(coroutineScope, null, null, new MediaSourceRefresher(this.activity, null), 3);
        return Unit.INSTANCE;
    }
}
