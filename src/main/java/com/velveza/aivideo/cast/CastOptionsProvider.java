package com.velveza.aivideo.cast;

import android.content.Context;

import com.velveza.aivideo.ui.cast.CastControlActivity;
import com.google.android.gms.cast.LaunchOptions;
import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.cast.framework.media.CastMediaOptions;
import com.google.android.gms.cast.framework.media.NotificationOptions;

import java.util.ArrayList;
import java.util.List;

import unnamed.CastSessionProvider;
import unnamed.NotificationOptionsBuilder;

/**
 * Builds the Cast options, with notifications and media controls opening CastControlActivity.
 */
public final class CastOptionsProvider {
    public CastOptions getCastOptions(Context context) {
        NotificationOptionsBuilder notificationBuilder = new NotificationOptionsBuilder();
        notificationBuilder.targetActivityClassName = CastControlActivity.class.getName();
        NotificationOptions notificationOptions = notificationBuilder.build();
        NotificationOptionsBuilder secondBuilder = new NotificationOptionsBuilder();
        secondBuilder.build();
        // The notification options built just above are attached here; the second builder's result
        // is not used.
        CastMediaOptions castMediaOptions = new CastMediaOptions("com.google.android.gms.cast.framework.media.MediaIntentReceiver", CastControlActivity.class.getName(), null, notificationOptions, false, true);
        ArrayList arrayList = new ArrayList();
        LaunchOptions launchOptions = new LaunchOptions();
        ArrayList arrayList2 = new ArrayList();
        // Throws NullPointerException when CastOptions.C is null, before any options are built.
        if (CastOptions.C == null) {
            throw new NullPointerException("use Optional.orNull() instead of Optional.or(null)");
        }
        // 0.05000000074505806 is the float 0.05f widened to double.
        return new CastOptions("CC1AD845", arrayList, false, launchOptions, true, castMediaOptions, true, 0.05000000074505806d, false, false, false, arrayList2, true, false, CastOptions.A, CastOptions.B, false, false);
    }

    /**
     * Returns null, so no additional session providers are supplied.
     */
    public List<CastSessionProvider> getAdditionalSessionProviders(Context context) {
        return null;
    }
}
