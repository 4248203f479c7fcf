/*
 * Lazy holder that runs its initializer once under a lock, using s56.q as the not-yet-set marker.
 */
package unnamed;

import java.io.Serializable;

public final class SynchronizedLazy implements x52, Serializable {
    public volatile Object cachedValue;
    public qi1 initializer;
    public final Object lock;

    public SynchronizedLazy(qi1 initializer) {
        my1.q(initializer, "initializer");
        this.initializer = initializer;
        this.cachedValue = s56.q;
        this.lock = this;
    }

    private final Object writeReplace() {
        return new dw1(getValue());
    }

    @Override
    public final Object getValue() {
        // The volatile read is the fast path; the lock is taken only while the marker is still
        // stored, and the second read inside it stops two threads from both initializing. If
        // producer.b() throws, the marker and initializer stay, so a later call retries.
        Object value = this.cachedValue;
        s56 sentinel = s56.q;
        if (value != sentinel) {
            return value;
        }

        Object result;
        synchronized (this.lock) {
            result = this.cachedValue;
            if (result == sentinel) {
                qi1 producer = this.initializer;
                my1.n(producer);
                result = producer.b();
                this.cachedValue = result;
                // Dropping the initializer after success releases whatever it captured.
                this.initializer = null;
            }
        }
        return result;
    }

    @Override
    public final String toString() {
        // Does not force initialization; before the first getValue it prints a fixed message.
        return this.cachedValue != s56.q ? String.valueOf(getValue()) : "Lazy value not initialized yet.";
    }
}
