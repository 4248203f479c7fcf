package unnamed;

/** Ranks a track by format support first, then by the lowest bit of its selection flags. */
public final class SelectionRank implements Comparable {

    public final boolean flagged;
    public final boolean highPriority;

    /**
     * reusedFormat is a support value checked by isSupported, not a format.
     */
    public SelectionRank(TrackFormat format, int reusedFormat) {
        this.flagged = (format.selectionFlags & 1) != 0;
        this.highPriority = TrackSelectorSupport.isSupported(reusedFormat, false);
    }

    @Override
    public final int compareTo(Object o) {
        SelectionRank another = (SelectionRank) o;
        // Support decides first; the selection flag only breaks ties.
        return RankChain.START
                .compare(this.highPriority, another.highPriority)
                .compare(this.flagged, another.flagged)
                .result();
    }
}
