/*
 * Runs the download queue as a foreground service. On creation it shows an in-progress
 * notification and registers itself with the shared DownloadManager. It then hands each start
 * command to the manager, together with a strategy that is picked once by API level. The listener
 * callbacks onFinish and onStop end the service with stopSelf, and so does a system timeout.
 * onDestroy unregisters the listener, so creation and destruction must stay paired.
 */
package com.velveza.aivideo.utilities.download.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.velveza.aivideo.R;
import com.velveza.aivideo.utilities.download.AiVideoDownloadStrategy;
import com.velveza.aivideo.utilities.download.AiVideoMediaDownloadStrategy;
import com.velveza.aivideo.utilities.download.DownloadDefine;
import com.velveza.aivideo.utilities.notification.AiVideoNotificationManager;
import com.velveza.library.asustorfileaccess.AccessStatusListener;
import com.velveza.library.asustorfileaccess.kt.DownloadManager;
import com.velveza.library.asustorfileaccess.kt.strategy.DownloadStrategy;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * Foreground service that starts downloads through DownloadManager and stops itself when the
 * manager reports completion or cancellation, or when the system times it out.
 */
public final class DownloadForegroundService
        extends Service
        implements AccessStatusListener {
    public static final int DEFAULT_VALUE = 0;
    /**
     * Built on the first getValue in onStartCommand and then reused, so every start command of one
     * service instance passes the same strategy object.
     */
    public final Lazy<DownloadStrategy<?>> strategy$delegate = LazyKt.lazy(() ->
            // Android 11 (API 30) and later keep downloads in the media store, as SettingViewModel
            // chooses.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ? new AiVideoMediaDownloadStrategy() : new AiVideoDownloadStrategy());

    @Override
    public final IBinder onBind(Intent intent) {
        // Returning null refuses binding, so the service is driven only through start commands.
        return null;
    }

    @Override
    public final void onFinish() {
        stopSelf();
    }

    @Override
    public final void onCreate() {
        Context applicationContext = getApplicationContext();
        // The foreground notification, id 102, is posted in onCreate so the service is in the
        // foreground before its first start command runs.
        startForeground(102,
                AiVideoNotificationManager.INSTANCE.buildNotification(applicationContext, DownloadDefine.NOTIFICATION_CHANNEL_ID, getString(R.string.notification_download),
                        getString(R.string.notification_in_progress)));
        // Registration lets the manager's finish and stop callbacks reach this instance.
        DownloadManager.Companion.getInstance().registerAccessStatusListener(this);
        super.onCreate();
    }

    @Override
    public final void onDestroy() {
        // Unregistering here keeps the manager from calling back into a destroyed service.
        DownloadManager.Companion.getInstance().unregisterAccessStatusListener(this);
        super.onDestroy();
    }

    @Override
    public final void onError(int errorCode, String errorMessage) {
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        DownloadManager downloadManager = DownloadManager.Companion.getInstance();
        DownloadStrategy<?> strategy = strategy$delegate.getValue();
        // Restart path: after an error that logged the session out, the running job is cancelled
        // and the queue starts again only if the cancel took.
        if (downloadManager.isErrorRetry()) {
            downloadManager.retryDownload(getApplicationContext(), strategy);
            // 1 is START_STICKY. After the process is killed, the system may restart the service
            // and call this method again with a null intent, which works because the intent is
            // never read.
            return 1;
        }
        downloadManager.startDownload(getApplicationContext(), strategy);
        return 1;
    }

    @Override
    public final void onTimeout(int startId, int fgsType) {
        super.onTimeout(startId, fgsType);
        // Posts a separate paused notification under NOTIFICATION_ID, so the user still sees a
        // message after stopSelf ends the service.
        AiVideoNotificationManager.INSTANCE.sendNotification(this, DownloadDefine.NOTIFICATION_CHANNEL_ID, DownloadDefine.NOTIFICATION_ID, getString(R.string.notification_service_file_transfer_paused),
                getString(R.string.notification_service_timeout_explain));
        stopSelf();
    }

    @Override
    public final void onStop(boolean isStop) {
        // Stops whatever isStop holds.
        stopSelf();
    }

    @Override
    public final void onRetryStop() {
    }
}
