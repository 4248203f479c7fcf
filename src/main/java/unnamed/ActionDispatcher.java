/*
 * Bundles many single-method callbacks into one class: each instance carries an integer kind and a
 * captured target object, and every interface method casts target to the type it needs. The
 * methods that switch on kind (onFailure, invoke, onResult, onSuccess, construct) choose a branch
 * from it, and the rest ignore it, so whoever builds an instance must pair each kind with a target
 * of the matching type or a ClassCastException follows. The behaviours cover forwarding player and
 * analytics events to listeners, ranking codecs, toggling a bottom sheet, reacting to activity
 * results and creating objects by reflection. sendRequest posts a gzip-compressed JSON log batch
 * over HTTP and returns a SendResponse with a status code, an optional redirect URL and a wait
 * time.
 */
package unnamed;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.activity.result.ActivityResult;

import com.velveza.aivideo.R;
import com.velveza.aivideo.entities.NasVideoEntity;
import com.velveza.aivideo.entities.data.GroupLibrarySource;
import com.velveza.aivideo.ui.cast.CastControlActivity;
import com.velveza.aivideo.ui.home.MediaFragment;
import com.velveza.aivideo.ui.home.group.viewmodel.GroupProvider;
import com.velveza.aivideo.ui.instruction.InstructionActivity;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil$DecoderQueryException;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDragHandleView;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.encoders.EncodingException;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public final class ActionDispatcher implements FailureCallback, SuccessCallback, ViewActionCommand, ActivityResultHandler,
        ListenerEvent, CodecScoreProvider, TabConfigurator, ValueFunction, InstanceConstructor, IndexProvider,
        RoutesChangedListener {
    /**
     * Selects the branch in the switching methods; apply, score, performAction, indexForTime,
     * configureTab, onDynamicRoutesChanged and sendRequest never read it.
     */
    public final int kind;
    /**
     * The captured object; its runtime type must be the one the method and kind in use cast it to.
     */
    public final Object target;

    public ActionDispatcher(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    /**
     * Only mediaLoadInfo is kept, and kind is fixed at 11 so that invoke copies its dataType onto
     * the listener; the event time, load info, error and cancel flag are dropped.
     */
    public ActionDispatcher(AnalyticsEventTime eventTime, LoadInfo loadInfo, MediaLoadInfo mediaLoadInfo,
            IOException error, boolean wasCanceled) {
        this.kind = 11;
        this.target = mediaLoadInfo;
    }

    /**
     * The event time is dropped; kind comes from i, so this can build any of the invoke branches.
     */
    public ActionDispatcher(AnalyticsEventTime eventTime, Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    /**
     * Kind is fixed at 14, whose invoke branch touches nothing, and the long value is dropped.
     */
    public ActionDispatcher(AnalyticsEventTime eventTime, Object obj, long value) {
        this.kind = 14;
        this.target = obj;
    }

    @Override
    public void onFailure(Exception exc) {
        // Kind 2 reports failure as Boolean.FALSE to a CallbackDispatcher; any other kind passes
        // null to an AiVideoLoginCallback. Both print the stack trace first.
        switch (this.kind) {
            default:
                AiVideoLoginCallback aiVideoLoginCallback = (AiVideoLoginCallback) this.target;
                exc.printStackTrace();
                aiVideoLoginCallback.invoke(null);
                return;
            case 2:
                CallbackDispatcher callbackDispatcher = (CallbackDispatcher) this.target;
                exc.printStackTrace();
                callbackDispatcher.invoke(Boolean.FALSE);
                return;
        }
    }

    @Override
    public void invoke(Object obj) {
        // Kinds 11 to 14 treat obj as a MetricsListener reached through AnalyticsEventListener;
        // every other kind treats it as a PlayerEventListener, with any kind not listed (such as
        // 15 or 16) landing in the device-info branch.
        switch (this.kind) {
            case 11:
                MediaLoadInfo mediaLoadInfo = (MediaLoadInfo) this.target;
                MetricsListener metricsListener = (MetricsListener) ((AnalyticsEventListener) obj);
                // getClass serves only to throw a NullPointerException when the listener is null,
                // before the field write.
                metricsListener.getClass();
                metricsListener.ioErrorType = mediaLoadInfo.dataType;
                return;
            case 12:
                ((MetricsListener) ((AnalyticsEventListener) obj)).playerError = (PlaybackException) this.target;
                return;
            case 13:
                DecoderStats decoderStats = (DecoderStats) this.target;
                MetricsListener metricsListener2 = (MetricsListener) ((AnalyticsEventListener) obj);
                // The counts add up across calls: two batches of 3 dropped frames each raise
                // droppedFrameCount by 6.
                metricsListener2.droppedFrameCount += decoderStats.droppedFrames;
                metricsListener2.renderedFrameCount += decoderStats.renderedFrames;
                return;
            case 14:
                ((AnalyticsEventListener) obj).getClass();
                return;
            default:
                ((PlayerEventListener) obj).onDeviceInfoChanged((PlaybackDeviceInfo) this.target);
                return;
            case 17:
                ((PlayerEventListener) obj).onMediaMetadataChanged((MediaMetadata2) this.target);
                return;
            case 18:
                ((PlayerEventListener) obj).onTracksChanged((PlayerTracks) this.target);
                return;
            case 19:
                ((PlayerEventListener) obj).onCues((CueBatch) this.target);
                return;
            case 20:
                ((PlayerEventListener) obj).onMediaMetadataChanged(((PlayerStateHolder) this.target).player.mediaMetadata);
                return;
            case 21:
                ((PlayerEventListener) obj).onMetadata((Metadata) this.target);
                return;
        }
    }

    @Override
    public Object apply(Object obj) {
        // The input comes back unchanged; the mapper is only null-checked through getClass.
        ValueMapper valueMapper = (ValueMapper) this.target;
        MappedItem mappedItem = (MappedItem) obj;
        valueMapper.getClass();
        return mappedItem;
    }

    @Override
    public int score(Object obj) {
        Format2 format2 = (Format2) this.target;
        CodecInfo codecInfo = (CodecInfo) obj;
        try {
            return codecInfo.isFormatSupported(format2) ? 1 : 0;
        } catch (MediaCodecUtil$DecoderQueryException unused) {
            return -1;
        }
    }

    @Override 
    public boolean performAction(View view) {
        BottomSheetDragHandleView bottomSheetDragHandleView = (BottomSheetDragHandleView) this.target;
        // With n false the action reports itself unhandled by returning false and nothing changes.
        if (!bottomSheetDragHandleView.n) {
            return false;
        }
        BottomSheetBehavior bottomSheetBehavior = bottomSheetDragHandleView.l;
        boolean z = bottomSheetBehavior.j;
        int i = bottomSheetBehavior.T;
        // Traced: with T equal to 4, L gets 3 if j is true or 6 if not; with T equal to 3, L gets
        // 4 if j is true or 6 if not; for any other T, L gets 3 if o is true or 4 if not.
        bottomSheetBehavior.L(i == 4 ? z ? 3 : 6 : i == 3 ? z ? 4 : 6 : bottomSheetDragHandleView.o ? 3 : 4);
        return true;
    }

    @Override 
    public void onResult(Object obj) {
        // Kind 6 handles a result for CastControlActivity; every other kind handles one for
        // MediaFragment.
        int i = this.kind;
        Object obj2 = null;
        Object obj3 = this.target;
        switch (i) {
            default:
                MediaFragment mediaFragment = (MediaFragment) obj3;
                ActivityResult activityResult = (ActivityResult) obj;
                my1.q(activityResult, "result");
                // Nothing happens unless the result's i field equals -1.
                if (activityResult.i == -1) {
                    // The current collection is matched by group id against the provider's group
                    // list, and the list's own entry is stored as the current collection; with no
                    // current collection, no list or no match, nothing changes and the title stays
                    // as it was.
                    GroupLibrarySource currentCollection = CommonUtils.getCurrentCollection(GroupProvider.Companion);
                    if (currentCollection != null) {
                        Iterable mGroupList = GroupProvider.instance.getMGroupList();
                        if (mGroupList != null) {
                            for (Object next : mGroupList) {
                                if (((GroupLibrarySource) next).getGpId() == currentCollection.getGpId()) {
                                    obj2 = next;
                                    break;
                                }
                            }
                            GroupLibrarySource groupLibrarySource = (GroupLibrarySource) obj2;
                            if (groupLibrarySource != null) {
                                GroupProvider.Companion.getClass();
                                GroupProvider.instance.setMCurrentCustomCollection(groupLibrarySource);
                                mediaFragment.updateToolbarTitle();
                            }
                        }
                    }
                }
                return;
            case 6:
                CastControlActivity castControlActivity = (CastControlActivity) obj3;
                ActivityResult activityResult2 = (ActivityResult) obj;
                int defaultFlag = CastControlActivity.DEFAULT_FLAG;
                my1.q(activityResult2, "it");
                // Both conditions are needed: i must equal -1 and j must be non-null.
                if (activityResult2.i == -1 && activityResult2.j != null) {
                    ArrayList<NasVideoEntity> queue = castControlActivity.getMediaProvider().getMQueue();
                    // An empty queue stops casting and refreshes the shown media info and title; a
                    // null queue skips this and falls through to the checks below.
                    if (queue != null && queue.isEmpty()) {
                        CastManager castManager = castControlActivity.getCastManager();
                        Context applicationContext = castControlActivity.getApplicationContext();
                        my1.p(applicationContext, "getApplicationContext(...)");
                        castManager.stopCasting(applicationContext);
                        castControlActivity.getPlaybackController().updateMediaInfo(castControlActivity.getMediaProvider().getMMediaInfo());
                        castControlActivity.getTitleText().update();
                        return;
                    }
                    // When the provider reports changed media, the sub-index is reset to 0 before
                    // playNext so playback starts from the first part.
                    if (castControlActivity.getMediaProvider().isMediaChanged()) {
                        castControlActivity.getMediaProvider().setMSubIndex(0);
                        castControlActivity.playNext();
                        return;
                    }
                    ArrayList<NasVideoEntity> mQueue = castControlActivity.getMediaProvider().getMQueue();
                    // The queued item's id and the play item's id at the same index, either
                    // possibly null, are passed to my1.j; a false result calls playNext, a true
                    // one leaves playback alone.
                    NasVideoEntity queuedItem = mQueue != null ? mQueue.get(castControlActivity.getMediaProvider().getMIndex()) : null;
                    Long id = queuedItem != null ? Long.valueOf(queuedItem.getId()) : null;
                    NasVideoEntity playItem = castControlActivity.getMediaProvider().getPlayItem(castControlActivity.getMediaProvider().getMIndex());
                    if (!my1.j(id, playItem != null ? Long.valueOf(playItem.getId()):null)) {
                        castControlActivity.playNext();
                    }
                }
                return;
        }
    }

    @Override 
    public void onSuccess(Object obj) {
        // All three branches do the same thing, so obj reaches the OnSuccess2 target whatever kind
        // is set.
        switch (this.kind) {
            case 0:
                ((OnSuccess2) this.target).invoke(obj);
                break;
            case 1:
                ((OnSuccess2) this.target).invoke(obj);
                break;
            default:
                ((OnSuccess2) this.target).invoke(obj);
                break;
        }
    }

    @Override 
    public long indexForTime(long timeUs) {
        SampledStream sampledStream = (SampledStream) this.target;
        // Multiplying before dividing by one million keeps sub-second precision; with a rate of
        // 44100 and 500000 microseconds the index is 22050, and with only 10000 samples it is
        // clamped to 9999.
        return BuildInfo2.clamp((timeUs * sampledStream.sampleRate) / 1000000L, 0L, sampledStream.sampleCount - 1L);
    }

    @Override 
    public void configureTab(com.google.android.material.tabs.b tab, int i) {
        // The position i is ignored, so every tab gets its own new ImageView showing the same
        // indicator selector.
        InstructionActivity instructionActivity = (InstructionActivity) this.target;
        int defaultId = InstructionActivity.DEFAULT_ID;
        ImageView imageView = new ImageView(instructionActivity);
        imageView.setImageResource(R.drawable.selector_instruction_indicator);
        tab.d = imageView;
        TabLayout.TabView tabView = tab.f;
        // The tab may have no view yet, so d is called only when f is set.
        if (tabView != null) {
            tabView.d();
        }
    }

    @Override 
    public Object construct() {
        // Kind 9 calls a no-argument Constructor; every other kind allocates an instance of a
        // Class through InstanceAllocator without running any constructor.
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 9:
                Constructor constructor = (Constructor) obj;
                try {
                    // Each failure becomes a RuntimeException; an InvocationTargetException is
                    // unwrapped to its cause so the exception thrown inside the constructor itself
                    // is the one reported.
                    return constructor.newInstance(null);
                } catch (InstantiationException e) {
                    throw new RuntimeException("Failed to invoke constructor '" + ReflectionUtil.describe(constructor) + "' with no args", e);
                } catch (InvocationTargetException e2) {
                    throw new RuntimeException("Failed to invoke constructor '" + ReflectionUtil.describe(constructor) + "' with no args", e2.getCause());
                } catch (IllegalAccessException e3) {
                    Awaiter awaiter = ReflectionUtil.awaiter;
                    throw new RuntimeException("Unexpected IllegalAccessException occurred (Gson 2.13.1). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.", e3);
                }
            default:
                Class cls = (Class) obj;
                try {
                    // Any allocation failure is wrapped with a message naming the class and ways
                    // to supply an instance.
                    return InstanceAllocator.instance.allocate(cls);
                } catch (Exception e4) {
                    throw new RuntimeException("Unable to create instance of " + cls + ". Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem.", e4);
                }
        }
    }

    @Override 
    public void onDynamicRoutesChanged(RouteGroupController routeGroupController, RouteDescriptor routeDescriptor, Collection collection) {
        ((RouteControllerWrapper) this.target).listener.onRoutesUpdated(routeGroupController, routeDescriptor, collection);
    }

    /**
     * cacheEntry supplies the URL, an optional API key and the log batch; the connect timeout is
     * fixed at 30 seconds and the read timeout comes from the client.
     */
    public SendResponse sendRequest(CacheEntry cacheEntry) throws IOException {
        CctBackendClient client = (CctBackendClient) this.target;
        URL url = (URL) cacheEntry.url;
        TransportLog.debug(url, "CctTransportBackend", "Making request to: %s");
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setConnectTimeout(30000);
        connection.setReadTimeout(client.readTimeout);
        connection.setDoOutput(true);
        // Redirects are not followed here, so a 301, 302 or 307 comes back to the caller with its
        // Location as a URL.
        connection.setInstanceFollowRedirects(false);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("User-Agent", "datatransport/3.1.3 android/");
        connection.setRequestProperty("Content-Encoding", "gzip");
        connection.setRequestProperty("Content-Type", "application/json");
        connection.setRequestProperty("Accept-Encoding", "gzip");
        String apiKey = (String) cacheEntry.apiKey;
        // The API key header is sent only when a key is present.
        if (apiKey != null) {
            connection.setRequestProperty("X-Goog-Api-Key", apiKey);
        }
        // Closing the gzip stream before the output stream writes the gzip trailer, and the whole
        // body has to be written before getResponseCode is called.
        try (OutputStream outputStream = connection.getOutputStream();
             OutputStream gzipStream = new GZIPOutputStream(outputStream)) {
            EncoderConfigHolder encoderHolder = client.dataEncoder;
            LogBatch batch = (LogBatch) cacheEntry.payload;
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(gzipStream));
            EncoderConfig config = (EncoderConfig) encoderHolder.config;
            JsonWriterContext context = new JsonWriterContext(writer, config.objectEncoders, config.valueEncoders,
                    config.fallbackEncoder, config.ignoreNullValues);
            context.add(batch);
            context.close();
            // Flushing pushes the writer's buffered JSON into the gzip stream before the resources
            // are closed.
            context.jsonWriter.flush();
        } catch (ConnectException | UnknownHostException e) {
            Log.e("TransportRuntime.".concat("CctTransportBackend"), "Couldn't open connection, returning with 500", e);
            return new SendResponse(500, null, 0L);
        } catch (EncodingException | IOException e) {
            Log.e("TransportRuntime.".concat("CctTransportBackend"), "Couldn't encode request, returning with 400", e);
            return new SendResponse(400, null, 0L);
        }
        int responseCode = connection.getResponseCode();
        Log.i("TransportRuntime.".concat("CctTransportBackend"), StringUtil.withPrefix(responseCode, "Status Code: "));
        Log.i("TransportRuntime.".concat("CctTransportBackend"), "Content-Type: " + connection.getHeaderField("Content-Type"));
        Log.i("TransportRuntime.".concat("CctTransportBackend"), "Content-Encoding: " + connection.getHeaderField("Content-Encoding"));
        if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
            String location = connection.getHeaderField("Location");
            return new SendResponse(responseCode, new URL(location), 0L);
        }
        // Any other status except 200 is returned without reading a body.
        if (responseCode != 200) {
            return new SendResponse(responseCode, null, 0L);
        }
        // The body is decompressed only when the response declares gzip encoding, then parsed for
        // nextRequestWaitMillis.
        try (InputStream inputStream = connection.getInputStream();
             InputStream stream = "gzip".equals(connection.getHeaderField("Content-Encoding"))
                     ? new GZIPInputStream(inputStream) : inputStream) {
            long nextRequestWaitMillis = LogResponse.parse(new BufferedReader(new InputStreamReader(stream))).nextRequestWaitMillis;
            return new SendResponse(responseCode, null, nextRequestWaitMillis);
        }
    }
}
