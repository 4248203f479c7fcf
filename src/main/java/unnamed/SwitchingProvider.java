/*
 * Supplier that builds a new object on each get, chosen by id. Ids 0 to 2 create an instance of
 * the class held in source, using the cache store. Any other id takes a disk cache provider from a
 * component holder and builds a media data fetcher factory over the store.
 */
package unnamed;

public final class SwitchingProvider implements Supplier {
    public final int id;
    public final Object source;
    public final CacheStore context;

    public SwitchingProvider(Object obj, ConnectionProbeHelper helper, int i) {
        this.id = i;
        this.source = obj;
        this.context = helper;
    }

    @Override
    public final Object get() {
        int i = this.id;
        CacheStore store = this.context;
        Object obj = this.source;
        switch (i) {
            case 0:
                return InstanceFactory.create((Class) obj, store);
            case 1:
                return InstanceFactory.create((Class) obj, store);
            case 2:
                return InstanceFactory.create((Class) obj, store);
            default:
                // For this branch source must be a ComponentHolder whose component is a
                // DiskCacheProvider; otherwise the cast throws ClassCastException.
                DiskCacheProvider provideDiskCacheProvider = (DiskCacheProvider) ((ComponentHolder) obj).component;
                return new MediaDataFetcherFactory(store, provideDiskCacheProvider);
        }
    }
}
