/*
 * Two-argument suspend lambda that ignores the JSON it is given and resolves to an EventName
 * carrying groupKey. invoke builds a fresh instance through create and runs that one.
 */
package unnamed;

import kotlin.coroutines.Continuation;

import org.json.JSONObject;

public final class SourceLibraryResultSuspend extends SuspendLambda implements SuspendFunction2 {
    public final String groupKey;

    public SourceLibraryResultSuspend(final String gpKey, final Continuation continuation) {
        super(2, continuation);
        this.groupKey = gpKey;
    }

    @Override
    public final Object invoke(final Object json, final Object continuation) {
        return ((SourceLibraryResultSuspend) this.create((JSONObject) json, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, final Continuation continuation) {
        return new SourceLibraryResultSuspend(groupKey, continuation);
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        // A failed resume value is rethrown here instead of producing the event.
        ResultKt.throwOnFailure(result);
        return new EventName(groupKey);
    }
}
