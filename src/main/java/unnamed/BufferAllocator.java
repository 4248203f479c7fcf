/*
 * Tracks a pool of up to 100 chunk slots of 65536 bytes and shrinks it when the target buffer size
 * drops; both methods are synchronized on the instance.
 */
package unnamed;

import java.util.Arrays;

public final class BufferAllocator {
    public final boolean cacheEnabled = true;
    public final int allocationSize;

    public int availableCount;
    public BufferChunk[] allocations;
    public int targetBufferBytes;
    public int reservedCount;

    public BufferAllocator() {
        this.allocationSize = 65536;
        this.availableCount = 0;
        this.allocations = new BufferChunk[100];
    }

    public final synchronized void setTargetBufferSize(final int targetBufferBytes) {
        // Raising or keeping the target only records it; a trim runs only when the new target is
        // smaller.
        final boolean shouldTrim = targetBufferBytes < this.targetBufferBytes;
        this.targetBufferBytes = targetBufferBytes;
        if (shouldTrim) {
            this.trim();
        }
    }

    public final synchronized void trim() {
        // The kept count is ceilDiv(target, allocationSize) minus reservedCount, never below 0.
        // When that is not smaller than availableCount, nothing changes.
        final int max = Math.max(0, BuildInfo2.ceilDiv(this.targetBufferBytes, this.allocationSize) - this.reservedCount);
        final int availableCount = this.availableCount;
        if (max >= availableCount) {
            return;
        }
        // Slots from the kept count up to the old availableCount are cleared, so the array no
        // longer references those chunks.
        Arrays.fill(this.allocations, max, availableCount, null);
        this.availableCount = max;
    }
}
