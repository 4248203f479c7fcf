/*
 * Supplies one object, chosen by a fixed index, as a SingleFunction. produce switches on the index
 * given at construction. Some cases build a new object on every call, while others return a value
 * from a static accessor or a static field such as MediaProvider.instance or
 * PlayerController.INSTANCE, so callers cannot assume a fresh instance. Several indices produce
 * the same kind of object, and any index outside 0 to 28 falls to the default.
 */
package unnamed;

import com.velveza.aivideo.playback.MediaProvider;
import com.velveza.aivideo.ui.player.PlayerActivity;
import com.velveza.libraryasustordatachannel.model.RtcPeerConnection;
import com.velveza.libraryasustordatachannel.proxy.SessionConnection;
import com.velveza.libraryasustorlogin.ui.kt.ServerListActivity;
import com.velveza.libraryasustorlogin.ui.kt.ServerManagerActivity;

import java.util.ArrayList;

public final class IndexedObjectFactory implements SingleFunction {
    /**
     * Set once by the constructor, so a given factory returns the same kind of object from every
     * produce call.
     */
    public final int index;

    @Override
    public final Object produce() {
        switch (this.index) {
            case 0:
                return new MediaGroupAdapter();
            case 1:
                return MediaProvider.getStreamServiceInstance();
            case 2:
                return MediaProvider.getEventServiceInstance();
            case 3:
                // Wraps a GroupAdapter built around ProgressEntry(5, 0.0, 0, ""); case 10 wraps
                // one built from 0 instead.
                return ComposableLambdaKt.wrap(new GroupAdapter(new ProgressEntry(5, 0.0d, 0, "")));
            case 4:
                return new StateHolder();
            case 5:
                return new StateHolder();
            case 6:
                return new SessionStore();
            case 7:
                return new PairingStore();
            case 8:
                return new StateHolder();
            case 9:
                return new PairingStore();
            case 10:
                return ComposableLambdaKt.wrap(new GroupAdapter(0));
            case 11:
                return new LongPollingRequester();
            case 12:
                return new ArrayList();
            case 13:
                return new PairingSession();
            case 14:
                return new SettingsStore();
            case 15: {
                // A new registry is built on each call, with one entry that maps the
                // PairingService class reference to a PermissionResultCallback(15).
                RegistryBuilder builder = new RegistryBuilder(16, (byte) 0);
                PermissionResultCallback callback = new PermissionResultCallback(15);
                builder.register(ClassRefs.of(PairingService.class), callback);
                return builder.build();
            }
            case 16: {
                int flag = PlayerActivity.PLAYER_INITIAL_FLAG;
                return AppComponentHolder.component;
            }
            case 17: {
                int flag = PlayerActivity.PLAYER_INITIAL_FLAG;
                MediaProvider.Companion.getClass();
                return MediaProvider.instance;
            }
            case 18: {
                int flag = PlayerActivity.PLAYER_INITIAL_FLAG;
                return PlayerController.INSTANCE;
            }
            case 19: {
                int flag = PlayerActivity.PLAYER_INITIAL_FLAG;
                return new StringBuilder();
            }
            case 20:
                return new MediaGroupAdapter();
            case 21:
                return new HttpClient();
            case 22:
                return new HttpClient();
            case 23:
                return new HttpClient();
            case 24:
                return new HttpClient();
            case 25:
                return RtcPeerConnection.getInstance();
            case 26:
                return new MediaGroupAdapter();
            case 27: {
                int screenId = ServerListActivity.SCREEN_ID;
                return new ServerListAdapter();
            }
            case 28: {
                int screenId = ServerManagerActivity.SCREEN_ID;
                return new LoginListAdapter();
            }
            default:
                // Reached by any index not listed, negatives included, so an unlisted index yields
                // the SessionConnection instance instead of an error.
                return SessionConnection.getInstance();
        }
    }

    public IndexedObjectFactory(int index) {
        this.index = index;
    }
}
