/*
 * Holds one shared player session, reached through INSTANCE, and drives it. createMediaItem turns
 * a MediaInfo into a playable item with a stream type and subtitle tracks. The track methods read
 * and rewrite the track selector's parameters, pausePlayback stores where playback stopped, and
 * release tears the player down. The chosen audio and subtitle TrackData live in the lazily built
 * MediaProvider: buildTrackList reads them to mark entries, and selectDefaultAudioTrack writes the
 * audio one before applyTrackOverride or clearAudioOverrides installs new parameters. The selector
 * methods change nothing, and buildTrackList returns an empty list, while trackSelector or its
 * mapped info c is null.
 */
package unnamed;

import android.content.Context;
import android.media.AudioTrack;
import android.media.Spatializer;
import android.net.Uri;
import android.os.Handler;
import android.util.SparseBooleanArray;
import android.view.Surface;

import com.velveza.aivideo.entities.data.MediaInfo;
import com.velveza.aivideo.entities.data.Subtitle;
import com.velveza.aivideo.entities.data.TrackData;
import com.velveza.aivideo.playback.MediaProvider;
import com.velveza.aivideo.ui.player.PlayerActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

public final class PlayerController {
    public static final PlayerController INSTANCE = new PlayerController();

    /**
     * Public and assigned from outside; pausePlayback and release return early while it is null,
     * and release sets it back to null at the end.
     */
    public r61 player;

    /**
     * Written by pausePlayback from M() and zeroed by release.
     */
    public long contentPosition;

    /**
     * Written by pausePlayback from L(); release leaves it unchanged.
     */
    public int windowIndex;

    public PlayerActivity activity;

    /**
     * Source of the mapped track info c and of the current parameters used by every track method.
     */
    public lr0 trackSelector;

    /**
     * Built on the first getMediaProvider call from nq4(3), and the same instance is returned
     * afterwards.
     */
    public final w65 mediaProviderLazy = kk1.J(new nq4(3));

    /**
     * Returns a wp2 with an empty id. Its spec carries the resolved URI, an optional MIME type,
     * the subtitle configs and the MediaInfo itself, or the spec is null when no URI could be
     * made.
     */
    public static wp2 createMediaItem(MediaInfo mediaInfo) {
        np2 mediaItem = new np2();
        new c41();
        List collection = Collections.EMPTY_LIST;
        wu1 subtitles = m54.m;
        qp2 builder2 = new qp2();
        // All five builder fields start at extreme sentinels, one above Long.MIN_VALUE and
        // -Float.MAX_VALUE, before builder2.a() builds the config used at the end.
        builder2.a = -9223372036854775807L;
        builder2.b = -9223372036854775807L;
        builder2.c = -9223372036854775807L;
        builder2.d = -3.4028235E38f;
        builder2.e = -3.4028235E38f;
        String url;
        // Paths that g35.b0 matches against "file" or "content" are used unchanged; all others are
        // passed through MainHelper.buildUrl first.
        if (g35.b0(mediaInfo.getPath(), "file", false) || g35.b0(mediaInfo.getPath(), "content", false)) {
            url = mediaInfo.getPath();
        } else {
            url = MainHelper.buildUrl(mediaInfo.getPath());
        }
        String mimeType = null;
        Uri uri;
        if (url == null) {
            uri = null;
        } else {
            uri = Uri.parse(url);
        }
        String mediaPath = mediaInfo.getPath();
        // Only paths that g35.b0 matches against "/stream_data/" are examined. The text after the
        // index returned by z25.n0 is taken as the extension, and only "m3u8" sets the HLS MIME
        // type; anything else leaves mimeType null.
        if (g35.b0(mediaPath, "/stream_data/", false)) {
            String extension = z25.y0(z25.x0(mediaPath, "/stream_data/"));
            int index = z25.n0(6, extension, ".");
            if (index != -1) {
                extension = extension.substring(index + 1, extension.length());
            }
            if (extension.equals("m3u8")) {
                mimeType = "application/x-mpegURL";
            }
        }
        // Without subtitles the item keeps the empty default list m54.m.
        if (!mediaInfo.getSubtitle().isEmpty()) {
            Iterable<Subtitle> subtitleList = mediaInfo.getSubtitle();
            ArrayList subtitleConfigs = new ArrayList<>();
            for (Subtitle it : subtitleList) {
                // An empty title falls back to the language code.
                String title = it.getTitle().length() == 0 ? it.getLang() : it.getTitle();
                String path = it.getPath();
                // Subtitles with a null path are skipped and add no config.
                if (path != null) {
                    Uri uriBuild = Uri.parse(MainHelper.buildUrl(path));
                    nh2 builder = new nh2();
                    builder.c = uriBuild;
                    String codec = it.getCodec();
                    String subtitleMimeType = "text/vtt";
                    // Only "srt" and "vtt" keep "text/vtt". Every other codec gets "text/x-ssa",
                    // including "smi", "ssa" and "sami", whose equals checks have no effect. For
                    // example, "srt" hashes to 114165, equals passes, and the default stays
                    // "text/vtt".
                    switch (codec.hashCode()) {
                        case 113999:
                            if (codec.equals("smi")) {
                            }
                            subtitleMimeType = "text/x-ssa";
                            break;
                        case 114165:
                            if (!codec.equals("srt")) {
                                subtitleMimeType = "text/x-ssa";
                            }
                            break;
                        case 114177:
                            if (codec.equals("ssa")) {
                            }
                            subtitleMimeType = "text/x-ssa";
                            break;
                        case 117110:
                            if (!codec.equals("vtt")) {
                                subtitleMimeType = "text/x-ssa";
                            }
                            break;
                        case 3522666:
                            if (codec.equals("sami")) {
                            }
                            subtitleMimeType = "text/x-ssa";
                            break;
                        default:
                            subtitleMimeType = "text/x-ssa";
                            break;
                    }
                    builder.d = subtitleMimeType;
                    builder.e = it.getLang();
                    builder.f = title;
                    builder.a = 4;
                    builder.b = 128;
                    subtitleConfigs.add(new vp2(builder));
                }
            }
            subtitles = wu1.p(subtitleConfigs);
        }
        sp2 mediaSpec = uri != null ? new sp2(uri, mimeType, null, collection, subtitles, mediaInfo) : null;
        return new wp2("", new pp2(mediaItem), mediaSpec, builder2.a(), zp2.O, tp2.k);
    }

