/*
 * Adapts a MutableState into a CoroutineScope. Reads and writes of the value go straight to the
 * wrapped state, and the coroutine context is the one given at construction.
 */
package unnamed;

public final class StateContextWrapper implements MutableState, CoroutineScope {
    public final ExecutionContext context;
    public final MutableState state;

    public StateContextWrapper(MutableState mutableState, ExecutionContext context) {
        this.context = context;
        this.state = mutableState;
    }

    @Override
    public final ExecutionContext getCoroutineContext() {
        return this.context;
    }

    @Override
    public final Object getValue() {
        return this.state.getValue();
    }

    @Override
    public final void setValue(Object obj) {
        this.state.setValue(obj);
    }
}
