/*
 * View of positions offset up to toIndex of a d1 source, built without copying. get shifts the
 * index by offset, and subList adds the offsets so nested views still read the original source.
 */
package unnamed;

import java.util.List;

public final class SubListWrapper extends g0 implements vu1 {
    public final d1 source;
    public final int offset;
    public final int size;

    public SubListWrapper(d1 source, int offset, int toIndex) {
        super(0);
        this.source = source;
        this.offset = offset;
        yn.p(offset, toIndex, source.b());
        // With offset 2 and toIndex 5, size is 3 and get(0) reads source position 2.
        this.size = toIndex - offset;
    }

    @Override
    public final int b() {
        return this.size;
    }

    @Override
    public final Object get(int i) {
        yn.j(i, this.size);
        return this.source.get(this.offset + i);
    }

    @Override
    public final List subList(int i, int i2) {
        yn.p(i, i2, this.size);
        int i3 = this.offset;
        // Offsets add up: subList(1, 3) of that view reads source positions 3 and 4.
        return new SubListWrapper(this.source, i + i3, i3 + i2);
    }
}
