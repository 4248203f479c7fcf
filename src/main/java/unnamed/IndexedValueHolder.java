/*
 * Pairs an int index with a value that may be null, as an immutable object that equals another
 * only when both index and value match.
 */
package unnamed;

public final class IndexedValueHolder {
    public final int index;
    public final Object value;

    public IndexedValueHolder(int index, Object value) {
        this.index = index;
        this.value = value;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof IndexedValueHolder)) {
            return false;
        }
        IndexedValueHolder indexedValueHolder = (IndexedValueHolder) obj;
        if (this.index != indexedValueHolder.index || !Intrinsics.areEqual(this.value, indexedValueHolder.value)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Computes 31 * index + the value's hash, with a null value counting as 0; for index 2 and
        // a value hashing to 5, the result is 67.
        int hashCode = Integer.hashCode(this.index) * 31;
        Object obj = this.value;
        if (obj == null) {
            return hashCode;
        }
        return hashCode + obj.hashCode();
    }

    @Override
    public final String toString() {
        return "IndexedValue(index=" + this.index + ", value=" + this.value + ')';
    }
}
