/*
 * Keeps per-table observer counts in the database's invalidation tracker and streams invalidations
 * for those tables to a collector. run raises each count under the tracker lock. If any count left
 * zero, it syncs on the database's context, then collects invalidations. Only a throw from
 * collection calls release, which undoes the counts.
 */
package unnamed

import java.util.concurrent.locks.ReentrantLock

class TableRefCounter(
    private val database: Database,
    private val indices: IntArray,
    private val tables: Array<String>
) {
    suspend fun run(collector: ValueCollector) {
        val tracker = database.invalidationTracker
        val lock = tracker.lock as ReentrantLock
        var changed = false
        lock.lock()
        try {
            val counts = tracker.counts as LongArray
            for (index in indices) {
                // The post-increment compares the old value, so a count of 0 becomes 1 and marks
                // the tracker pending.
                if (counts[index]++ == 0L) {
                    changed = true
                    tracker.pending = true
                }
            }
        } finally {
            lock.unlock()
        }
        // A table that just became observed needs a sync first
        if (changed) {
            val context = acquireContext(database.owner, false)
            switchContext(context, TableSyncBlock(database, null))
        }
        try {
            val ref = Output()
            database.invalidations.collectInto(InvalidationCollector(ref, collector, tables, indices))
        } catch (e: Throwable) {
            release()
            throw e
        }
    }

    private fun release() {
        val tracker = database.invalidationTracker
        val lock = tracker.lock as ReentrantLock
        lock.lock()
        try {
            val counts = tracker.counts as LongArray
            for (index in indices) {
                // A count dropping from 1 to 0 means the table lost its last observer, so the
                // tracker is marked pending again.
                if (counts[index]-- == 1L) {
                    tracker.pending = true
                }
            }
        } finally {
            lock.unlock()
        }
    }
}
