/*
 * Continuation frame for a suspending execute call on RemoteMediaClientWrapper. Its fields carry
 * locals across suspension points. invokeSuspend stores the result, marks label and re-enters
 * execute with this frame.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class RetryContinuation extends Continuation2 {
    public RemoteMediaClientWrapper step;
    public DownloadScope downloadScope;
    public ClientRequest request;
    public ActiveJob job;
    public Object first;
    public Object second;
    public int label;
    public final RemoteMediaClientWrapper owner;

    public RetryContinuation(RemoteMediaClientWrapper owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.second = result;
        // The sign bit set in label marks this frame as resuming rather than freshly created.
        this.label |= Integer.MIN_VALUE;
        Object outcome = this.owner.execute(null, this);
        if (outcome != SuspendState.COROUTINE_SUSPENDED) {
            return outcome;
        }
        return SuspendState.COROUTINE_SUSPENDED;
    }
}
