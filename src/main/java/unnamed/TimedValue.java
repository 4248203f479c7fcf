/*
 * Immutable pair of a millisecond timestamp and an int index, both set once in the constructor.
 */
package unnamed;

public final class TimedValue {

    public final int index;

    public final long timeMillis;

    /**
     * Takes the time first and the index second, the reverse of the field order.
     */
    public TimedValue(long timeMillis, int index) {
        this.index = index;
        this.timeMillis = timeMillis;
    }
}
