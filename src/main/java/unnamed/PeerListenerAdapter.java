/*
 * Turns peer-connection events into a single result delivered to a ResultSink. The completed flag
 * on the shared PeerState lets only the first of onError, onPeerClosed and onPeerOpen deliver;
 * later events are ignored. Opening delivers a CastEventAction carrying the peer id, and failures
 * deliver an ErrorResult with a code and a message.
 */
package unnamed;

import com.velveza.libraryasustordatachannel.model.RtcPeerConnection;

public final class PeerListenerAdapter implements RtcPeerConnection.PeerListener {
    public final ResultSink sink;
    /**
     * Passed in by the creator; its completed flag is set before delivery and checked on every
     * event, which guards against a second result.
     */
    public final PeerState state;

    public PeerListenerAdapter(PeerState peerState, ResultSink resultSink, SignalConnector signalConnector) {
        this.state = peerState;
        this.sink = resultSink;
    }

    @Override
    public final void onError(int i) {
        PeerState peerState = this.state;
        if (!peerState.completed) {
            peerState.completed = true;
            ResultSink resultSink = this.sink;
            // Codes 9219, 9222 and 9223 are passed on with their own messages. Any other code is
            // reported as 9217, "Peer failed"; for example, 9220 arrives at the sink as 9217.
            if (i != 9219) {
                if (i != 9222) {
                    if (i != 9223) {
                        resultSink.deliver(new ErrorResult(9217, "Peer failed"));
                    } else {
                        resultSink.deliver(new ErrorResult(9223, "Unknown error"));
                    }
                } else {
                    resultSink.deliver(new ErrorResult(9222, "Signal failed after signalled"));
                }
            } else {
                resultSink.deliver(new ErrorResult(9219, "Set remote description failed"));
            }
        }
    }

    @Override
    public final void onPeerClosed(String str) {
        my1.q(str, "peerID");
        PeerState peerState = this.state;
        if (!peerState.completed) {
            peerState.completed = true;
            ResultSink resultSink = this.sink;
            // A close that arrives first counts as a failure and carries the same 9217 code as
            // unrecognised errors.
            ErrorResult errorResult = new ErrorResult(9217, "peer closed");
            resultSink.deliver(errorResult);
        }
    }

    @Override
    public final void onPeerOpen(String str) {
        my1.q(str, "peerID");
        PeerState peerState = this.state;
        if (!peerState.completed) {
            peerState.completed = true;
            ResultSink resultSink = this.sink;
            // The peer id becomes the success payload.
            CastEventAction castEventAction = new CastEventAction(str);
            resultSink.deliver(castEventAction);
        }
    }
}
