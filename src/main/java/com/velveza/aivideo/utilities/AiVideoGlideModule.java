package com.velveza.aivideo.utilities;

import android.content.Context;

import com.bumptech.glide.a;

import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLSocketFactory;

import unnamed.ClientProvider;
import unnamed.GlideModuleBase;
import unnamed.GlideRegistry;
import unnamed.HttpClient;
import unnamed.HttpClientBuilder;
import unnamed.Interpolator;
import unnamed.Intrinsics;
import unnamed.JsonMapper;
import unnamed.NetworkDefaults;
import unnamed.OkHttpLoaderFactory;
import unnamed.RetryInterceptor;
import unnamed.TrustManagerImpl;

public final class AiVideoGlideModule extends GlideModuleBase {
    @Override
    public final void registerComponents(Context context, a glide, GlideRegistry glideRegistry) {
        long TIME_OUT_SECONDS = 30L;
        JsonMapper jsonMapper = NetworkDefaults.jsonMapper;
        TrustManagerImpl trustManagerImpl = new TrustManagerImpl(0);

        SSLSocketFactory socketFactory = Interpolator.createSslSocketFactory(trustManagerImpl);
        HttpClientBuilder builder = ClientProvider.client.getValue().newBuilder();
        builder.connectTimeout(TIME_OUT_SECONDS, TimeUnit.SECONDS);
        builder.readTimeout(TIME_OUT_SECONDS);
        builder.writeTimeout(TIME_OUT_SECONDS);
        Intrinsics.n(socketFactory);
        builder.sslSocketFactory(socketFactory, trustManagerImpl);
        builder.addInterceptor(new RetryInterceptor(5));
        builder.setDispatcher(NetworkDefaults.dispatcher);
        HttpClient client = new HttpClient(builder);
        glideRegistry.replace(new OkHttpLoaderFactory(client));
    }

}
