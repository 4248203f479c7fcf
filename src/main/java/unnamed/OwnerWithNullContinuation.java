package unnamed;

public final class OwnerWithNullContinuation extends ContinuationBase
{
    public final SearchApi owner;
    public Object result;
    public int label;
    
    public OwnerWithNullContinuation(final SearchApi owner, final ContinuationBase continuation) {
        super(continuation);
        this.owner = owner;
    }
    
    // Stores the result, marks the call as resumed and re-enters the owner's suspend method.
    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.scanSource(0, null, this);
    }
}
