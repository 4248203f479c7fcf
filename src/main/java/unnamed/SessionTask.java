/*
 * Runnable that, when run, posts a delivery with the stored mode and time range to its owner's
 * scheduler. The head of the scheduler's pending tasks, or null when none are waiting, is prepared
 * into the entry that carries both the post and the delivery.
 */
package unnamed;

public final class SessionTask implements Runnable {

    public final HandlerHolder owner;
    public final int mode;
    public final long startMs;
    public final long endMs;

    public SessionTask(HandlerHolder owner, int mode, long startMs, long endMs) {
        this.owner = owner;
        this.mode = mode;
        this.startMs = startMs;
        this.endMs = endMs;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Scheduler scheduler = owner.target;
        LayoutLibraryBinding pending = scheduler.pending;
        TaskEntry entry = scheduler.prepare(((TaskList) pending.tasks).isEmpty() ? null : (Task) ComposeSurfaceKt.first((TaskList) pending.tasks));
        scheduler.post(entry, 1006, new Delivery(entry, mode, startMs, endMs));
    }
}