    /**
     * Picks the first listed audio track whose MIME does not match a surround keyword and installs
     * it as an override, or disables audio renderers when none qualifies.
     */
    public final void selectDefaultAudioTrack() {
        ArrayList arrayList = buildTrackList(1);
        // A non-empty list always has the off entry plus at least one real track, so index 1
        // exists.
        if (!arrayList.isEmpty()) {
            // index 0 is the "off" entry, so start with the first real track
            getMediaProvider().setMAudioTrackData((TrackData) arrayList.get(1));
            int trackIndex = 1;
            // move on while the selected track uses one of the matched codecs
            while (hasSurroundAudioCodec()) {
                trackIndex++;
                if (arrayList.size() > trackIndex) {
                    getMediaProvider().setMAudioTrackData((TrackData) arrayList.get(trackIndex));
                    continue;
                }
                getMediaProvider().setMAudioTrackData(null);
            }
        }
        if (getMediaProvider().getMAudioTrackData() == null) {
            clearAudioOverrides();
            return;
        }
        TrackData mAudioTrackData = getMediaProvider().getMAudioTrackData();
        if (mAudioTrackData != null) {
            applyTrackOverride(1, mAudioTrackData);
        }
    }

    /**
     * Lists the tracks of the first renderer whose type equals trackType, marks the one matching
     * the provider's current selection, and prepends an off entry. Type 1 keeps every track, type
     * 3 skips formats whose j is null, and any other type yields placeholder entries of type 1.
     */
    public final ArrayList buildTrackList(int trackType) {
        ArrayList arrayList = new ArrayList<>();
        xi2 mappedTrackInfo;
        lr0 trackSelector2 = this.trackSelector;
        if (trackSelector2 != null) {
            mappedTrackInfo = trackSelector2.c;
        } else {
            mappedTrackInfo = null;
        }
        ye5 trackGroupArray = null;
        if (mappedTrackInfo != null) {
            int rendererCount = mappedTrackInfo.a;
            for (int i = 0; i < rendererCount; i++) {
                // Only the first matching renderer is listed, because the loop breaks on the first
                // match.
                if (mappedTrackInfo.b[i] == trackType) {
                    trackGroupArray = mappedTrackInfo.c[i];
                    break;
                }
            }
        }
        if (trackGroupArray != null) {
            boolean anySelected = false;
            int groupCount = trackGroupArray.i;
            for (int groupIndex = 0; groupIndex < groupCount; groupIndex++) {
                xe5 group = trackGroupArray.a(groupIndex);
                gg1[] formats = group.l;
                int trackCount = group.i;
                for (int j = 0; j < trackCount; j = j + 1) {
                    TrackData trackData;
                    switch (trackType) {
                        case 1:
                            String description = getMediaProvider().getRelativeAudioDescription(groupIndex);
                            trackData = new TrackData(trackType, formats[j], null, null, 0.0f, groupIndex, j, false, description, null, 668, null);
                            break;
                        case 3:
                            gg1 format = formats[j];
                            if (format.j == null) {
                                continue;
                            }
                            trackData = new TrackData(trackType, null, format, null, 0.0f, groupIndex, j, false, null, null, 922, null);
                            break;
                        default:
                            trackData = new TrackData(1, null, null, null, 0.0f, 0, 0, false, null, null, 1022, null);
                            break;
                    }
                    boolean zAreEqual;
                    switch (trackType) {
                        case 1: {
                            gg1 mediaTrack2 = trackData.getAudio();
                            TrackData trackData2 = getMediaProvider().getMAudioTrackData();
                            // Audio entries match when my1.j finds their format equal to the
                            // provider's audio format, which is null when nothing is selected.
                            zAreEqual = my1.j(mediaTrack2, trackData2 != null ? trackData2.getAudio() : null);
                            break;
                        }
                        case 3: {
                            gg1 cue = trackData.getSubtitle();
                            String subtitleKey = cue != null ? cue.j : null;
                            TrackData trackData3 = getMediaProvider().getMSubtitleTrackData();
                            gg1 currentCue;
                            String currentKey;
                            if (trackData3 != null && (currentCue = trackData3.getSubtitle()) != null) {
                                currentKey = currentCue.j;
                            } else {
                                currentKey = null;
                            }
                            // Subtitle entries are compared by the j field of their format, not by
                            // the whole format.
                            zAreEqual = my1.j(subtitleKey, currentKey);
                            break;
                        }
                        default:
                            zAreEqual = false;
                            break;
                    }
                    trackData.setSelected(zAreEqual);
                    if (trackData.getSelected()) {
                        anySelected = true;
                    }
                    arrayList.add(trackData);
                }
            }
            if (!arrayList.isEmpty()) {
                // leading "off" entry, selected when no track is
                arrayList.add(0, new TrackData(trackType, null, null, null, 0.0f, 0, 0, !anySelected, null, null, 894, null));
            }
        }
        return arrayList;
    }

