/*
 * Replaces Glide's network loader so that every GlideUrl image request goes through a custom
 * OkHttp client. That client has 30-second connect, read and write timeouts, uses an SSL socket
 * factory built from a VelvezaSSLSocketFactory trust manager, and adds a RetryInterceptor
 * constructed with 5.
 */
package com.velveza.aivideo.utilities;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;
import com.velveza.libraryasustorlogin.utilities.VelvezaSSLSocketFactory;

import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLSocketFactory;

import okhttp3.OkHttpClient;
import unnamed.RetryInterceptor;

public final class AiVideoGlideModule extends AppGlideModule {
    @Override
    public final void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry glideRegistry) {
        long TIME_OUT_SECONDS = 30L;
        VelvezaSSLSocketFactory.UserOrSystemTrustManager trustManagerImpl = new VelvezaSSLSocketFactory.UserOrSystemTrustManager();

        // The same trust manager instance is passed to the factory and to OkHttp, because OkHttp
        // needs the trust manager that matches the socket factory.
        SSLSocketFactory socketFactory = VelvezaSSLSocketFactory.createSSLSocketFactory(trustManagerImpl);
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(TIME_OUT_SECONDS, TimeUnit.SECONDS);
        builder.readTimeout(TIME_OUT_SECONDS, TimeUnit.SECONDS);
        builder.writeTimeout(TIME_OUT_SECONDS, TimeUnit.SECONDS);
        builder.sslSocketFactory(socketFactory, trustManagerImpl);
        builder.addInterceptor(new RetryInterceptor(5));
        OkHttpClient client = builder.build();
        // replace() drops the previously registered GlideUrl-to-InputStream loaders, so this
        // client handles all such loads.
        glideRegistry.replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(client));
    }

}
