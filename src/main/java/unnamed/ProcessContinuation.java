/*
 * Holds the suspended state of SuspendWorker.processSuspend. On resume it stores the result and
 * sets the sign bit of label, which the callee can test to recognize a resumed call. It then calls
 * processSuspend again with a null first argument and itself.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class ProcessContinuation extends Continuation2 {
    public int label;
    public final SuspendWorker owner;
    public IndexedValueHolder pending;
    public Object result;
    public SuspendWorker target;

    public ProcessContinuation(SuspendWorker subscriberWorker, Continuation continuation) {
        super(continuation);
        this.owner = subscriberWorker;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.processSuspend(null, this);
    }
}
