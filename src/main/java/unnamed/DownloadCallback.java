/*
 * Receives the outcome for one cache key: the result and fetcher on success, or the exception on
 * failure.
 */
package unnamed;

public interface DownloadCallback {
    public void onSuccess(CacheKey key, Object perItemResult, ResourceFetcher fetcher, int i, CacheKey cacheKey);

    public void onFailure(CacheKey key, Exception e, ResourceFetcher sequenceScope, int i);
}
