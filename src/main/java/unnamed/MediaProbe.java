/*
 * Two hooks that take a platform MediaMetadataRetriever or MediaExtractor plus an untyped
 * argument; only extractTracks may throw IOException.
 */
package unnamed;

import android.media.MediaExtractor;
import android.media.MediaMetadataRetriever;

import java.io.IOException;

public interface MediaProbe {
    void retrieveMetadata(final MediaMetadataRetriever mediaMetadataRetriever, final Object o);

    void extractTracks(final MediaExtractor mediaExtractor, final Object o) throws IOException;
}
