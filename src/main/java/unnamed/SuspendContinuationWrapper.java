/*
 * Resume state for AivideoRemoteApi.getUsers. Resuming stores the result, sets the sign bit of
 * label and calls getUsers again with this object.
 */
package unnamed;

public final class SuspendContinuationWrapper extends Continuation2 {
    public final AivideoRemoteApi this$0;
    public Object result;
    public int label;

    public SuspendContinuationWrapper(AivideoRemoteApi api, Continuation2 continuation2) {
        super(continuation2);
        this.this$0 = api;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.getUsers(this);
    }
}
