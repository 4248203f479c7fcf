// Stand-in for the WebRTC peer (the NAS end of the data channel), used by tests as the transport of
// com.velveza.libraryasustordatachannel.model.RtcPeerConnection: a peer opens when its signalling
// URL is the one the NAS stand-in's EZ-Connect lookup gives, and each data channel is a plain TCP
// connection to that port of the NAS stand-in on 127.0.0.1, carrying the channel's bytes both ways.
package nasstub;

import com.velveza.libraryasustordatachannel.data.ConnectionData;
import com.velveza.libraryasustordatachannel.model.RtcPeerConnection;
import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

public final class RtcPeerStandIn implements RtcPeerConnection.Transport {
    private final NasStub nas;

    public RtcPeerStandIn(NasStub nas) {
        this.nas = nas;
    }

    @Override
    public void open(ConnectionData data) throws IOException {
        if (!data.getSignalingUrl().equals("ws://127.0.0.1:" + nas.admPort() + "/signal/") || data.getP2pSid().isEmpty())
            throw new IOException("no peer for " + data.getCloudId());
    }

    @Override
    public Socket openChannel(ConnectionData data, int port) throws IOException {
        return new Socket(InetAddress.getLoopbackAddress(), port);
    }
}
