/*
 * Keeps a sliding window of weighted float samples, capped at maxWeight in total, and answers a
 * weighted median over them. The samples list is sorted lazily: with indexComparator before adding
 * and with valueComparator before a median query. sortMode records which order the list is in, so
 * repeated calls of the same kind skip the sort. Samples removed from the window are recycled
 * through a five-slot pool that addSample draws from.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;

public final class SlidingPercentile
{
    public static final SwitchComparator indexComparator;
    public int nextIndex;
    public int totalWeight;
    public final int maxWeight;
    public final ArrayList samples;
    public int poolSize;
    public int sortMode;
    public final static SwitchComparator valueComparator;
    public final WeightedSample[] pool;
    
    public SlidingPercentile(final int maxWeight) {
        super();
        this.maxWeight = maxWeight;
        this.pool = new WeightedSample[5];
        this.samples = new ArrayList();
        // -1 matches neither 0 nor 1, so the first call of either kind sorts.
        this.sortMode = -1;
    }
    
    static {
        valueComparator = new SwitchComparator(16);
        indexComparator = new SwitchComparator(17);
    }
    
    public final void addSample(final int weight, final float value) {
        final int sortMode = this.sortMode;
        final ArrayList samples = this.samples;
        if (sortMode != 1) {
            Collections.sort(samples, SlidingPercentile.indexComparator);
            this.sortMode = 1;
        }
        // Reuse a pooled sample when one is available.
        WeightedSample sample;
        if (this.poolSize > 0) {
            final WeightedSample[] pool = this.pool;
            final int poolSize = this.poolSize - 1;
            this.poolSize = poolSize;
            sample = pool[poolSize];
        }
        else {
            sample = new WeightedSample();
        }
        // Each sample gets the next index in arrival order. The eviction below removes from
        // position 0 of the list sorted by indexComparator.
        sample.index = this.nextIndex++;
        sample.weight = weight;
        sample.value = value;
        samples.add(sample);
        this.totalWeight += weight;
        // Drop or shrink the oldest samples until the total weight fits again.
        while (true) {
            final int totalWeight = this.totalWeight;
            final int maxWeight = this.maxWeight;
            if (totalWeight <= maxWeight) {
                break;
            }
            // Example: maxWeight is 10, the total is 13 after adding, and the oldest weight is 2.
            // The oldest is removed, giving a total of 11. Then the new oldest, with weight 4, is
            // cut to 3, and the total becomes 10.
            final int excess = totalWeight - maxWeight;
            final WeightedSample oldest = (WeightedSample)samples.get(0);
            final int oldestWeight = oldest.weight;
            if (oldestWeight <= excess) {
                this.totalWeight -= oldestWeight;
                final WeightedSample remove = (WeightedSample)samples.remove(0);
                final int freeSlot = this.poolSize;
                // Once the pool holds five samples, further removed ones are simply dropped.
                if (freeSlot < 5) {
                    this.poolSize = freeSlot + 1;
                    this.pool[freeSlot] = remove;
                }
            }
            else {
                // Trimming only part of the oldest weight brings the total to exactly maxWeight,
                // which ends the loop.
                oldest.weight = oldestWeight - excess;
                this.totalWeight -= excess;
            }
        }
    }
    
    public final float getMedian() {
        final int sortMode = this.sortMode;
        final ArrayList samples = this.samples;
        if (sortMode != 0) {
            Collections.sort(samples, SlidingPercentile.valueComparator);
            this.sortMode = 0;
        }
        // The first sample, in value order, whose running weight reaches half the total
        // gives the result. Example: weights 2, 3 and 5 give a half of 5, reached at the second
        // sample.
        final float half = 0.5f * this.totalWeight;
        int cumulativeWeight = 0;
        for (int i = 0; i < samples.size(); ++i) {
            final WeightedSample sample = (WeightedSample)samples.get(i);
            cumulativeWeight += sample.weight;
            if (cumulativeWeight >= half) {
                return sample.value;
            }
        }
        // An empty window reaches this point and yields NaN.
        float value;
        if (samples.isEmpty()) {
            value = Float.NaN;
        }
        else {
            value = ((WeightedSample)ListUtils.getFromEnd(1, samples)).value;
        }
        return value;
    }
}
