/*
 * Discards a pushed HTTP/2 stream and cancels it. It skips a given number of bytes from the source
 * buffer, writes a stream reset with CANCEL for the stream id, and removes the id from the
 * connection's pending push requests. An IOException in these steps is swallowed, and the task
 * still yields Unit.
 */
package unnamed;

import java.io.IOException;

public final class StreamResetTask implements Producer {
    public final Http2Link connection;
    public final int streamId;
    public final SourceBuffer source;
    /**
     * Holds the count passed to the constructor; produce skips that many bytes from source.
     */
    public final int errorCode;

    public StreamResetTask(Http2Link link, int id, SourceBuffer buffer, int count, boolean flag) {
        this.connection = link;
        this.streamId = id;
        this.source = buffer;
        this.errorCode = count;
    }

    @Override
    public final Object produce() {
        Http2Link connection = this.connection;
        int streamId = this.streamId;
        SourceBuffer source = this.source;
        int errorCode = this.errorCode;
        try {
            if (false) {
                throw (IOException) null;
            }
            connection.pushObserver.getClass();
            source.skip((long) errorCode);
            connection.frameWriter.resetStream(streamId, StreamErrorCode.CANCEL);
            // pushRequests is changed while holding the connection's monitor.
            synchronized (connection) {
                connection.pushRequests.remove(streamId);
            }
            return Unit.INSTANCE;
        } catch (IOException unused) {
            return Unit.INSTANCE;
        }
    }
}
