/*
 * Suspension frame for TransformSource.transform. On resume it saves the result, sets the sign bit
 * of labelBits, and re-enters transform with null arguments, so the resumed call works from this
 * frame's state.
 */
package unnamed;

public final class SuspendTransform extends Continuation2 {
    public Throwable exception;
    public UnitValue unitResult;
    public Object savedValue;
    public int labelBits;
    public final TransformSource owner;

    public SuspendTransform(TransformSource owner, Continuation2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.savedValue = obj;
        this.labelBits |= Integer.MIN_VALUE;
        return this.owner.transform(null, null, null, this);
    }
}
