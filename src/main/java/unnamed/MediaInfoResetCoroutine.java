/*
 * Coroutine body that ignores its Scope receiver and, on the PlayerActivity given at construction,
 * clears the media provider's info and then reloads the play item at the provider's current index.
 */
package unnamed;

import com.velveza.aivideo.ui.player.PlayerActivity;

import kotlin.coroutines.Continuation;

public final class MediaInfoResetCoroutine extends CoroutineLambda implements BinaryFunction {
    public final PlayerActivity activity;

    public MediaInfoResetCoroutine(PlayerActivity playerActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = playerActivity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((MediaInfoResetCoroutine) create((Scope) obj, (Continuation) obj2)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The receiver argument is dropped; only the activity is carried into the new instance.
        return new MediaInfoResetCoroutine(this.activity, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineResultThrower.throwOnFailure(obj);
        int i = PlayerActivity.PLAYER_INITIAL_FLAG;
        this.activity.getMediaProvider().resetMediaInfo();
        // The index is read after resetMediaInfo, so it reflects whatever state the reset left in
        // place.
        this.activity.loadPlayItem(this.activity.getMediaProvider().getMIndex());
        return UnitValue.INSTANCE;
    }
}
