/*
 * Suspension frame for AivideoRemoteApi.seek: it keeps saved locals and the resumed result, sets
 * the top bit of label, then calls seek again with zero, null and false arguments and itself.
 */
package unnamed;

public final class SeekContinuation extends SuspendFrame {
    public boolean Z$0;
    public long J$0;
    public String L$0;
    public int I$0;
    public int label;
    public Object result;
    public final AivideoRemoteApi this$0;

    public SeekContinuation(AivideoRemoteApi aivideoRemoteApi, SuspendFrame completion) {
        super(completion);
        this.this$0 = aivideoRemoteApi;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.seek(0L, null, 0, false, this);
    }
}
