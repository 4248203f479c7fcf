/*
 * Keeps the state of a suspended Awaiter.awaitResult call and, when resumed, re-enters it with
 * itself, passing null for the first two arguments.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class SuspendingLoader extends Continuation2 {
    public ListHolder job;
    public PredicateCollector listener;
    public Object result;
    public int flags;

    public SuspendingLoader(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks the continuation as resumed before the method is re-entered.
        this.flags |= Integer.MIN_VALUE;
        return Awaiter.awaitResult(null, null, this);
    }
}
