/*
 * Suspending block that closes a captured InputStream. invoke copies the block onto the given
 * continuation through create and runs invokeSuspend with Unit, which rethrows a failure result
 * before closing the stream and completes with Unit.
 */
package unnamed;

import java.io.InputStream;

import kotlin.coroutines.Continuation;

public final class CloseStreamContinuation extends ContinuationImpl implements Function2 {
    public final InputStream stream;

    public CloseStreamContinuation(InputStream inputStream, Continuation continuation) {
        super(2, continuation);
        this.stream = inputStream;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((CloseStreamContinuation) create((Scope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new CloseStreamContinuation(this.stream, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            CoroutineResultThrower.throwOnFailure(obj);
            this.stream.close();
            return Unit.INSTANCE;
        } catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    /**
     * Throws its argument through an unchecked generic cast, so a checked IOException from close
     * propagates without a throws clause.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
