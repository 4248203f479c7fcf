/*
 * Suspend lambda that passes one captured CallResult to a ResultRepository when run. create
 * ignores its scope argument and copies repository and result into a new instance. invoke runs
 * that instance and always returns UnitValue.INSTANCE.
 */
package unnamed;

import kotlin.coroutines.Continuation;

/** Hands a call result to its repository. */
public final class ResultSubmitLambda extends SuspendBlock implements TwoArgFunction {

    public final ResultRepository repository;
    public final CallResult result;

    public ResultSubmitLambda(ResultRepository repository, CallResult result, Continuation completion) {
        super(2, completion);
        this.repository = repository;
        this.result = result;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        ResultSubmitLambda lambda = (ResultSubmitLambda) create((LaunchScope) coroutineScope, (Continuation) continuation);
        UnitValue unit = UnitValue.INSTANCE;
        lambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object coroutineScope, Continuation continuation) {
        return new ResultSubmitLambda(repository, result, continuation);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        // A failed resumption result rethrows here, and the result is then never submitted.
        ResultChecks.throwOnFailure($result);
        repository.submit(result);
        return UnitValue.INSTANCE;
    }
}
