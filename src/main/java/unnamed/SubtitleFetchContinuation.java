/*
 * Continuation state for MediaProvider.getSubtitle. It records the value it is resumed with, sets
 * the resumption flag and re-enters getSubtitle with itself. mediaInfo, subtitles, startTime,
 * count and index hold the working values kept across suspensions.
 */
package unnamed;

import com.velveza.aivideo.entities.data.MediaInfo;
import com.velveza.aivideo.playback.MediaProvider;

import java.util.ArrayList;

import kotlin.coroutines.Continuation;

public final class SubtitleFetchContinuation extends Continuation2 {

    public Object result;
    public int stateFlags;
    public final MediaProvider provider;

    public MediaInfo mediaInfo;

    public ArrayList subtitles;

    public long startTime;

    public int count;
    public int index;

    public SubtitleFetchContinuation(MediaProvider mediaProvider, Continuation continuation) {
        super(continuation);
        this.provider = mediaProvider;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks the call as a resumption.
        this.stateFlags |= Integer.MIN_VALUE;
        return this.provider.getSubtitle(0L, null, this);
    }
}
