/*
 * Supplies ALPN support through Conscrypt when the library is present and supported. A static
 * check runs once and stores its result in CONSCRYPT_AVAILABLE; missing classes leave it false.
 * The socket-level calls act only on Conscrypt sockets. They set session tickets and application
 * protocols, or read the negotiated protocol.
 */
package unnamed;

import java.util.List;

import javax.net.ssl.SSLSocket;

import org.conscrypt.Conscrypt;

public final class fe0 implements AlpnPlatform {
    public static final AdapterFactory Companion = new AdapterFactory();
    public static final boolean CONSCRYPT_AVAILABLE;

    static {
        boolean z = false;
        try {
            // Loading with initialize set to false only probes for the class; if the library is
            // absent, the throw is caught below and the flag stays false.
            Class.forName("org.conscrypt.Conscrypt$Version", false, ConscryptVersionCheck.class.getClassLoader());
            if (Conscrypt.isAvailable() && ConscryptVersionCheck.isSupportedVersion()) {
                z = true;
            }
        } catch (ClassNotFoundException | NoClassDefFoundError unused) {
        }
        CONSCRYPT_AVAILABLE = z;
    }

    @Override // unnamed.AlpnPlatform
    public final boolean isSupported() {
        return CONSCRYPT_AVAILABLE;
    }

    @Override // unnamed.AlpnPlatform
    public final String getSelectedProtocol(SSLSocket sslSocket) {
        // For a socket that is not a Conscrypt socket, no protocol is reported and null is
        // returned.
        if (isSocketSupported(sslSocket)) {
            return Conscrypt.getApplicationProtocol(sslSocket);
        }
        return null;
    }

    @Override // unnamed.AlpnPlatform
    public final boolean isSocketSupported(SSLSocket sslSocket) {
        return Conscrypt.isConscrypt(sslSocket);
    }

    @Override // unnamed.AlpnPlatform
    public final void configureProtocols(SSLSocket sslSocket, String host, List list) {
        my1.q(list, "protocols");
        // Non-Conscrypt sockets are left untouched.
        if (isSocketSupported(sslSocket)) {
            Conscrypt.setUseSessionTickets(sslSocket, true);
            PlatformHolder platform = PlatformHolder.INSTANCE;
            // The protocol list is converted to names and handed over as a String array.
            List protocolNames = ObjectPool.toProtocolNames(list);
            Conscrypt.setApplicationProtocols(sslSocket, (String[]) protocolNames.toArray(new String[0]));
        }
    }
}
