/*
 * Helpers around other apps identified by package name. They map a package to a display name, open
 * the system app-details screen, open the Play Store listing, and fetch the HTTP status code of
 * the public store page. The fetch runs on a new background thread and reports the status to the
 * caller on the main thread through CheckDoneCallback. No state is kept between calls.
 */
package com.velveza.tool;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class VelvezaAppTool {

    public interface CheckDoneCallback {
        void checkDone(int resCode);
    }

    /**
     * A package not listed falls through to "AiMaster", and both AiSecure package names map to the
     * same name. A null packageName makes the String switch throw a NullPointerException.
     */
    public String getAppName(String packageName) {
        switch (packageName) {
            case "com.velveza.airemote":
                return "AiRemote";
            case "com.velveza.aimusics":
                return "AiMusic";
            case "com.velveza.aivideo":
                return "AiVideo";
            case "com.velveza.aifoto.plus":
                return "AiFoto 3";
            case "com.velveza.aidata.plus":
                return "AiData";
            case "com.velveza.aisecure.plus":
            case "com.velveza.aisecure":
                return "AiSecure";
            case "com.velveza.aidownload":
                return "AiDownload";
        }
        return "AiMaster";
    }

    // 前往目標app的設定頁面。
    public void startToTargetSettingInfo(Context context, String packageName) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // Builds a "package:<name>" URI, which is the data form the app-details settings action
        // expects.
        Uri uri = Uri.fromParts("package", packageName, null);
        intent.setData(uri);
        context.startActivity(intent);
    }

    // 前往google play store上的目標app。
    public void startToTargetGooglePlayStore(Context context, String packageName) {
        // Tries the market: scheme first so an installed store app can handle it. If no activity
        // can, the web URL is opened instead.
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException anfe) {
            // Failures of the web fallback are swallowed, so the method returns silently when
            // neither intent can be handled.
            try {
                context.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
            } catch (Exception ignored) {
            }
        }
    }

    public void checkGooglePlayStore(
            final String targetPackageName,
            final CheckDoneCallback checkDoneCallback) {
        new Thread(new Runnable() {
            final String urlStr =
                    "https://play.google.com/store/apps/details?id=" + targetPackageName;
            // Stays 404 when connecting or reading fails with an IOException, so the callback gets
            // 404 for network errors as well as for a missing page.
            int resCode = 404;

            public void run() {
                HttpURLConnection rc = null;
                try {
                    rc = (HttpURLConnection) new URL(urlStr).openConnection();
                    rc.setRequestMethod("GET");
                    rc.setRequestProperty("action", "NETWORK_GET");
                    rc.setUseCaches(false);
                    rc.setAllowUserInteraction(false);
                    rc.setConnectTimeout(2000);
                    // Redirects are followed, so the reported code comes from the final response
                    // rather than the redirect.
                    rc.setInstanceFollowRedirects(true);
                    rc.connect();
                    resCode = rc.getResponseCode();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (rc != null) {
                        rc.disconnect();
                    }
                }

                // Report the result on the main thread
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // Runs on the main looper, so the callback may touch the UI. resCode is
                        // read here after the worker thread has finished writing it.
                        checkDoneCallback.checkDone(resCode);
                    }
                });
            }
        }).start();
    }
}
