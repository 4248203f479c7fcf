/*
 * Exposes a single media item as one period. prepareSource stores the transfer listener, prepares
 * the loadErrorHandlingPolicy object, binds it to the current looper and player, and publishes a
 * first timeline. createPeriod builds a ProgressiveMediaPeriod over a fresh data source, and
 * releasePeriod tears one down. updateTimeline republishes when the duration or flags change; the
 * timeline stays wrapped as a placeholder until the first updateTimeline call.
 */
package unnamed;

import android.net.Uri;
import android.os.Looper;

import java.util.concurrent.CopyOnWriteArrayList;

public final class ProgressiveMediaSource extends DataFetcher {
    public final ItemsProvider dataSourceFactory;
    public long timeUs;
    public final EmptyComposerSlot drmSessionManager;
    public final FetchRequest mediaItemInfo;
    public final MediaSourceSpec localConfig;
    public TransferObserver transferListener;
    public boolean isLive;
    public boolean isPlaceholderTimeline;
    public final CacheKey loadErrorHandlingPolicy;
    public final int continueLoadingCheckIntervalBytes;
    public boolean isDynamic;
    public final BufferedStreamFactory drmSessionManagerProvider;

    public ProgressiveMediaSource(FetchRequest mediaItemInfo, ItemsProvider dataSourceFactory,
            BufferedStreamFactory drmSessionManagerProvider, CacheKey loadErrorHandlingPolicy,
            EmptyComposerSlot drmSessionManager, int continueLoadingCheckIntervalBytes) {
        MediaSourceSpec localConfig = mediaItemInfo.localConfig;
        // getClass serves as a null check: an item without localConfig fails here with
        // NullPointerException before any field is set.
        localConfig.getClass();
        this.localConfig = localConfig;
        this.mediaItemInfo = mediaItemInfo;
        this.dataSourceFactory = dataSourceFactory;
        this.drmSessionManagerProvider = drmSessionManagerProvider;
        this.loadErrorHandlingPolicy = loadErrorHandlingPolicy;
        this.drmSessionManager = drmSessionManager;
        this.continueLoadingCheckIntervalBytes = continueLoadingCheckIntervalBytes;
        this.isPlaceholderTimeline = true;
        // Starts as a placeholder with the sentinel time that updateTimeline treats as unknown, so
        // the first published timeline is a placeholder.
        this.timeUs = -9_223_372_036_854_775_807L;
    }

    @Override
    public final void prepareSource(TransferObserver mediaTransferListener) {
        this.transferListener = mediaTransferListener;
        this.loadErrorHandlingPolicy.prepare();
        Looper looper = Looper.myLooper();
        // prepareSource must run on a thread with a Looper; otherwise requireNonNull throws before
        // the policy is bound.
        looper = (Looper) java.util.Objects.requireNonNull(looper);
        PlayerHandle playerHandle = this.playerHandle;
        Assertions.checkNotNull(playerHandle);
        loadErrorHandlingPolicy.setPlayer(looper, playerHandle);
        // Publishes the initial placeholder timeline right away, before any period loads.
        refreshSourceInfo();
    }

    @Override
    public final void maybeThrowError() {
    }

    @Override
    public final PeriodHandle createPeriod(PeriodId source, BufferAllocator allocator, long timeUs) {
        StreamSource dataSource = this.dataSourceFactory.createSource();
        // Each period gets its own data source; the transfer listener is attached only once
        // prepareSource has stored one.
        if (transferListener != null) {
            dataSource.addListener(transferListener);
        }
        Object defaults = ProgressiveMediaPeriod.DEFAULTS;
        Uri uri = localConfig.uri;
        Assertions.checkNotNull(this.playerHandle);
        CacheEntry cacheEntry = new CacheEntry();
        cacheEntry.parserFactory = (ParserFactory) this.drmSessionManagerProvider.parserFactory;
        return new ProgressiveMediaPeriod(
                uri,
                dataSource,
                cacheEntry,
                loadErrorHandlingPolicy,
                new StatusSource((CopyOnWriteArrayList) this.dispatcher.handlers, 0, source),
                drmSessionManager,
                this.createPeriodDispatcher(source),
                this,
                allocator,
                continueLoadingCheckIntervalBytes
        );
    }

    @Override
    public final void releasePeriod(PeriodHandle mediaPeriod) {
        ProgressiveMediaPeriod mediaPeriodToRelease = (ProgressiveMediaPeriod) mediaPeriod;
        // Sample queues are discarded and detached only for a prepared period; the loader release,
        // message clearing and released flag apply in every case.
        if (mediaPeriodToRelease.prepared) {
            for (BaseTrackOutput sampleQueue : mediaPeriodToRelease.trackOutputs) {
                sampleQueue.discard();

                if (sampleQueue.callback != null) {
                    sampleQueue.callback.detach(sampleQueue.eventTarget);
                    sampleQueue.callback = null;
                    sampleQueue.attachedState = null;
                }
            }
        }
        mediaPeriodToRelease.loader.release(mediaPeriodToRelease);
        // Drops pending callbacks and messages so none reach the period after release.
        mediaPeriodToRelease.handler.removeCallbacksAndMessages(null);
        mediaPeriodToRelease.callback = null;
        mediaPeriodToRelease.released = true;
    }

    @Override
    public final void releaseSource() {
        loadErrorHandlingPolicy.release();
    }

    public final void refreshSourceInfo() {
        TimelineInfo timeline = new SinglePeriodInfo(timeUs, isLive, isDynamic, mediaItemInfo);
        // While the source is still a placeholder, the single-period info is wrapped before
        // publishing.
        if (isPlaceholderTimeline) {
            timeline = new PlaceholderInfo(timeline, 0);
        }
        publishTimeline(timeline);
    }

    public final void updateTimeline(long timeUs, boolean isSeekable, boolean isLive) {
        // The sentinel value means unknown, so the stored duration is kept.
        if (timeUs == -9_223_372_036_854_775_807L) {
            timeUs = this.timeUs;
        }
        // Republishes only on the first call, which clears the placeholder flag, or when a value
        // changed; the second argument is stored in isLive and the third in isDynamic. Example:
        // with stored values 1000, false, false after a first update, a call with the sentinel,
        // false, false publishes nothing.
        if (isPlaceholderTimeline || this.timeUs != timeUs || this.isLive != isSeekable || this.isDynamic != isLive) {
            this.timeUs = timeUs;
            this.isLive = isSeekable;
            this.isDynamic = isLive;
            this.isPlaceholderTimeline = false;
            refreshSourceInfo();
        }
    }

    @Override
    public final FetchRequest getMediaItemInfo() {
        return mediaItemInfo;
    }
}
