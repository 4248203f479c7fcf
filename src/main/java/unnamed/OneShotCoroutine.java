/*
 * Coroutine block that runs a PendingAction once and finishes without suspending. invoke builds a
 * fresh instance through create and runs its body straight away with the unit value.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class OneShotCoroutine extends SuspendBlock implements BinaryFunction {
    public final PendingAction delegate;

    public OneShotCoroutine(PendingAction delegate, Continuation continuation) {
        super(2, continuation);
        this.delegate = delegate;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        OneShotCoroutine created = (OneShotCoroutine) create((ScopeContext) scope, (Continuation) continuation);
        UnitValue unit = UnitValue.INSTANCE;
        created.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object value, Continuation wrapper) {
        return new OneShotCoroutine(this.delegate, wrapper);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // The incoming result goes through ResultUtils.throwOnFailure before the action runs.
        ResultUtils.throwOnFailure(result);
        this.delegate.run();
        return UnitValue.INSTANCE;
    }
}
