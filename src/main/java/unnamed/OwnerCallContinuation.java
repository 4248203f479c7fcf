/*
 * Holds the suspended state of SearchApi.addPlaybackHistory. On resume it stores the result, sets
 * the sign bit of label and calls addPlaybackHistory again with zero arguments and itself.
 */
package unnamed;

public final class OwnerCallContinuation extends Continuation2 {
    public int label;
    public final SearchApi owner;
    public Object result;

    public OwnerCallContinuation(SearchApi searchApi, Continuation2 continuation2) {
        super(continuation2);
        this.owner = searchApi;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.addPlaybackHistory(0, 0L, 0L, 0L, this);
    }
}
