/*
 * Wraps a measured layout result for a lazy list and adds list data around it. Size, alignment
 * lines, ruler scope and child placement all come from the wrapped measurable, and packedSize
 * folds width and height into one long. copyWithOffset tries to shift the laid-out items by a
 * pixel delta without measuring again. It returns a shifted copy, or null when the shift cannot be
 * applied that way.
 */
package unnamed;

import java.util.Collection;
import java.util.List;
import java.util.Map;

public final class MeasuredLazyItem implements LayoutResult {
    public final LazyItemInfo itemData;
    public final int index;
    public final boolean reverseLayout;
    public final float spacing;
    public final LayoutResult measurable;
    public final float crossAxisSpacing;
    public final boolean isVertical;
    public final ScopeContext alignment;
    public final ArrangementSpec arrangement;
    public final long offset;
    public final Object placeables;
    /**
     * copyWithOffset uses this as the bound compared against the first entry's offset.
     */
    public final int size;
    /**
     * copyWithOffset uses this as the bound compared against the last entry's offset.
     */
    public final int crossAxisSize;
    public final int isEmpty;
    public final DirectionSpec layoutDirection;
    public final int placeableOffsets;
    public final int placementSize;

    public MeasuredLazyItem(LazyItemInfo itemData, int index, boolean reverseLayout, float spacing, LayoutResult measurable, float crossAxisSpacing, boolean isVertical, ScopeContext alignment, ArrangementSpec arrangement, long offset, List placeables, int size, int crossAxisSize, int isEmpty, DirectionSpec layoutDirection, int placeableOffsets, int placementSize) {
        this.itemData = itemData;
        this.index = index;
        this.reverseLayout = reverseLayout;
        this.spacing = spacing;
        this.measurable = measurable;
        this.crossAxisSpacing = crossAxisSpacing;
        this.isVertical = isVertical;
        this.alignment = alignment;
        this.arrangement = arrangement;
        this.offset = offset;
        this.placeables = placeables;
        this.size = size;
        this.crossAxisSize = crossAxisSize;
        this.isEmpty = isEmpty;
        this.layoutDirection = layoutDirection;
        this.placeableOffsets = placeableOffsets;
        this.placementSize = placementSize;
    }

    @Override
    public final Map getAlignmentLines() {
        return measurable.getAlignmentLines();
    }

    @Override
    public final void placeChildren() {
        measurable.placeChildren();
    }

    @Override
    public final KeySelector getRulerScope() {
        return measurable.getRulerScope();
    }

    /**
     * Returns null in any of these cases: isVertical is true, placeables is empty, itemData is
     * null, index - delta falls outside 0 to itemData.size - 1, or the first or last entry is
     * nonScrollable.
     */
    public final MeasuredLazyItem copyWithOffset(int delta, boolean releaseSlots) {
        if (!this.isVertical) {
            List<LazyItemInfo> placeables = (List<LazyItemInfo>) this.placeables;
            if (!placeables.isEmpty()) {
                LazyItemInfo itemData = this.itemData;
                if (itemData != null) {
                    int itemSize = itemData.size;
                    int newIndex = index - delta;
                    if (newIndex >= 0 && newIndex < itemSize) {
                        LazyItemInfo first = (LazyItemInfo) ListUtilsKt.firstItem(placeables);
                        LazyItemInfo last = (LazyItemInfo) ListUtilsKt.lastItem(placeables);
                        if (!first.nonScrollable && !last.nonScrollable) {
                            int crossAxisSize = this.crossAxisSize;
                            int size = this.size;
                            // Rejects deltas that reach the edge. For delta >= 0: size 100,
                            // first.offset 20, crossAxisSize 300 and last.offset 250 give min(80,
                            // 50) = 50, so delta 50 returns null and delta 40 proceeds. For a
                            // negative delta, the overhang past the end must exceed -delta; for
                            // the first entry that overhang is first.offset + first.size - size.
                            if (delta >= 0 ? Math.min(size - first.offset, crossAxisSize - last.offset) <= delta : Math.min(first.offset + first.size - size, last.offset + last.size - crossAxisSize) <= -delta) {
                                return null;
                            }
                            int count = ((Collection) placeables).size();
                            boolean changed = false;
                            // Entries are changed in place, and the same list goes into the copy,
                            // so this instance sees the shifted offsets too. NonScrollable entries
                            // keep their positions.
                            for (int i2 = 0; i2 < count; i2++) {
                                LazyItemInfo entry = (LazyItemInfo) ((List) placeables).get(i2);
                                entry.getClass();
                                int[] offsets = entry.placeableOffsets;
                                if (!entry.nonScrollable) {
                                    entry.offset += delta;
                                    int length = offsets.length;
                                    int k = 0;
                                    // only the odd entries hold main-axis positions
                                    while (k < length) {
                                        // With delta 10, offsets {0, 5, 8, 12} become {0, 15, 8,
                                        // 22}.
                                        offsets[k] = (k & 1) == 0 ? offsets[k] : offsets[k] + delta;
                                        k++;
                                    }
                                    // This inner loop runs only when releaseSlots is true, once
                                    // per placeable of the entry.
                                    if (releaseSlots) {
                                        int size1 = entry.placeables.size();
                                        for (int j2 = 0; j2 < size1; j2++) {
                                            CommonUtils.checkValue(entry.animator.a.g(entry.key));
                                        }
                                    }
                                }
                            }
                            // Precedence reads this as (reverseLayout || delta > 0) ? true :
                            // changed. Since changed is false, the copy is reversed when the
                            // original was or when delta is positive.
                            boolean newReverse = reverseLayout || delta > 0 ? true : changed;
                            int placeableOffsets = this.placeableOffsets;
                            int placementSize = this.placementSize;
                            // The copy takes newIndex as its index and delta in the spacing slot.
                            // Every other field is carried over unchanged.
                            MeasuredLazyItem copy = new MeasuredLazyItem(this.itemData, newIndex, newReverse, delta, measurable, crossAxisSpacing, this.isVertical, alignment, arrangement, offset, (List) placeables, this.size, this.crossAxisSize, isEmpty, layoutDirection, placeableOffsets, placementSize);
                            return copy;
                        }
                    }
                }
            }
        }
        return null;
    }

    // width in the high 32 bits, height in the low 32 bits
    public final long packedSize() {
        LayoutResult measurable = this.measurable;
        // Masking the height stops a negative int from sign-extending into the width bits. Width
        // 1080 and height 1920 give (1080L << 32) | 1920.
        return (long) measurable.getWidth() << 32 | ((long) measurable.getHeight() & 0xFFFFFFFFL);
    }

    @Override
    public final int getHeight() {
        return measurable.getHeight();
    }

    @Override
    public final int getWidth() {
        return measurable.getWidth();
    }
}
