/*
 * Reacts to a numeric cast event inside a coroutine by updating the cast control screen. invoke
 * and create build a fresh instance holding the event, then invokeSuspend runs once: event 5
 * refreshes poster and title, event 3 saves history, and event 1 reads the remote media state to
 * save history, disconnect, send a remote request or reload the media. Whatever the event, the
 * play/pause state is refreshed last. All work goes through the activity's managers and its
 * mutable pendingSkip and lastSkipValue fields.
 */
package unnamed;

import android.content.Context;

import com.velveza.aivideo.R;
import com.velveza.aivideo.entities.data.MediaInfo;
import com.velveza.aivideo.playback.MediaProvider;
import com.velveza.aivideo.ui.cast.CastControlActivity;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.common.api.internal.BasePendingResult;

import kotlin.coroutines.Continuation;

public final class CastStatusUpdater extends SuspendLambda implements Function2 {

    public int event;
    public final CastControlActivity activity;

    public CastStatusUpdater(CastControlActivity castControlActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = castControlActivity;
    }

    /**
     * Unboxes the event number, builds a new instance around it and runs it at once with a Unit
     * input.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((CastStatusUpdater) create(((Number) obj).intValue(), (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    /**
     * Each call copies the activity into a new instance, so separate events never share one event
     * field.
     */
    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        CastStatusUpdater castStatusUpdater = new CastStatusUpdater(this.activity, continuation);
        castStatusUpdater.event = ((Number) obj).intValue();
        return castStatusUpdater;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int event = this.event;
        CoroutineResultThrower.throwOnFailure(obj);
        CastControlActivity castControlActivity = this.activity;
        // The event checks are independent ifs, but one event value can match at most one of them.
        if (event == 5) {
            int defaultFlag = CastControlActivity.DEFAULT_FLAG;
            castControlActivity.updatePosterAndTitle();
        }
        if (event == 3) {
            int defaultFlag = CastControlActivity.DEFAULT_FLAG;
            castControlActivity.saveHistory();
        }
        if (event == 1) {
            int defaultFlag = CastControlActivity.DEFAULT_FLAG;
            CastMediaSession castSession = castControlActivity.getCastSession();
            // Event 1 does nothing beyond the final refresh when there is no session or no media
            // status.
            if (castSession != null) {
                MediaStatus mediaStatus = castSession.getMediaStatus();
                if (mediaStatus != null) {
                    int playerState = mediaStatus.n;
                    // State 1 sets pendingSkip to 1 before saving history; states other than 1 to
                    // 4 fall through to the final refresh.
                    if (playerState == 1) {
                        castControlActivity.pendingSkip = 1;
                        castControlActivity.saveHistory();
                    } else if (playerState != 2) {
                        if (playerState == 3) {
                            CastManager castManager = castControlActivity.getCastManager();
                            Context applicationContext = castControlActivity.getApplicationContext();
                            Checks.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
                            castManager.getClass();
                            CastMediaSession session = CastManager.getSession(applicationContext);
                            // The session is looked up again from the application context and must
                            // report connected before any request is sent.
                            if (session != null ? session.isConnected() : false) {
                                CastMediaSession session2 = CastManager.getSession(applicationContext);
                                if (session2 != null) {
                                    // Throws unless on the main thread; with no media session an
                                    // empty result is used instead of a request, so the callback
                                    // below is attached either way.
                                    CastPreconditions.checkMainThread("Must be called from the main thread.");
                                    BasePendingResult result;
                                    if (!session2.hasMediaSession()) {
                                        result = CastMediaSession.createEmptyResult();
                                    } else {
                                        CastRequest request = new CastRequest(session2, 3);
                                        CastMediaSession.execute(request);
                                        result = request;
                                    }
                                    result.Y(new CastResultCallback(castManager, 0));
                                }
                            }
                        } else if (playerState == 4) {
                            CastManager castManager2 = castControlActivity.getCastManager();
                            Context applicationContext2 = castControlActivity.getApplicationContext();
                            Checks.checkNotNullExpressionValue(applicationContext2, "getApplicationContext(...)");
                            castManager2.disconnect(applicationContext2);
                            // Only a lastSkipValue of 102 leads to a reload; any other value shows
                            // the not-playable dialog, and both paths reset it to -1 after the
                            // disconnect.
                            if (castControlActivity.lastSkipValue == 102) {
                                castControlActivity.lastSkipValue = -1;
                                castControlActivity.showLoading();
                                castControlActivity.pendingSkip = 0;
                                MediaInfo mMediaInfo = castControlActivity.getMediaProvider().getMMediaInfo();
                                if (mMediaInfo != null) {
                                    MediaProvider mediaProvider = castControlActivity.getMediaProvider();
                                    long mOffset = castControlActivity.getMediaProvider().getMOffset();
                                    CastMediaSession castSession2 = castControlActivity.getCastSession();
                                    // Resumes from the remote position plus the provider's offset,
                                    // e.g. stream position 30000 with offset 5000 gives a start of
                                    // 35000; without a session the position counts as 0.
                                    mediaProvider.setMStartPos((castSession2 != null ? castSession2.getStreamPosition() : 0L) + mOffset);
                                    // Takes the first entry of the video's available resolutions
                                    // before loading.
                                    castControlActivity.getMediaProvider().setMResolution((String) mMediaInfo.getVideo().getPq_available().get(0));
                                    castControlActivity.getPlaybackController().load(mMediaInfo);
                                }
                            } else {
                                castControlActivity.lastSkipValue = -1;
                                CoroutineResultThrower.showDialog(castControlActivity, "", castControlActivity.getString(R.string.error_media_not_playable_or_not_support), new DialogClickListener(2, castControlActivity));
                            }
                        }
                    } else {
                        // State 2 disconnects and resets the skip controller.
                        CastManager castManager3 = castControlActivity.getCastManager();
                        Context applicationContext3 = castControlActivity.getApplicationContext();
                        Checks.checkNotNullExpressionValue(applicationContext3, "getApplicationContext(...)");
                        castManager3.disconnect(applicationContext3);
                        castControlActivity.getSkipController().reset();
                    }
                }
            }
        }
        // Runs for every event, after whichever branch above matched.
        int defaultFlag = CastControlActivity.DEFAULT_FLAG;
        castControlActivity.updatePlayPauseState();
        return Unit.INSTANCE;
    }
}
