/*
 * Suspending block that hands a captured LoginResult to a ResultObserver. invoke copies the block
 * onto the supplied continuation through create, ignoring the scope argument, then runs
 * invokeSuspend with Unit. invokeSuspend rethrows a failure result, calls onResult once with the
 * captured value, and completes with Unit.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class InvokeSuspendContinuation extends ContinuationImpl implements Function2 {
    public final ResultObserver observer;
    public final LoginResult result;

    public InvokeSuspendContinuation(LoginResult cellSelectionManager, ResultObserver resultObserver, Continuation continuation) {

        super(2, continuation);
        this.observer = resultObserver;
        this.result = cellSelectionManager;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((InvokeSuspendContinuation) create((Scope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        ResultObserver resultObserver = this.observer;
        return new InvokeSuspendContinuation(this.result, resultObserver, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineResultThrower.throwOnFailure(obj);
        this.observer.onResult(this.result);
        return Unit.INSTANCE;
    }
}
