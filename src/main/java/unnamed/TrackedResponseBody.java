/*
 * Response body wrapper that reads its content through a TrackingSource built on the wrapped
 * body's source and buffered by a c24. Content type, length and close go straight to the wrapped
 * body.
 */
package unnamed;

import java.io.IOException;

public final class TrackedResponseBody extends t84 {
    /**
     * Starts null; nothing in this class assigns it.
     */
    public IOException pendingError;
    public final t84 wrapped;
    public final c24 bufferedSource;

    public TrackedResponseBody(t84 responseBody) {
        this.wrapped = responseBody;
        // Built once in the constructor, so g returns the same buffered source on every call.
        TrackingSource countingSource = new TrackingSource(this, responseBody.g());
        this.bufferedSource = new c24(countingSource);
    }

    @Override
    public final gv2 d() {
        return this.wrapped.d();
    }

    @Override
    public final long a() {
        return this.wrapped.a();
    }

    @Override
    public final ax g() {
        return this.bufferedSource;
    }

    @Override
    public final void close() {
        this.wrapped.close();
    }
}
