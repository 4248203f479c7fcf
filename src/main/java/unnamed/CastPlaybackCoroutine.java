/*
 * Moves playback from the local player to a cast session when resumed with the value 1. It pauses
 * the player, computes the absolute start position and converts the current playlist item. It then
 * resolves a playable path, starts casting, and replaces the player screen with the cast control
 * screen. invoke and create copy the activity into a fresh instance whose label carries the
 * integer argument. Any other value leaves everything untouched.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.velveza.aivideo.entities.LocalVideoEntity;
import com.velveza.aivideo.entities.NasVideoEntity;
import com.velveza.aivideo.entities.PlaybackEntity;
import com.velveza.aivideo.entities.data.MediaInfo;
import com.velveza.aivideo.ui.cast.CastControlActivity;
import com.velveza.aivideo.ui.player.PlayerActivity;

import kotlin.coroutines.Continuation;

public final class CastPlaybackCoroutine extends ContinuationImpl implements Function2 {
    /**
     * The integer passed to invoke; only 1 triggers the move to casting.
     */
    public int label;
    public final PlayerActivity activity;

    public CastPlaybackCoroutine(PlayerActivity playerActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = playerActivity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // A fresh instance per call keeps label from carrying over between invocations; it runs
        // synchronously and the result is always Unit.
        CastPlaybackCoroutine coroutine = (CastPlaybackCoroutine) create(((Number) obj).intValue(), (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        CastPlaybackCoroutine coroutine = new CastPlaybackCoroutine(this.activity, continuation);
        coroutine.label = ((Number) obj).intValue();
        return coroutine;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        String str;
        int i = this.label;
        // A failure carried in obj is rethrown before any side effect happens.
        CoroutineResultThrower.throwOnFailure(obj);
        if (i == 1) {
            int i2 = PlayerActivity.PLAYER_INITIAL_FLAG;
            PlayerActivity playerActivity = this.activity;
            // Pausing first freezes the position read next, so the cast resumes where the screen
            // stopped.
            playerActivity.getPlayerManager().pause();
            PlaybackPlayer player = playerActivity.getPlayerManager().player;
            // With no player the position counts as 0.
            long position = player != null ? player.getCurrentPosition() : 0L;
            // The player's position is relative to the loaded media, so the provider's offset is
            // added to get an absolute start. For example, offset 60000 plus position 5000 gives a
            // start of 65000, stored as mStartPos.
            long longValue = playerActivity.getMediaProvider().getMOffset() + position;
            playerActivity.getMediaProvider().setMStartPos(longValue);
            NasVideoEntity playItem = playerActivity.getMediaProvider().getPlayItem(playerActivity.getMediaProvider().getMIndex());
            if (playItem != null) {
                Context applicationContext = playerActivity.getApplicationContext();
                Checks.checkExpressionNotNull(applicationContext, "getApplicationContext(...)");
                PlaybackEntity playbackEntity = (PlaybackEntity) EntityInsertAdapter.convert(applicationContext, playItem, PlaybackEntity.class);
                MediaInfo mMediaInfo = playerActivity.getMediaProvider().getMMediaInfo();
                if (mMediaInfo != null) {
                    // Local items play from their path directly; all other items play from a URL
                    // built from that path.
                    str = playItem instanceof LocalVideoEntity ? mMediaInfo.getPath() : MainHelper.buildUrl(mMediaInfo.getPath());
                } else {
                    str = null;
                }
                // A null or empty path stops here without casting, and the player stays paused.
                if (str != null && str.length() > 0) {
                    CastManager castManager = CastManager.INSTANCE;
                    Context applicationContext2 = playerActivity.getApplicationContext();
                    Checks.checkExpressionNotNull(applicationContext2, "getApplicationContext(...)");
                    // The stored long start position is narrowed to int for startCasting.
                    int mStartPos = (int) playerActivity.getMediaProvider().getMStartPos();
                    castManager.getClass();
                    CastManager.startCasting(applicationContext2, playbackEntity, mStartPos, str);
                    Intent intent = new Intent(playerActivity.getApplicationContext(), (Class<?>) CastControlActivity.class);
                    playerActivity.startActivity(intent);
                    // Finishing after starting CastControlActivity takes the local player off the
                    // back stack.
                    playerActivity.finish();
                }
            }
        }
        return Unit.INSTANCE;
    }
}
