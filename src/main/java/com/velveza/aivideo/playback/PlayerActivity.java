/*
 * Before attaching its Compose content, onCreate builds a TLS SSLContext from an AppTrustManager
 * and a SecureRandom. It then installs that context's socket factory and an AppHostnameVerifier as
 * the HttpsURLConnection defaults, which apply to connections created afterwards anywhere in the
 * process, not only on this screen. Every Throwable from this sequence, including checked ones
 * from getInstance and init, is rethrown unchanged.
 */
package com.velveza.aivideo.playback;

import android.os.Bundle;

import com.velveza.aivideo.BaseActivity;

import java.security.SecureRandom;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

import unnamed.AppHostnameVerifier;
import unnamed.AppTrustManager;
import unnamed.ComposeActivityContent;
import unnamed.ComposeContentLambda;
import unnamed.PlayerActivityContent;

public final class PlayerActivity extends BaseActivity {
    
    public static final int DEFAULT_VALUE = 0;
    
    public PlayerActivity() {
        super();
    }
    
    @java.lang.Override()
    public final void onCreate(@org.jetbrains.annotations.Nullable()
    Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            // Installs the app's own trust manager and hostname verifier as process-wide HTTPS defaults
            TrustManager[] managers = {new AppTrustManager(0)};
            SSLContext instance = SSLContext.getInstance("TLS");
            instance.init(null, managers, new SecureRandom());
            SSLSocketFactory socketFactory = instance.getSocketFactory();
            AppHostnameVerifier hostnameVerifier = new AppHostnameVerifier(1);
            HttpsURLConnection.setDefaultSSLSocketFactory(socketFactory);
            HttpsURLConnection.setDefaultHostnameVerifier(hostnameVerifier);
            // Content is set only after the defaults are in place; if any step above throws, no
            // content is set.
            PlayerActivityContent content = new PlayerActivityContent(this, 0);
            ComposeActivityContent.setContent(this, new ComposeContentLambda(content, true, 956806392));
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }
    
    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is erased and never checked, so the original throwable leaves with its own
        // type and stack trace.
        throw (T) thrown;
    }
}
