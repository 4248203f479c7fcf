/*
 * Runnable that carries a c86 future for display and can record an owning thread through the
 * synchronizer it extends.
 */
package unnamed;

import java.util.concurrent.locks.AbstractOwnableSynchronizer;

public final class ThreadOwnerRunnable extends AbstractOwnableSynchronizer implements Runnable {
    public final c86 future;

    public ThreadOwnerRunnable(c86 future) {
        this.future = future;
    }

    /**
     * Exposes the protected setExclusiveOwnerThread to outside callers; passing null clears the
     * owner.
     */
    public static void setOwnerThread(ThreadOwnerRunnable runnable, Thread thread) {
        runnable.setExclusiveOwnerThread(thread);
    }

    @Override
    public final void run() {
    }

    @Override
    public final String toString() {
        return this.future.toString();
    }
}
