/*
 * Holds the current object of one selection slot together with its source state, observer and
 * state holder, and knows how to release that object: a cancellable segment gets a cancellation
 * call carrying the slot index, any other disposable resource is disposed.
 */
package unnamed;

public final class DisposableSlot {
    public final SelectState source;
    public final Deferred2 observer;
    public final f65 stateHolder;
    public Object current;
    public int index;

    public DisposableSlot(SelectState innerState, Deferred2 observer, f65 stateHolder) {
        RegistrationFunction clearFactory = RegistrationFunction.INSTANCE;
        ResultProcessor clearAction = ResultProcessor.INSTANCE;
        this.source = innerState;
        this.observer = observer;
        this.stateHolder = stateHolder;
        // Index starts at -1 and keeps that value until something assigns the slot a real
        // position.
        this.index = -1;
    }

    public final void disposeCurrent() {
        Object obj = this.current;
        // A null or unrecognised current object is ignored; a CancellableSegment receives the
        // index together with the source's context.
        if (obj instanceof CancellableSegment) {
            ((CancellableSegment) obj).onCancellation(this.index, this.source.context);
        } else {
            DisposableResource resource = obj instanceof DisposableResource ? (DisposableResource) obj : null;
            if (resource != null) {
                resource.dispose();
            }
        }
    }
}
