/*
 * Supplies the Cast framework's configuration. getCastOptions builds notification options whose
 * target is CastControlActivity. It then wraps them in media options that also use that activity
 * as the expanded controller and keep a media session enabled. The returned cast options resume
 * saved sessions and turn on the reconnection service. No extra session providers are offered.
 */
package com.velveza.aivideo.cast;

import android.content.Context;

import com.velveza.aivideo.ui.cast.CastControlActivity;
import com.google.android.gms.cast.LaunchOptions;
import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.cast.framework.OptionsProvider;
import com.google.android.gms.cast.framework.SessionProvider;
import com.google.android.gms.cast.framework.media.CastMediaOptions;
import com.google.android.gms.cast.framework.media.NotificationOptions;

import java.util.ArrayList;
import java.util.List;

public final class CastOptionsProvider implements OptionsProvider {
    public CastOptions getCastOptions(Context context) {
        NotificationOptions.Builder notificationBuilder = new NotificationOptions.Builder();
        notificationBuilder.setTargetActivityClassName(CastControlActivity.class.getName());
        NotificationOptions notificationOptions = notificationBuilder.build();
        NotificationOptions.Builder secondBuilder = new NotificationOptions.Builder();
        secondBuilder.build();
        CastMediaOptions castMediaOptions = new CastMediaOptions.Builder()
                .setMediaIntentReceiverClassName("com.google.android.gms.cast.framework.media.MediaIntentReceiver")
                .setExpandedControllerActivityClassName(CastControlActivity.class.getName())
                .setNotificationOptions(notificationOptions)
                .setMediaSessionEnabled(true)
                .build();
        return new CastOptions.Builder()
                .setReceiverApplicationId("CC1AD845")
                .setSupportedNamespaces(new ArrayList<>())
                .setStopReceiverApplicationWhenEndingSession(false)
                .setLaunchOptions(new LaunchOptions())
                .setResumeSavedSession(true)
                .setCastMediaOptions(castMediaOptions)
                .setEnableReconnectionService(true)
                .setVolumeDeltaBeforeIceCreamSandwich(0.05000000074505806d)
                .build();
    }

    public List<SessionProvider> getAdditionalSessionProviders(Context context) {
        // Null means no session providers beyond the Cast one.
        return null;
    }
}
