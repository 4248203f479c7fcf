/*
 * Suspension frame for AivideoRemoteApi.editGroup: it keeps saved locals and the resumed result,
 * sets the top bit of label, then calls editGroup again with zero and null arguments and itself as
 * the frame.
 */
package unnamed;

public final class EditGroupContinuation extends SuspendFrame {
    public int I$0;
    public int I$1;
    public int I$2;
    public String L$0;
    public Object result;
    public int label;
    public final AivideoRemoteApi this$0;

    public EditGroupContinuation(AivideoRemoteApi aivideoRemoteApi, SuspendFrame completion) {
        super(completion);
        this.this$0 = aivideoRemoteApi;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.editGroup(0, 0, 0, null, null, null, null, this);
    }
}
