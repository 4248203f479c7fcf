/*
 * Suspension frame for SearchApi.deletePlaylist. On resume it stores the result, sets the sign bit
 * of labelBits to mark a resumption, and re-enters deletePlaylist with this frame.
 */
package unnamed;

public final class SuspendLoadContinuation extends Continuation2 {
    public Object value;
    public int labelBits;
    public final SearchApi loader;

    public SuspendLoadContinuation(SearchApi searchApi, Continuation2 continuation2) {
        super(continuation2);
        this.loader = searchApi;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.value = obj;
        this.labelBits |= Integer.MIN_VALUE;
        return this.loader.deletePlaylist(0L, this);
    }
}
