/*
 * One-argument function that forwards to a delegate KeySelector and chooses its extra behaviour by
 * kind.
 */
package unnamed;

public final class ComposedFunction extends LambdaBase implements KeySelector {

    public final int kind;

    public final LambdaBase delegate;

    /**
     * The function must also be a LambdaBase, or this cast throws.
     */
    public ComposedFunction(KeySelector function, int i) {
        super(1);
        this.kind = i;
        this.delegate = (LambdaBase) function;
    }

    @Override
    public final Object invoke(Object obj) {
        // Kind 0 takes an IdSet, gets a SnapshotFrame from the delegate, and adds that frame's id
        // to the shared SnapshotRegistry.openIds under its lock before returning the frame. Any
        // other kind first converts a Number argument to a boxed Long.
        int i = this.kind;
        LambdaBase lambdaBase = this.delegate;
        switch (i) {
            case 0:
                IdSet invalid = (IdSet) obj;
                SnapshotFrame snapshot = (SnapshotFrame) ((KeySelector) lambdaBase).invoke(invalid);
                Object lock = SnapshotRegistry.lock;
                synchronized (lock) {
                    SnapshotRegistry.openIds = SnapshotRegistry.openIds.plus(snapshot.getId());
                }
                return snapshot;
            default:
                return ((KeySelector) lambdaBase).invoke(Long.valueOf(((Number) obj).longValue()));
        }
    }
}
