/*
 * Immutable record tying an nd5 route to an index and a long timestamp.
 */
package unnamed;

public final class TimedIndexEntry {
    public final nd5 route;
    public final int index;
    public final long timestamp;

    public TimedIndexEntry(nd5 route, int index, long timestamp) {
        this.route = route;
        this.index = index;
        this.timestamp = timestamp;
    }
}
