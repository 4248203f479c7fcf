/*
 * Coroutine body for a PlayerActivity that, once running in a TaskScope, launches three child
 * coroutines: PlayerUiCollector, PlayerStateCollector and PlayerEventCollector. It returns
 * VoidResult right after starting them.
 */
package unnamed;

import com.velveza.aivideo.ui.player.PlayerActivity;

import kotlin.coroutines.Continuation;

public final class PlayerLaunchCoroutine extends CoroutineBlock implements TwoArgFunction {
    public Object scope;
    public final PlayerActivity activity;

    public PlayerLaunchCoroutine(final PlayerActivity playerActivity, final Continuation continuation) {
        super(2, continuation);
        this.activity = playerActivity;
    }

    @Override
    public final Object invoke(final Object o, final Object continuation) {
        // invoke copies this instance with the scope stored in it and runs the copy at once, so
        // the receiver only serves as a template.
        final PlayerLaunchCoroutine create = (PlayerLaunchCoroutine) this.create((TaskScope)o, (Continuation)continuation);
        final VoidResult unit = VoidResult.INSTANCE;
        create.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(final Object scope, final Continuation continuation) {
        final PlayerLaunchCoroutine playerLaunchCoroutine = new PlayerLaunchCoroutine(this.activity, continuation);
        playerLaunchCoroutine.scope = scope;
        return playerLaunchCoroutine;
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        final TaskScope scope = (TaskScope) this.scope;
        // A failure result is rethrown here, before any child is launched.
        ResultChecks.throwIfFailure(o);
        final PlayerActivity activity = this.activity;
        // All three share the same scope and start option 3, and none waits on another here.
        CoroutineLauncher.launch(scope, null, null, new PlayerUiCollector(activity, null), 3);
        CoroutineLauncher.launch(scope, null, null, new PlayerStateCollector(activity, null), 3);
        CoroutineLauncher.launch(scope, null, null, new PlayerEventCollector(activity, null), 3);
        return VoidResult.INSTANCE;
    }
}
