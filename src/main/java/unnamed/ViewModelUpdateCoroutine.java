/*
 * Coroutine body that reports an error result to the view model's remote media client. create
 * builds a fresh instance with the same state and view model and ignores the scope value. invoke
 * runs that instance at once, and invokeSuspend sends the error code and message to the client.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class ViewModelUpdateCoroutine extends SuspendLambda implements SuspendFunction2 {
    public final BaseViewModel viewModel;
    /**
     * Must be an ErrorResult when invokeSuspend runs, because it is cast to that type there; any
     * other CallResult subtype fails with ClassCastException.
     */
    public final CallResult state;

    public ViewModelUpdateCoroutine(CallResult callResult, BaseViewModel viewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
        this.state = callResult;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new ViewModelUpdateCoroutine(this.state, this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        ViewModelUpdateCoroutine viewModelUpdateCoroutine = (ViewModelUpdateCoroutine) create((CoroutineScope) value, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        viewModelUpdateCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineIntrinsics.throwOnFailure(result);
        RemoteMediaClientWrapper client = this.viewModel.client;
        // When the view model has no client, nothing is reported and the coroutine still completes
        // normally.
        if (client != null) {
            ErrorResult errorResult = (ErrorResult) this.state;
            // The error's code and message are wrapped in a FlowCollectorScope and passed with a
            // null first argument to updateState.
            client.updateState(null, new FlowCollectorScope(errorResult.code, errorResult.message));
        }
        return Unit.INSTANCE;
    }
}
