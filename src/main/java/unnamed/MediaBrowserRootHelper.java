/*
 * Adds nothing of its own; it only passes the MediaBrowserServiceCompat to
 * MediaBrowserServiceBase.
 */
package unnamed;

import androidx.media.MediaBrowserServiceCompat;

public final class MediaBrowserRootHelper extends MediaBrowserServiceBase {

   public MediaBrowserRootHelper(MediaBrowserServiceCompat compat) {
      super(compat);
   }
}
