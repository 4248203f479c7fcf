/*
 * Suspension frame for PagedLoader.loadPagedData, holding saved loader, request, handle, value,
 * two ints, the result and the resume label.
 */
package unnamed;

public final class SuspendedCall extends Continuation2 {
    public PagedLoader savedLoader;
    public RequestHolder savedRequest;
    public WorkHandle savedHandle;
    public Object savedValue;
    public int savedCount;
    public int savedIndex;
    public Object result;
    public int label;
    public final PagedLoader loader;

    public SuspendedCall(final PagedLoader pagedLoader, final Continuation2 continuation) {
        super(continuation);
        this.loader = pagedLoader;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // Setting the top bit of label marks this as a resume when loadPagedData is re-entered
        // with a null second argument and this frame.
        this.label |= Integer.MIN_VALUE;
        return PagedLoader.loadPagedData(this.loader, null, this);
    }
}