    /**
     * Normalises the current audio track's MIME, lowercases it with Locale.ROOT, and reports true
     * on the first of the 14 keywords that z25.e0 matches. It returns false when there is no audio
     * track or no MIME.
     */
    public final boolean hasSurroundAudioCodec() {
        String value;
        String[] codecKeywords = {"truehd", "eac3", "aes3", "ac4", "dd", "srd", "mlp", "dolby", "audiocodec3", "advancedcodec3", "acousticcoder", "atrac", "dts", "dca"};
        gg1 audio = null;
        TrackData mAudioTrackData = getMediaProvider().getMAudioTrackData();
        if (mAudioTrackData != null) {
            audio = mAudioTrackData.getAudio();
        }
        String mime;
        if (audio != null && (mime = audio.t) != null) {
            // strip the "audio/" prefix and separator characters from the MIME type
            value = g35.Z(g35.Z(g35.Z(g35.Z(g35.Z(g35.Z(g35.Z(g35.Z(mime, "audio/", ""), " ", ""), "\\+", ""), "-", ""), "\\*", ""), "/", ""), "\\\\", ""), "\\.", "");
        } else {
            value = null;
        }
        String audioCodec = value;
        for (int i = 0; i < 14; i++) {
            String codec = codecKeywords[i];
            if (audioCodec != null) {
                String str = audioCodec.toLowerCase(Locale.ROOT);
                if (z25.e0(str, codec, false)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Starts from a copy of the current parameters, clears every renderer of type 1 with d(i),
     * sets its flag in O, and installs the result. It does nothing when the selector or its mapped
     * info is missing.
     */
    public final void clearAudioOverrides() {
        lr0 trackSelector2 = this.trackSelector;
        if (trackSelector2 != null) {
            xi2 mappedTrackInfo = trackSelector2.c;
            dr0 parameters = trackSelector2.c();
            cr0 parametersBuilder = new cr0(parameters);
            if (mappedTrackInfo != null) {
                int rendererCount = mappedTrackInfo.a;
                for (int i = 0; i < rendererCount; i++) {
                    // audio renderers are cleared and disabled
                    if (mappedTrackInfo.b[i] == 1) {
                        parametersBuilder.d(i);
                        SparseBooleanArray sparseBooleanArray = parametersBuilder.O;
                        // The flag is written only when it is not already set.
                        if (!sparseBooleanArray.get(i)) {
                            sparseBooleanArray.put(i, true);
                        }
                    }
                }
                trackSelector2.h(new dr0(parametersBuilder));
            }
        }
    }

    public final MediaProvider getMediaProvider() {
        return (MediaProvider) mediaProviderLazy.getValue();
    }

    /**
     * Calls h0(false) on the player, then stores its M() position and L() index so they can be
     * read later.
     */
    public final void pausePlayback() {
        r61 player1 = this.player;
        if (player1 == null) {
            return;
        }
        player1.h0(false);
        r61 player2 = this.player;
        contentPosition = player2 != null ? player2.M() : 0L;
        r61 player3 = this.player;
        windowIndex = player3 != null ? player3.L() : 0;
    }

    /**
     * Tears down the held player in a fixed order: activity link, log line, internal playback
     * thread, listeners, analytics collector, selector, surface, and finally the field. The local
     * player stays in use throughout, even after it is detached.
     */
    public final void release() {
        r61 player = this.player;
        if (player == null) {
            return;
        }
        this.contentPosition = 0L;
        PlayerActivity playerActivity = this.activity;
        if (playerActivity != null) {
            // c0 is called only when an activity has been set.
            player.c0(playerActivity);
        }
        r61 currentPlayer = this.player;
        if (currentPlayer != null) {
            currentPlayer.h0(false);
        }
        // The log line holds the player's identity hash in hex, il5.e, and the y61.b module
        // string, which is read while holding the y61 class lock.
        StringBuilder logBuilder = new StringBuilder("Release ").append(Integer.toHexString(System.identityHashCode(player)))
                .append(" [ExoPlayerLib/2.18.1] [").append(il5.e).append("] [");
        HashSet moduleSet = y61.a;
        String modules;
        synchronized (y61.class) {
            modules = y61.b;
        }
        ok0.P("ExoPlayerImpl", logBuilder.append(modules).append("]").toString());
        player.r0();
        // Only when il5.a is below 21 is the AudioTrack in P released and cleared.
        if (il5.a < 21) {
            AudioTrack audioTrack = player.P;
            if (audioTrack != null) {
                audioTrack.release();
                player.P = null;
            }
        }
        player.z.e();
        s25 volumeManager = player.B;
        uh receiver = (uh) volumeManager.h;
        if (receiver != null) {
            // An unregister failure is logged and not rethrown; h is cleared either way, so the
            // receiver is never unregistered twice.
            try {
                ((Context) volumeManager.d).unregisterReceiver(receiver);
            } catch (RuntimeException e) {
                ok0.m0("StreamVolumeManager", "Error unregistering stream volume receiver", e);
            }
            volumeManager.h = null;
        }
        player.C.getClass();
        player.D.getClass();
        nm audioComponent = player.A;
        audioComponent.c = null;
        audioComponent.a();
        x61 internalPlayer = player.k;
        boolean released;
        // Under the internal player's lock, if G is unset and thread q is alive, message 7 is sent
        // and f0 runs with a tp0 and C. released then takes G. A dead thread or an already set G
        // counts as released.
        synchronized (internalPlayer) {
            if (!internalPlayer.G && internalPlayer.q.isAlive()) {
                internalPlayer.p.c(7);
                internalPlayer.f0(new tp0(3, internalPlayer), internalPlayer.C);
                released = internalPlayer.G;
            } else {
                released = true;
            }
        }
        // An unfinished release is reported as event 10 through a kind 28 ExtractorFactory, whose
        // default branch raises "Player release timed out." to listeners.
        if (!released) {
            player.l.d(10, new ExtractorFactory(28));
        }
        nb2 listeners = player.l;
        CopyOnWriteArraySet listenerSet = listeners.d;
        // Every holder is marked d; those with c set get a final callback through the shared lb2
        // with their a and b.b(). The set is then cleared and g is set.
        for (mb2 holder : (CopyOnWriteArraySet<mb2>) listenerSet) {
            lb2 finishedEvent = listeners.c;
            holder.d = true;
            if (holder.c) {
                finishedEvent.d(holder.a, holder.b.b());
            }
        }
        listenerSet.clear();
        listeners.g = true;
        player.i.a.removeCallbacksAndMessages(null);
        sp eventSource = player.t;
        dn0 collector = player.r;
        CopyOnWriteArrayList eventListeners = (CopyOnWriteArrayList) ((nn0) eventSource).b.j;
        // The CopyOnWriteArrayList iterates a snapshot, so removing entries inside the loop is
        // allowed. Each entry bound to this player's collector r is marked c before it is removed.
        for (rp entry : (CopyOnWriteArrayList<rp>) eventListeners) {
            if (entry.b == collector) {
                entry.c = true;
                eventListeners.remove(entry);
            }
        }
        // The playback info is replaced in steps: f(1), then a(b), then p copied from r and q
        // zeroed.
        mn3 playbackInfo = player.j0.f(1);
        player.j0 = playbackInfo;
        mn3 updatedInfo = playbackInfo.a(playbackInfo.b);
        player.j0 = updatedInfo;
        updatedInfo.p = updatedInfo.r;
        player.j0.q = 0L;
        dn0 collector2 = player.r;
        e75 handler = collector2.p;
        ok0.v(handler);
        // ok0.v checks the collector's handler before h4(11, collector2) is posted to it.
        handler.a.post(new h4(11, collector2));
        lr0 selector = (lr0) player.h;
        // Under the selector's d lock, when il5.a is at least 32 and both the listener and its
        // handler exist, the spatializer listener is removed, pending handler work is dropped, and
        // both fields are nulled.
        synchronized (selector.d) {
            if (il5.a >= 32) {
                gr0 spatializerHelper = selector.i;
                if (spatializerHelper != null) {
                    fr0 stateListener = (fr0) spatializerHelper.l;
                    if (stateListener != null && (Handler) spatializerHelper.k != null) {
                        ((Spatializer) spatializerHelper.j).removeOnSpatializerStateChangedListener(stateListener);
                        ((Handler) spatializerHelper.k).removeCallbacksAndMessages(null);
                        spatializerHelper.k = null;
                        spatializerHelper.l = null;
                    }
                }
            }
        }
        selector.a = null;
        selector.b = null;
        player.d0();
        Surface surface = player.R;
        if (surface != null) {
            surface.release();
            player.R = null;
        }
        player.d0 = yj0.j;
        // Clearing the field makes later pausePlayback and release calls return early.
        this.player = null;
    }

    /**
     * Applies the TrackData to every renderer of trackType, not only the first. For each one it
     * clears d(i), keeps O[i] set exactly when groupIndex is -1, and otherwise stores an override
     * in y. Example: groupIndex 2 and trackGroupIndex 0 delete O[i] and override group 2 with the
     * single track 0.
     */
    public final void applyTrackOverride(int trackType, TrackData trackData) {
        lr0 trackSelector2 = this.trackSelector;
        if (trackSelector2 != null) {
            xi2 mappedTrackInfo = trackSelector2.c;
            dr0 parameters = trackSelector2.c();
            cr0 parametersBuilder = new cr0(parameters);
            if (mappedTrackInfo != null) {
                int rendererCount = mappedTrackInfo.a;
                for (int i = 0; i < rendererCount; i++) {
                    if (mappedTrackInfo.b[i] == trackType) {
                        parametersBuilder.d(i);
                        boolean z = trackData.getGroupIndex() == -1;
                        SparseBooleanArray sparseBooleanArray = parametersBuilder.O;
                        // O is changed only when its current flag differs from the wanted one.
                        if (sparseBooleanArray.get(i) != z) {
                            if (z) {
                                sparseBooleanArray.put(i, true);
                            } else {
                                sparseBooleanArray.delete(i);
                            }
                        }
                        if (trackData.getGroupIndex() != -1) {
                            ye5 trackGroups = mappedTrackInfo.c[i];
                            // The override pairs the group at groupIndex with a one-element list
                            // holding trackGroupIndex, and is keyed by its own i field.
                            df5 override = new df5(trackGroups.a(trackData.getGroupIndex()), wu1.t(trackData.getTrackGroupIndex()));
                            parametersBuilder.y.put(override.i, override);
                        }
                    }
                }
                trackSelector2.h(new dr0(parametersBuilder));
            }
        }
    }
}
