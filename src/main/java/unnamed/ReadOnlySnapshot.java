/*
 * A snapshot that only reads state: it reports reads to an observer, rejects writes, and keeps the
 * snapshot it came from entered until apply.
 */
package unnamed;

public final class ReadOnlySnapshot extends StateSnapshot {
    public final SnapshotReadObserver readObserver;
    public final StateSnapshot previous;

    /**
     * Entering previous here is what apply later balances with leave. withReadObserver builds
     * another instance, which enters previous again.
     */
    public ReadOnlySnapshot(long id, InvalidSnapshotSet invalid, SnapshotReadObserver readObserver, StateSnapshot previous) {
        super(id, invalid);
        this.readObserver = readObserver;
        this.previous = previous;
        previous.enter();
    }

    /**
     * Runs only once, guarded by applied. validate is called only when this id differs from
     * previous's id; then previous is left and pinned data is released under the global lock.
     */
    @Override
    public final void apply() {
        StateSnapshot snapshot = previous;
        if (!applied) {
            if (id != snapshot.getId()) {
                validate();
            }
            snapshot.leave();
            applied = true;
            synchronized (SnapshotGlobals.lock) {
                releasePinned();
            }
        }
    }

    @Override
    public final void enter() {
        RuntimeUtils.reportInvariant();
    }

    @Override
    public final void leave() {
        RuntimeUtils.reportInvariant();
    }

    @Override
    public final void onObjectsInitialized() {
    }

    @Override
    public final SnapshotReadObserver getReadObserver() {
        return readObserver;
    }

    @Override
    public final SnapshotReadObserver getWriteObserver() {
        return null;
    }

    @Override
    public final boolean isReadOnly() {
        return true;
    }

    /**
     * Any attempt to modify state throws, whatever the state object.
     */
    @Override
    public final void recordModified(TrackedState state) {
        SnapshotKey snapshotKey = SnapshotGlobals.snapshotKey;

        throw new IllegalStateException("Cannot modify a state object in a read-only snapshot");
    }

    /**
     * The new snapshot keeps the same id, invalid set and previous, and merges the new observer
     * with the current one.
     */
    @Override
    public final StateSnapshot withReadObserver(SnapshotReadObserver readObserver) {
        return new ReadOnlySnapshot(id, invalid, SnapshotGlobals.mergeReadObserver(readObserver, this.readObserver, true), previous);
    }
}
