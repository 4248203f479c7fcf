/*
 * Suspension frame for AivideoRemoteApi.getCategories, holding six int slots, the result and the
 * resume label.
 */
package unnamed;

public final class RepositoryContinuation extends Continuation2 {
    public int firstArg;
    public int secondArg;
    public int thirdArg;
    public int fourthArg;
    public int fifthArg;
    public int sixthArg;
    public Object result;
    public int label;
    public final AivideoRemoteApi api;

    public RepositoryContinuation(final AivideoRemoteApi repository, final Continuation2 continuation) {
        super(continuation);
        this.api = repository;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // With the top bit of label set, getCategories is re-entered with zeros for all six ints
        // and this frame, which it can recognise as a resume.
        this.label |= Integer.MIN_VALUE;
        return this.api.getCategories(0, 0, 0, 0, 0, 0, this);
    }
}
