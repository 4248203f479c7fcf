/*
 * Wraps one android.media.metrics LogSessionId. NONE_KEY is 0, and the static block reads
 * LOG_SESSION_ID_NONE when the class loads.
 */
package unnamed;

import android.media.metrics.LogSessionId;

public final class LogSessionHolder {
    public static final int NONE_KEY;
    public final LogSessionId sessionId;

    static {
        NONE_KEY = 0;
        LogSessionId none = LogSessionId.LOG_SESSION_ID_NONE;
    }

    public LogSessionHolder( final LogSessionId sessionId) {
        this.sessionId = sessionId;
    }

}
