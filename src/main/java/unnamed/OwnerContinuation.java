package unnamed;

public final class OwnerContinuation extends ContinuationBase
{
    public final SearchApi owner;
    public Object result;
    public int label;
    
    public OwnerContinuation(final SearchApi owner, final ContinuationBase continuation) {
        super(continuation);
        this.owner = owner;
    }
    
    // Stores the result, marks the call as resumed and re-enters the owner's suspend method.
    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // The sign bit of label flags this call to getCategoryList2 as a resume with this
        // continuation.
        this.label |= Integer.MIN_VALUE;
        return this.owner.getCategoryList2(0, 0, 0, 0, 0, 0, this);
    }
}
