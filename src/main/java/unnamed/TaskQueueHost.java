/*
 * Groups a HostOwner, a db store and a HostListener with two PendingQueues, pending and active,
 * that are created fresh for each host.
 */
package unnamed;

import java.util.ArrayList;

public final class TaskQueueHost {
    /**
     * No constructor sets closed, so every host starts with it false.
     */
    public boolean closed;
    public final PendingQueue pending;
    public final db store;
    public final HostListener listener;
    public final HostOwner owner;
    public final PendingQueue active;

    public TaskQueueHost(HostOwner owner, db store, AtomicQueue atomicQueue, HostListener listener) {
        this.owner = owner;
        this.store = store;
        this.listener = listener;
        int mode = QueueDefaults.MODE;
        this.pending = new PendingQueue();
        this.active = new PendingQueue();
        new ArrayList();
        new ArrayList();
        new ArrayList();
        new ArrayList();
    }
}
