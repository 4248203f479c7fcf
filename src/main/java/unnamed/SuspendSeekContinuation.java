/*
 * Suspension frame for SearchApi.getStream. On resume it stores the result, sets the sign bit of
 * labelBits to mark a resumption, and re-enters getStream with this frame.
 */
package unnamed;

public final class SuspendSeekContinuation extends Continuation2 {
    public Object value;
    public int labelBits;
    public final SearchApi loader;

    public SuspendSeekContinuation(SearchApi searchApi, Continuation2 continuation2) {
        super(continuation2);
        this.loader = searchApi;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.value = obj;
        this.labelBits |= Integer.MIN_VALUE;
        return this.loader.getStream(null, 0L, this);
    }
}
