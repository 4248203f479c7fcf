/*
 * Continuation state for a suspending fetchState call on a StateSource. It records the value it is
 * resumed with, sets the resumption flag and re-enters fetchState with itself. callback holds a
 * value kept across the suspension.
 */
package unnamed;

public final class StateFetchContinuation extends Continuation2 {
    public final StateSource source;
    public int flags;

    public Object result;

    public ValueCallback callback;

    public StateFetchContinuation(StateSource stateSource, Continuation2 completion) {
        super(completion);
        this.source = stateSource;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks the call as a resumption.
        this.flags |= Integer.MIN_VALUE;
        return this.source.fetchState(null, null, this);
    }
}
