package com.velveza.libraryasustorlogin.utilities;

import android.content.Context;
import android.provider.Settings;

/**
 * Facts about this device that the login sends to the NAS.
 */
public final class UtilMobileDeviceInfo {
    private UtilMobileDeviceInfo() {
    }

    public static String getAndroidID(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
