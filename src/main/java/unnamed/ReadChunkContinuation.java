package unnamed;

import java.io.UnsupportedEncodingException;

public final class ReadChunkContinuation extends hg0 {
    public Object result;
    public int labelState;
    public String tag;
    public long offset;
    public final AivideoRemoteApi owner;

    public ReadChunkContinuation(AivideoRemoteApi aivideoRemoteApi, hg0 $completion) {
        super($completion);
        owner = aivideoRemoteApi;
    }

    @Override
    public final Object t(Object obj) throws UnsupportedEncodingException {
        this.result = obj;
        // Setting the sign bit marks this continuation as resuming, so getMediaInfo takes its
        // saved state from here rather than from the null and 0 arguments.
        this.labelState |= Integer.MIN_VALUE;
        return this.owner.getMediaInfo(null, 0L, this);
    }
}
