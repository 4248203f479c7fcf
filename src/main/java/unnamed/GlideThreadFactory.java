/*
 * Creates named worker threads for Glide: each runnable is wrapped in a kind-8 TaskRunnable that
 * also holds this factory, then run on a new WorkerThread. Names follow "glide-" plus the given
 * name plus "-thread-" plus a counter, so a name of "source" gives glide-source-thread-0, then
 * glide-source-thread-1.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class GlideThreadFactory implements ThreadFactory {
    public final ThreadCreator delegate;
    public final boolean daemon;
    public final String threadName;
    public final ThreadErrorPolicy scheduler;
    public final AtomicInteger threadCounter;

    public GlideThreadFactory(ThreadCreator threadCreator, String str, boolean z) {
        ThreadErrorPolicy errorPolicy = ThreadErrorPolicy.DEFAULT;
        this.threadCounter = new AtomicInteger();
        this.delegate = threadCreator;
        this.threadName = str;
        this.scheduler = errorPolicy;
        this.daemon = z;
    }

    @Override // java.util.concurrent.ThreadFactory
    public final Thread newThread(Runnable runnable) {
        TaskRunnable task = new TaskRunnable(8, this, runnable);
        // The creator is only null-checked here and is not otherwise used to build the thread.
        this.delegate.getClass();
        WorkerThread workerThread = new WorkerThread(task);
        // getAndIncrement hands each thread a distinct number even when threads are created
        // concurrently.
        workerThread.setName("glide-" + this.threadName + "-thread-" + this.threadCounter.getAndIncrement());
        return workerThread;
    }
}
