/*
 * Immutable index range over a RangeSource; the constructor requires a non-negative start and a
 * positive size.
 */
package unnamed;

public final class IndexRange {

    public final int startIndex;

    public final int size;

    public final RangeSource source;

    public IndexRange(int startIndex, int size, RangeSource source) {
        this.source = source;
        this.startIndex = startIndex;
        this.size = size;
        // The checks run after the fields are set. Example: (0, 0) passes the start check but
        // reaches the size failure.
        if (startIndex < 0) {
            Requirements.fail("startIndex should be >= 0");
        }
        if (size > 0) {
            return;
        }
        Requirements.fail("size should be > 0");
    }
}
