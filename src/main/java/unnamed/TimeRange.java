/*
 * Mutable pair of long start and end values, both starting at 0.
 */
package unnamed;

public final class TimeRange {
    public long start;
    public long end;
}
