/*
 * Handles media-browser get-item requests (mode 0) and search requests (mode 1) that the service's
 * message handler posts. Both modes first check that the requesting client is registered in the
 * service's map l, and log a warning if it is not. Otherwise they answer the ResultReceiver with
 * result code -1 and no data.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Messenger;
import android.support.v4.os.ResultReceiver;
import android.util.Log;

import androidx.media.MediaBrowserServiceCompat;

public final class MediaItemRequest implements Runnable {
   /**
    * The get-item constructor sets 0 and the search constructor sets 1; run() treats every
    * non-zero value as a search.
    */
   public final int $mode;
   public final u2 service;
   public final d8 callback;
   public final String key;
   public final ResultReceiver receiver;

   public MediaItemRequest(u2 service, d8 callback, String key, ResultReceiver receiver) {
      this.$mode = 0;
      this.service = service;
      this.callback = callback;
      this.key = key;
      this.receiver = receiver;
   }

   /**
    * The query bundle is accepted but not kept, so run() sees only the query text held in key.
    */
   public MediaItemRequest(u2 service, d8 callback, String key, Bundle queryBundle, ResultReceiver receiver) {
      this.$mode = 1;
      this.service = service;
      this.callback = callback;
      this.key = key;
      this.receiver = receiver;
   }

   @Override
   public final void run() {
      switch (this.$mode) {
         case 0: {
            // Clients are identified by the binder of their reply Messenger, which is the key
            // looked up in l.
            IBinder binder = ((Messenger) this.callback.j).getBinder();
            if (((MediaBrowserServiceCompat) this.service.j).l.get(binder) == null) {
               Log.w("MBServiceCompat", "getMediaItem for callback that isn't registered id=" + this.key);
            } else {
               ResultReceiver receiver = this.receiver;
               // No item is ever loaded, so the error result is always sent.
               if ((2 & 2) != 0) {
                  receiver.c(-1, null);
               } else {
                  Bundle resultData = new Bundle();
                  resultData.putParcelable("media_item", null);
                  receiver.c(0, resultData);
               }
            }
            break;
         }
         default: {
            IBinder binder = ((Messenger) this.callback.j).getBinder();
            if (((MediaBrowserServiceCompat) this.service.j).l.get(binder) == null) {
               Log.w("MBServiceCompat", "search for callback that isn't registered query=" + this.key);
            } else {
               this.receiver.c(-1, null);
            }
         }
      }
   }
}
