/*
 * Declares what a platform adapter must do to set ALPN protocols on an SSLSocket, read back the
 * selected protocol and report support.
 */
package unnamed;

import java.io.IOException;
import java.util.List;

import javax.net.ssl.SSLSocket;

public interface AlpnPlatform {
    void configureProtocols(SSLSocket socket, String hostname, List protocols) throws IOException, NoSuchMethodException;

    String getSelectedProtocol(SSLSocket socket) throws NoSuchMethodException;

    boolean isSocketSupported(SSLSocket socket);

    boolean isSupported();
}
