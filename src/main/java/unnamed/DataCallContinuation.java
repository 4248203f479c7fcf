/*
 * Continuation state for the repository's suspending addSource call. It records the value it is
 * resumed with and re-enters addSource with itself, so the call continues from its saved state
 * instead of starting anew. key holds a string kept across the suspension.
 */
package unnamed;

import java.io.UnsupportedEncodingException;

public final class DataCallContinuation extends Continuation2 {
    public final AivideoRemoteApi repository;

    public String key;

    public Object result;
    public int flags;

    public DataCallContinuation(AivideoRemoteApi api, Continuation2 completion) {
        super(completion);
        this.repository = api;
    }

    @Override
    public final Object invokeSuspend(Object obj) throws UnsupportedEncodingException {
        this.result = obj;
        // The sign bit marks the call as a resumption.
        this.flags |= Integer.MIN_VALUE;
        return this.repository.addSource(null, null, null, this);
    }
}
