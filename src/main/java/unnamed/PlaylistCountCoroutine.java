/*
 * Updates a playlist fragment's total count from a result scope. invoke builds a fresh instance
 * holding the scope in state and runs it at once. When the scope reports success, its data is read
 * as a number and stored as totalCount, and the fragment title is refreshed. Unsuccessful results
 * change nothing.
 */
package unnamed;

import com.velveza.aivideo.ui.home.playlist.PlaylistContentFragment;

import kotlin.coroutines.Continuation;

public final class PlaylistCountCoroutine extends ContinuationImpl implements Function2 {
    public Object state;
    public final PlaylistContentFragment fragment;

    public PlaylistCountCoroutine(PlaylistContentFragment playlistContentFragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = playlistContentFragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        PlaylistCountCoroutine coroutine = (PlaylistCountCoroutine) create((FlowCollectorScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        PlaylistCountCoroutine playlistCountCoroutine = new PlaylistCountCoroutine(this.fragment, continuation);
        playlistCountCoroutine.state = obj;
        return playlistCountCoroutine;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        FlowCollectorScope flowCollectorScope = (FlowCollectorScope) this.state;
        CoroutineResultThrower.throwOnFailure(obj);
        if (flowCollectorScope.isSuccess()) {
            Object mData = flowCollectorScope.mData;
            Checks.checkExpressionNotNull(mData, "mData");
            // The data must be a Number; intValue truncates it to an int.
            this.fragment.totalCount = ((Number) mData).intValue();
            // The title is refreshed after the count is stored, so it can show the new total.
            this.fragment.updateTitle();
        }
        return Unit.INSTANCE;
    }
}
