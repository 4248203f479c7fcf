/*
 * Read-only iterator over either an IndexedSet, read through valueAt, or an IndexedSequence, read
 * through elementAt. It steps an index from 0 up to a size captured at construction, so elements
 * added or removed afterwards are not reflected in the iteration.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class IndexedCollectionIterator implements Iterator {

    /**
     * Set by the constructor that was used: 0 for an IndexedSet, 1 for an IndexedSequence. next
     * casts the collection according to this value.
     */
    public final int kind;

    public final Object collection;

    public int index;

    public final int size;

    public IndexedCollectionIterator(IndexedSet set) {
        this.kind = 0;
        this.collection = set;
        this.index = 0;
        this.size = set.size();
    }

    @Override
    public final boolean hasNext() {
        switch (this.kind) {
            case 0:
                return this.index < this.size;
            default:
                return this.index < this.size;
        }
    }

    @Override
    public final Object next() {
        switch (this.kind) {
            case 0:
                int i = this.index;
                if (i < this.size) {
                    // Example: with size 2, next returns positions 0 and 1, and a third call
                    // throws NoSuchElementException.
                    this.index = i + 1;
                    return ((IndexedSet) this.collection).valueAt(i);
                }
                throw new NoSuchElementException();
            default:
                int i2 = this.index;
                if (i2 < this.size) {
                    this.index = i2 + 1;
                    return ((IndexedSequence) this.collection).elementAt(i2);
                }
                throw new NoSuchElementException();
        }
    }

    @Override
    public final void remove() {
        // Removal is unsupported for both kinds.
        switch (this.kind) {
            case 0:
                throw new UnsupportedOperationException();
            default:
                throw new UnsupportedOperationException();
        }
    }

    public IndexedCollectionIterator(IndexedSequence sequence) {
        this.kind = 1;
        this.collection = sequence;
        this.index = 0;
        this.size = sequence.length();
    }
}
