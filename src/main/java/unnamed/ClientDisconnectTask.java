/*
 * Runs on behalf of a MediaBrowserServiceCompat to drop a client: it removes the entry keyed by
 * the client Messenger's binder from the service's l map and unlinks the removed connection as a
 * death recipient.
 */
package unnamed;

import android.os.IBinder;
import android.os.Messenger;

import androidx.media.MediaBrowserServiceCompat;

public final class ClientDisconnectTask implements Runnable {
    public final int kind;
    public final SelectionCallback serviceHolder;
    public final CallbackHolder clientHolder;

    public ClientDisconnectTask(SelectionCallback selectionCallback, CallbackHolder callbackHolder, int i) {
        this.kind = i;
        this.serviceHolder = selectionCallback;
        this.clientHolder = callbackHolder;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The two kinds differ only in which binder is unlinked: kind 0 uses the binder held in
        // the removed connection's own callback holder, any other kind uses the binder the entry
        // was looked up by.
        switch (this.kind) {
            case 0:
                IBinder binder = ((Messenger) this.clientHolder.handle).getBinder();
                ClientConnection connection = (ClientConnection) ((MediaBrowserServiceCompat) this.serviceHolder.host).l.remove(binder);
                // A client with no entry in the map is skipped without unlinking anything.
                if (connection != null) {
                    ((Messenger) connection.callbackHolder.handle).getBinder().unlinkToDeath(connection, 0);
                }
                break;
            default:
                IBinder binder2 = ((Messenger) this.clientHolder.handle).getBinder();
                ClientConnection connection2 = (ClientConnection) ((MediaBrowserServiceCompat) this.serviceHolder.host).l.remove(binder2);
                if (connection2 != null) {
                    binder2.unlinkToDeath(connection2, 0);
                }
                break;
        }
    }
}
