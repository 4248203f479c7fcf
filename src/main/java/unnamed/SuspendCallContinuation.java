/*
 * Resuming stores the value in result, sets the sign bit of state and calls the static
 * releaseHandle again with owner and this frame; session is neither read nor written here.
 */
package unnamed;

/**
 * Continuation of a suspending {@link PlaybackController#releaseHandle} call.
 */
public final class SuspendCallContinuation extends ContinuationFrame {

    public PlaybackController session;
    public Object result;
    public int state;
    public final PlaybackController owner;

    public SuspendCallContinuation(PlaybackController owner, ContinuationFrame uninterceptedCompletion) {
        super(uninterceptedCompletion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        state |= Integer.MIN_VALUE;
        return PlaybackController.releaseHandle(owner, this);
    }
}
