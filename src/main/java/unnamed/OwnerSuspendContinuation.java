/*
 * Holds the suspended state of SearchApi.getSourceLanguageList. On resume it stores the result,
 * sets the sign bit of label and calls getSourceLanguageList again, passing itself.
 */
package unnamed;

public final class OwnerSuspendContinuation extends Continuation2 {
    public int label;
    public final SearchApi owner;
    public Object result;

    public OwnerSuspendContinuation(SearchApi searchApi, Continuation2 continuation2) {
        super(continuation2);
        this.owner = searchApi;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.getSourceLanguageList(this);
    }
}
