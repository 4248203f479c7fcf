/*
 * Resume state for MediaProvider.getStreamMediaInfo. Resuming stores the incoming result, sets the
 * sign bit of label, and calls the method again with null, 0 and this object as its continuation.
 */
package unnamed;

import com.velveza.aivideo.playback.MediaProvider;

import java.io.UnsupportedEncodingException;

import kotlin.coroutines.Continuation;

public final class StreamMediaInfoSuspend extends Continuation2 {
    public final MediaProvider this$0;
    public String filePath;
    public long mStartPos;
    public Object result;
    public int label;

    public StreamMediaInfoSuspend(MediaProvider provider, Continuation continuation) {
        super(continuation);
        this.this$0 = provider;
    }

    @Override
    public final Object invokeSuspend(Object obj) throws UnsupportedEncodingException {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.getStreamMediaInfo(null, 0L, this);
    }
}
