/*
 * Holds one mutable int count with value equality: equals, hashCode and toString depend only on
 * count.
 */
package unnamed;

public final class DeltaCounter {

    /**
     * Public and mutable, so the hash changes whenever count changes, even while the object sits
     * in a hashed collection.
     */
    public int count;

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DeltaCounter)) {
            return false;
        }

        DeltaCounter counter = (DeltaCounter) other;
        return count == counter.count;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(count);
    }

    @Override
    public final String toString() {
        return CommonUtils.finish(new StringBuilder("DeltaCounter(count="), count, ')');
    }
}
