/*
 * Model loader for content Uris that claims only MediaStore Uris, and only on API level 29 and
 * above. For each such Uri it builds load data keyed by the Uri, with a MediaStoreFetcher that
 * receives both delegate loaders, the requested size, the options and the data class.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

public final class UriModelLoader implements DataModelLoader {

    public final Context appContext;

    public final DataModelLoader fileModelLoader;

    public final DataModelLoader streamModelLoader;

    public final Class dataClass;

    public UriModelLoader(Context context, DataModelLoader fileModelLoader, DataModelLoader streamModelLoader, Class dataClass) {
        // Keeps the application context so the loader does not hold on to a shorter-lived context.
        this.appContext = context.getApplicationContext();
        this.fileModelLoader = fileModelLoader;
        this.streamModelLoader = streamModelLoader;
        this.dataClass = dataClass;
    }

    @Override
    public final boolean handles(Object obj) {
        Uri uri = (Uri) obj;
        // Below API 29 the SDK check short-circuits, so the Uri is never inspected.
        return Build.VERSION.SDK_INT >= 29 && UriChecks.isMediaStoreUri(uri);
    }

    @Override
    public final LoadDataHolder buildLoadData(Object obj, int width, int height, LoadOptions options) {
        Uri uri = (Uri) obj;
        ModelKey key = new ModelKey(uri);
        Context context = this.appContext;
        Object projection = MediaStoreFetcher.projection;
        DataModelLoader streamLoader = this.streamModelLoader;
        Class cls = this.dataClass;
        DataModelLoader fileLoader = this.fileModelLoader;
        // The key depends only on the Uri, so different sizes or options for the same Uri share
        // one key.
        return new LoadDataHolder(key, new MediaStoreFetcher(context, fileLoader, streamLoader, uri, width, height, options, cls));
    }
}
