/*
 * Walks a ReadOnlyList in both directions using a cursor index that sits between elements. next
 * returns the element at the cursor and then moves the cursor up, while previous moves it down and
 * returns the element there. The size is captured once at construction, so hasNext does not see
 * later changes to the list's length. add and set always throw, so the list cannot be changed
 * through this iterator.
 */
package unnamed;

import java.util.ListIterator;
import java.util.NoSuchElementException;

public final class IndexedListIterator extends BaseListIterator implements ListIterator {
    public final int size;
    public int index;
    public final ReadOnlyList list;

    public IndexedListIterator(ReadOnlyList list, int index) {
        super(0);
        int size = list.size();
        // Rejects a start index outside 0..size; starting at size itself gives an iterator that is
        // already at the end.
        ComposeTextKt.checkPositionIndex(index, size);
        this.size = size;
        this.index = index;
        this.list = list;
    }

    public final Object elementAt(int position) {
        return this.list.get(position);
    }

    @Override
    public final boolean hasNext() {
        return this.index < this.size;
    }

    @Override
    public final boolean hasPrevious() {
        return this.index > 0;
    }

    @Override
    public final int nextIndex() {
        return this.index;
    }

    @Override
    public final int previousIndex() {
        return this.index - 1;
    }

    @Override
    public final void add(Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final Object next() {
        if (hasNext()) {
            int current = this.index;
            this.index = current + 1;
            return elementAt(current);
        }
        throw new NoSuchElementException();
    }

    @Override
    public final Object previous() {
        if (hasPrevious()) {
            // Example: from index 2, previous returns element 1 and leaves the index at 1, so a
            // following next returns element 1 again.
            int current = this.index - 1;
            this.index = current;
            return elementAt(current);
        }
        throw new NoSuchElementException();
    }

    @Override
    public final void set(Object obj) {
        throw new UnsupportedOperationException();
    }
}
