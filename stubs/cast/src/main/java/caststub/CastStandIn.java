/*
 * Stand-in for a TV and Google Play services' cast session (a host that cannot be had here: the Cast
 * SDK's CastContext needs the Play services module, which Robolectric lacks). It is a session
 * manager, a cast session and a remote media client in one, with the SDK's own types, made without
 * their constructors (those bind to the module). It records what it is sent and reports the session
 * state to the listeners the app registers; the app's own code does the rest.
 */
package caststub;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadOptions;
import com.google.android.gms.cast.MediaSeekOptions;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.Session;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Status;
import com.velveza.aivideo.cast.CastMediaManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class CastStandIn {
    /** What the remote client was sent, in order: "load <url>", "pause", "play", "seek <ms>", "stop", "tracks [..]", "volume <v>". */
    public final List<String> sent = new ArrayList<>();
    /** Each media loaded, in order. */
    public final List<MediaInfo> loaded = new ArrayList<>();

    private final Manager manager = allocate(Manager.class);
    private final TvSession session = allocate(TvSession.class);
    private final Client client = allocate(Client.class);
    private final List<SessionManagerListener<Session>> listeners = new ArrayList<>();
    private final List<RemoteMediaClient.Callback> callbacks = new ArrayList<>();
    private boolean connected;
    private int playerState = MediaStatus.PLAYER_STATE_IDLE;
    private long position;
    private double volume = 0.5;
    /** The length of the loaded stream, as the TV reports it once it has read the stream (ms). */
    public long streamDuration = -1L;

    /** Points the app's cast manager at a new stand-in. */
    public static CastStandIn install() {
        CastStandIn standIn = new CastStandIn();
        standIn.manager.owner = standIn;
        standIn.session.owner = standIn;
        standIn.client.owner = standIn;
        CastMediaManager.Companion.getInstance().setSessionManager(standIn.manager);
        return standIn;
    }

    /** Ends a connected session and gives the app back its own session manager lookup. */
    public void uninstall() {
        if (connected) disconnect();
        CastMediaManager.Companion.getInstance().setSessionManager(null);
    }

    /** The TV accepts a session: the listeners hear it start. */
    public void connect() {
        connected = true;
        for (SessionManagerListener<Session> l : new ArrayList<>(listeners)) {
            l.onSessionStarting(session);
            l.onSessionStarted(session, "stand-in-session");
        }
    }

    /** The TV goes away: the listeners hear the session end. */
    public void disconnect() {
        for (SessionManagerListener<Session> l : new ArrayList<>(listeners)) l.onSessionEnding(session);
        connected = false;
        playerState = MediaStatus.PLAYER_STATE_IDLE;
        for (SessionManagerListener<Session> l : new ArrayList<>(listeners)) l.onSessionEnded(session, 0);
    }

    /** The receiver reports a new player state (for example the end of an item, IDLE). */
    public void report(int state) {
        playerState = state;
        for (RemoteMediaClient.Callback c : new ArrayList<>(callbacks)) c.onStatusUpdated();
    }

    public int playerState() {
        return playerState;
    }

    private PendingResult<RemoteMediaClient.MediaChannelResult> done() {
        return PendingResults.immediatePendingResult(new RemoteMediaClient.MediaChannelResult() {
            public Status getStatus() { return Status.RESULT_SUCCESS; }
            public org.json.JSONObject getCustomData() { return null; }
            public com.google.android.gms.cast.MediaError getMediaError() { return null; }
        });
    }

    @SuppressWarnings("unchecked")
    private static <T> T allocate(Class<T> type) {
        try {
            Field f = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
            f.setAccessible(true);
            Object unsafe = f.get(null);
            return (T) unsafe.getClass().getMethod("allocateInstance", Class.class).invoke(unsafe, type);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    static final class Manager extends SessionManager {
        CastStandIn owner;

        Manager() { super(null, null); }

        @Override public CastSession getCurrentCastSession() { return owner.session; }
        @Override public Session getCurrentSession() { return owner.session; }
        @Override public void endCurrentSession(boolean stopCasting) { if (owner.connected) owner.disconnect(); }

        @Override @SuppressWarnings("unchecked")
        public <T extends Session> void addSessionManagerListener(SessionManagerListener<T> l, Class<T> type) {
            owner.listeners.add((SessionManagerListener<Session>) l);
        }

        @Override
        public <T extends Session> void removeSessionManagerListener(SessionManagerListener<T> l, Class<T> type) {
            owner.listeners.remove(l);
        }
    }

    static final class TvSession extends CastSession {
        CastStandIn owner;

        TvSession() { super(null, null, null, null, null, null); }

        @Override public boolean isConnected() { return owner.connected; }
        @Override public double getVolume() { return owner.volume; }
        @Override public void setVolume(double v) { owner.volume = v; owner.sent.add("volume " + v); }
        @Override public RemoteMediaClient getRemoteMediaClient() { return owner.connected ? owner.client : null; }
        @Override public com.google.android.gms.cast.CastDevice getCastDevice() { return null; }
    }

    static final class Client extends RemoteMediaClient {
        CastStandIn owner;

        Client() { super(null); }

        @Override
        public PendingResult<MediaChannelResult> load(MediaInfo info, MediaLoadOptions options) {
            owner.loaded.add(info);
            owner.sent.add("load " + info.getContentId());
            owner.position = options.getPlayPosition();
            owner.report(options.getAutoplay() ? MediaStatus.PLAYER_STATE_PLAYING : MediaStatus.PLAYER_STATE_PAUSED);
            return owner.done();
        }

        @Override public PendingResult<MediaChannelResult> pause() { owner.sent.add("pause"); owner.report(MediaStatus.PLAYER_STATE_PAUSED); return owner.done(); }
        @Override public PendingResult<MediaChannelResult> play() { owner.sent.add("play"); owner.report(MediaStatus.PLAYER_STATE_PLAYING); return owner.done(); }
        @Override public PendingResult<MediaChannelResult> stop() { owner.sent.add("stop"); owner.report(MediaStatus.PLAYER_STATE_IDLE); return owner.done(); }
        @Override public void togglePlayback() { if (isPlaying()) pause(); else play(); }

        @Override
        public PendingResult<MediaChannelResult> seek(MediaSeekOptions options) {
            owner.position = options.getPosition();
            owner.sent.add("seek " + options.getPosition());
            return owner.done();
        }

        @Override
        public PendingResult<MediaChannelResult> setActiveMediaTracks(long[] ids) {
            owner.sent.add("tracks " + Arrays.toString(ids));
            return owner.done();
        }

        @Override public boolean isPlaying() { return owner.playerState == MediaStatus.PLAYER_STATE_PLAYING; }
        @Override public int getPlayerState() { return owner.playerState; }
        @Override public boolean hasMediaSession() { return !owner.loaded.isEmpty(); }
        @Override public long getApproximateStreamPosition() { return owner.position; }
        @Override public long getStreamDuration() { return owner.loaded.isEmpty() ? 0L : owner.streamDuration; }
        @Override public void registerCallback(Callback callback) { owner.callbacks.add(callback); }
        @Override public void unregisterCallback(Callback callback) { owner.callbacks.remove(callback); }
        @Override public boolean addProgressListener(ProgressListener listener, long periodMs) { return true; }
        @Override public void removeProgressListener(ProgressListener listener) { }
    }
}
