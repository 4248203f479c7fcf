/*
 * Builds a new ProgressiveMediaFetcher for every FetchRequest. The media cache,
 * BufferedStreamFactory, pool and buffer size are created once in the constructor and shared by
 * all of those fetchers. Each fetcher also gets a CacheKey that the shared KeyGenerator2 derives
 * from its own request.
 */
package unnamed;

public final class MediaDataFetcherFactory implements DataFetcherFactory {
    public final CacheStore source;
    public final BufferedStreamFactory bufferedStreamFactory;
    public final KeyGenerator2 keyGenerator;
    public final EmptyComposerSlot objectPool;
    public final int bufferSize;

    public MediaDataFetcherFactory(CacheStore mediaCache, DiskCacheProvider diskCacheProvider) {

        BufferedStreamFactory fileStreamFactory = new BufferedStreamFactory(1, diskCacheProvider);
        KeyGenerator2 keyGenerator = new KeyGenerator2();
        EmptyComposerSlot objectPool = new EmptyComposerSlot(28);
        this.source = mediaCache;
        this.bufferedStreamFactory = fileStreamFactory;
        this.keyGenerator = keyGenerator;
        this.objectPool = objectPool;
        // This evaluates to 1024 * 1024 = 1,048,576, and every fetcher this factory builds
        // receives that same value.
        this.bufferSize = 1024 * 1024 * 1;
    }

    @Override
    public final MediaFetcher buildFetcher(FetchRequest req) {

        Object key = req.details.extra;
        // The key is computed from the whole request, so two requests get separate keys when the
        // generator distinguishes them.
        CacheKey cacheKey = keyGenerator.generate(req);
        return new ProgressiveMediaFetcher(
                req,
                this.source,
                this.bufferedStreamFactory,
                cacheKey,
                this.objectPool,
                this.bufferSize);
    }
}
