/*
 * Keeps one TrackEntry per distinct playback stream, keyed by strings from a shared NonceSupplier,
 * and tracks which key is current. obtainEntry is the single lookup: it matches existing entries
 * by window, sequence number and ad position, or else creates and stores a new entry.
 * onTimelineChanged and applyUpdate feed each TimelineUpdate through it, set currentKey, mark
 * entries notified and finalized at most once, and start a listener session for non-ad content.
 * keyFor and applyUpdate synchronize on the tracker, and both shown getPeriod calls reuse digester
 * as scratch.
 */
package unnamed;

import java.util.Collection;
import java.util.HashMap;
import java.util.Random;

public final class StreamStateTracker {
    public final ElapsedTimer timer = new ElapsedTimer();
    public final Digester digester = new Digester();
    public final HashMap entries = new HashMap();
    public Timeline timeline = Timeline.EMPTY;
    /**
     * Static, so keys come from one supplier shared by every tracker instance.
     */
    public static final NonceSupplier keyFactory = new NonceSupplier();
    public static final Random random = new Random();
    public StreamListener listener;
    public String currentKey;

    // Finds the best entry for the window and period, creating a new one when none matches.
    public final TrackEntry obtainEntry(int windowIndex, EventTime mediaPeriodId) {
        TrackEntry bestEntry = null;
        // Starts at Long.MAX_VALUE so the first matching entry always wins; smaller timestamps
        // replace it later.
        long bestEventTimeUs = Long.MAX_VALUE;

        for (TrackEntry entry : (Collection<TrackEntry>) entries.values()) {
            long entryMediaTimeUs = entry.timestamp;
            Bounds mediaPeriodId2 = entry.bounds;

            // An entry still without a timestamp (-1) on the same window adopts the period's
            // sequence number here, before matching, so the non-ad check below then succeeds for
            // it.
            if (entryMediaTimeUs == -1L && windowIndex == entry.index && mediaPeriodId != null) {
                entry.timestamp = mediaPeriodId.sequenceNumber;
            }

            if (mediaPeriodId == null) {
                if (windowIndex != entry.index) {
                    continue;
                }
            } else {
                long sequenceNumber = mediaPeriodId.sequenceNumber;
                // Without stored bounds, an entry matches only a non-ad period carrying its
                // timestamp; with bounds, the sequence number, ad group and ad index must all
                // agree.
                if (mediaPeriodId2 == null
                        ? mediaPeriodId.isAd() || sequenceNumber != entry.timestamp
                        : sequenceNumber != mediaPeriodId2.sequenceNumber
                                || mediaPeriodId.adGroup != mediaPeriodId2.adGroup
                                || mediaPeriodId.adIndex != mediaPeriodId2.adIndex) {
                    continue;
                }
            }

            long timestamp = entry.timestamp;
            // Keeps the smallest timestamp: an entry at -1 always replaces the current best, and
            // on a tie the later entry wins only if both it and the best have bounds.
            if (timestamp != -1L && timestamp >= bestEventTimeUs) {
                if (timestamp == bestEventTimeUs) {
                    int i = BuildInfo2.SDK_INT;

                    if (bestEntry.bounds != null && mediaPeriodId2 != null) {
                        bestEntry = entry;
                    }
                }
                continue;
            }

            bestEntry = entry;
            bestEventTimeUs = timestamp;
        }

        if (bestEntry == null) {
            // No match: a fresh key from keyFactory indexes the new entry in entries.
            String nextKey = (String) keyFactory.get();
            bestEntry = new TrackEntry(this, nextKey, windowIndex, mediaPeriodId);
            entries.put(nextKey, bestEntry);
        }

        return bestEntry;
    }

    public final synchronized String keyFor(Timeline timeline, EventTime mediaPeriodId) {
        // The lookup uses the period's windowIndex, read through digester, instead of the one on
        // mediaPeriodId.
        return this.obtainEntry(
                timeline.getPeriod(mediaPeriodId.windowIndex, digester).windowIndex,
                mediaPeriodId)
                .key;
    }

