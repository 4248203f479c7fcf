/*
 * Builds one TrackCandidate per track of a TrackGroupInfo and returns them as a FrozenList. All
 * candidates share the same sink config and enabled flag. Each create call also gives them one
 * shared AudioPassthroughPredicate made from sourceProvider.
 */
package unnamed;

import java.util.Arrays;

public final class SampleStreamFactory implements CandidateFactory {
    public final StreamSource sourceProvider;
    public final SinkConfig sinkFactory;
    public final boolean enabled;

    public SampleStreamFactory(final StreamSource sourceProvider, final SinkConfig sinkFactory, final boolean enabled) {
        this.sourceProvider = sourceProvider;
        this.sinkFactory = sinkFactory;
        this.enabled = enabled;
    }

    @Override
    public final MetadataHolder create(final int n, final TrackGroupInfo group, final int[] array) {
        final StreamSource sourceProvider = this.sourceProvider;
        final AudioPassthroughPredicate audioPassthroughPredicate = new AudioPassthroughPredicate(sourceProvider);
        final ListCursor emptyCursor = FrozenList.emptyCursor;
        CollectionChecks.checkNonNegative(4, "initialCapacity");
        Object[] items = new Object[4];
        int n2 = 0;
        int count = 0;
        // array needs at least group.size entries, and track i receives array[i]. For example, a
        // group of size 3 with array {4, 4, 0} gives three candidates with those values in order.
        while (n2 < group.size) {
            final int n3 = array[n2];
            final SinkConfig sinkFactory = this.sinkFactory;
            final boolean enabled = this.enabled;
            final TrackCandidate candidate = new TrackCandidate(n, group, n2, sinkFactory, n3, enabled, audioPassthroughPredicate);
            final int newCount = count + 1;
            // The buffer starts at 4 slots and grows through CapacityPolicy.expandedCapacity when
            // the fifth candidate arrives.
            if (items.length < newCount) {
                items = Arrays.copyOf(items, CapacityPolicy.expandedCapacity(items.length, newCount));
            }
            items[count] = candidate;

            ++n2;
            count = newCount;
        }
        // count equals group.size, so an empty group yields an empty list.
        return FrozenList.fromArray(count, items);
    }
}
