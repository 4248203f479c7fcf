/*
 * Wraps a Comparator as a serializable ordering whose comparisons, equality, hash and text all
 * come from that comparator.
 */
package unnamed;

import java.io.Serializable;
import java.util.Comparator;

public final class ComparatorOrdering extends OrderingBase implements Serializable {
    private static final long serialVersionUID = 0;
    public final Comparator comparator;

    public ComparatorOrdering(Comparator comparator) {
        super(0);
        this.comparator = comparator;
    }

    @Override
    public final int compare(Object a, Object b) {
        // Sign and magnitude come straight from the wrapped comparator.
        return this.comparator.compare(a, b);
    }

    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        // Two orderings are equal only when their wrapped comparators are equal, which keeps
        // hashCode below consistent with equals.
        if (object instanceof ComparatorOrdering) {
            ComparatorOrdering ext = (ComparatorOrdering) object;
            return this.comparator.equals(ext.comparator);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.comparator.hashCode();
    }

    @Override
    public final String toString() {
        return this.comparator.toString();
    }
}