    public final void onTimelineChanged(TimelineUpdate position) {
        Timeline timeline = position.timeline;
        int windowIndex = position.windowIndex;
        EventTime eventTime = position.eventTime;

        if (timeline.isEmpty()) {
            // An empty timeline clears currentKey without touching entries.
            this.currentKey = null;
        } else {
            // The previous current entry is captured before currentKey moves, so the ad check
            // below compares against it.
            TrackEntry trackEntry = (TrackEntry) entries.get(currentKey);
            TrackEntry obtainEntry = obtainEntry(windowIndex, eventTime);
            currentKey = obtainEntry.key;

            applyUpdate(position);

            if (eventTime != null) {
                long trackTimeUs = eventTime.sequenceNumber;

                if (eventTime.isAd()) {
                    if (trackEntry != null && trackEntry.timestamp == trackTimeUs) {
                        Bounds trackMediaPeriodId = trackEntry.bounds;
                        if (trackMediaPeriodId != null
                                && trackMediaPeriodId.adGroup == eventTime.adGroup
                                && trackMediaPeriodId.adIndex == eventTime.adIndex) {
                            // The same ad as the previous current entry produces no further work.
                            return;
                        }
                    }

                    // Ensures an entry exists for a two-argument EventTime built from the ad's
                    // sequence number and window index.
                    obtainEntry(windowIndex, new EventTime(trackTimeUs, eventTime.windowIndex));

                    listener.getClass();
                }
            }
        }
    }

    public final synchronized void applyUpdate(TimelineUpdate position) {
        StreamListener listener2;

        // Throws NullPointerException when no listener is set, even for an empty timeline.
        listener.getClass();

        if (position.timeline.isEmpty()) {
            return;
        }

        TrackEntry currentHandle = (TrackEntry) entries.get(currentKey);
        EventTime eventTime = position.eventTime;

        if (eventTime != null && currentHandle != null) {
            // Updates older than the current entry are skipped: an untimed current entry accepts
            // only its own window, and a timed one rejects lower sequence numbers.
            if (currentHandle.timestamp == -1L) {
                if (currentHandle.index != position.windowIndex) {
                    return;
                }
            } else if (eventTime.sequenceNumber < currentHandle.timestamp) {
                return;
            }
        }

        TrackEntry obtainEntry = obtainEntry(position.windowIndex, position.eventTime);

        if (currentKey == null) {
            currentKey = obtainEntry.key;
        }

        EventTime eventTime2 = position.eventTime;
        if (eventTime2 != null && eventTime2.isAd()) {
            EventTime eventTime3 = position.eventTime;

            // Built without the ad index, from the window, sequence number and ad group.
            EventTime eventTime4 = new EventTime(
                            eventTime3.windowIndex,
                            eventTime3.sequenceNumber,
                            eventTime3.adGroup);

            TrackEntry obtainEntry2 = obtainEntry(position.windowIndex, eventTime4);

            if (!obtainEntry2.notified) {
                obtainEntry2.notified = true;

                Timeline timeline = position.timeline;
                EventTime eventTime5 = position.eventTime;
                timeline.getPeriod(
                                eventTime5.windowIndex,
                                digester);

                Math.max(0L, BuildInfo2.toMillis(digester.getGroupTimeUs(eventTime5.adGroup)) + BuildInfo2.toMillis(digester.offset));
                listener.getClass();
            }
        }

        if (!obtainEntry.notified) {
            obtainEntry.notified = true;
            listener.getClass();
        }

        // Only the current entry is finalized, and only once; a new listener session with a fresh
        // token starts only when the update is not an ad.
        if (obtainEntry.key.equals(currentKey) && !obtainEntry.finalized) {
            obtainEntry.finalized = true;

            listener2 = listener;
            String str = obtainEntry.key;
            listener2.getClass();

            EventTime eventTime6 = position.eventTime;

            if (eventTime6 == null || !eventTime6.isAd()) {
                listener2.clear();
                listener2.currentKey = str;
                listener2.token = EventIds.formatToken(EventIds.hashToken(EventIds.createToken()));
                listener2.onPlayback(position.timeline, position.eventTime);
            }
        }
    }
}
