/*
 * Holds the state of a suspended MediaProvider.seekStream call: invokeSuspend stores the resumed
 * value in result, sets the sign bit of label, and re-enters seekStream with 0, null and this
 * frame; mediaInfo and position are not touched here.
 */
package unnamed;

import com.velveza.aivideo.entities.data.MediaInfo;
import com.velveza.aivideo.playback.MediaProvider;

import kotlin.coroutines.Continuation;

public final class SeekStreamContinuation2 extends ContinuationFrame {
    public MediaInfo mediaInfo;
    public long position;
    public Object result;
    public int label;
    public final MediaProvider provider;

    public SeekStreamContinuation2(MediaProvider mediaProvider, Continuation continuation) {
        super(continuation);
        this.provider = mediaProvider;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.provider.seekStream(0L, null, this);
    }
}
