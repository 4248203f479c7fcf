/*
 * Holds an AppHelper created with 16, an insertion-ordered map and set, and a volatile closed
 * flag. closeQuietly closes a non-null AutoCloseable through Closeables and rethrows any Exception
 * wrapped in a RuntimeException.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

public final class ResourceRegistry {
    public final AppHelper lruCache = new AppHelper(16);
    public final LinkedHashMap entries = new LinkedHashMap();
    public final LinkedHashSet keys = new LinkedHashSet();
    public volatile boolean closed;

    public static void closeQuietly(AutoCloseable closeable) {
        if (closeable != null) {
            try {
                Closeables.close(closeable);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }
}
