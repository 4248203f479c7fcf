package com.velveza.aivideo.application;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import androidx.appcompat.app.AppCompatDelegate;

import com.velveza.aivideo.R;
import com.velveza.aivideo.entities.config.AuthInfoModel;
import com.velveza.aivideo.entities.config.ConverterConfigModel;
import com.velveza.aivideo.entities.config.IndexConfigModel;
import com.velveza.aivideo.entities.config.StreamConfigModel;
import com.velveza.aivideo.launcher.LauncherActivity;
import com.velveza.aivideo.nas.status.AiVideoNasStatusObserver;
import com.velveza.libraryasustorautoscan.AutoScanHelper;
import com.velveza.libraryasustorpasscodelock.utilities.VelvezaLockManager;
import com.velveza.aivideo.playback.MediaProvider;
import com.velveza.aivideo.utilities.download.UtilDownload;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

// import unnamed.ActivityTracker;
// import unnamed.ActivityTrackerCallbacks;
// import unnamed.BackgroundExecutors;
// import unnamed.NightModeDelegate;
// import unnamed.NightModeDelegateImpl;
// import unnamed.SynchronizedLazy;
// import unnamed.WeakDelegateSet;
// import unnamed.WeakDelegateSetIterator;

public final class AiVideoApplication extends Application {
    /**
     * Process-wide config shared through static fields.
     */
    public static AuthInfoModel authInfo = new AuthInfoModel();
    public static ConverterConfigModel converterConfig = new ConverterConfigModel();

    public static StreamConfigModel streamConfig = new StreamConfigModel();
    public static IndexConfigModel indexConfig = new IndexConfigModel();

    @Override // android.app.Application
    public final void onCreate() {
        super.onCreate();
        // Switch the default mode to 2 (MODE_NIGHT_YES) and re-apply it to every live delegate.
        AppCompatDelegate.setDefaultNightMode(2);
        // Any result that is not a NotificationManager, including null, skips channel creation.
        Object systemService = getSystemService("notification");
        NotificationManager notificationManager = systemService instanceof NotificationManager ? (NotificationManager) systemService : null;
        if (notificationManager != null) {
            String string = getApplicationContext().getString(R.string.notification_download);
            // Importance 2 is NotificationManager.IMPORTANCE_LOW.
            notificationManager.createNotificationChannel(new NotificationChannel("DOWNLOAD_NOTIFICATION_CHANNEL_ID", string, 2));
        }
        // The passcode lock observes the process lifecycle and every activity start; the launcher
        // is let through without the lock.
        VelvezaLockManager.Companion.getInstance().bind(this);
        VelvezaLockManager.Companion.getInstance().addClassToWhitList(LauncherActivity.class);
        MediaProvider mediaProvider = MediaProvider.instance;
        Context applicationContext = getApplicationContext();
        mediaProvider.restoreMediaProvider(applicationContext);
        AiVideoActivityManager.Companion.getInstance().registerActivityLifeCallback(this);
        // The download notifications (started, stopped, an error, finished) are posted by
        // UtilDownload's listener on the file-access download queue.
        UtilDownload.Companion.getInstance().init(getApplicationContext());
        // The NAS status observer keeps the application for the screens it starts, and registers
        // with its status manager once; polling starts after a login.
        AiVideoNasStatusObserver.INSTANCE.bind(this);
        // DNS-SD service type, written as "_service._tcp." with the trailing dot. The LAN scan
        // runs while the app is in the foreground.
        AutoScanHelper.Companion.getInstance().bind(this, CollectionsKt.listOf("_VELVEZA_ADM._tcp."));
    }
}
