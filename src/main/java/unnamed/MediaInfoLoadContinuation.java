/*
 * Continuation frame for AivideoRemoteApi.seekStream: on resume it stores the result, sets the
 * sign bit of label and calls seekStream again with 0, null and itself as the continuation.
 */
package unnamed;

import com.velveza.aivideo.entities.data.MediaInfo;

public final class MediaInfoLoadContinuation extends ContinuationImpl {
    public long resumeState;
    public MediaInfo mediaInfo;
    public Object result;
    public int label;
    public final AivideoRemoteApi api;

    public MediaInfoLoadContinuation(AivideoRemoteApi aivideoRemoteApi, ContinuationImpl continuation) {
        super(continuation);
        this.api = aivideoRemoteApi;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.api.seekStream(0L, null, this);
    }
}
