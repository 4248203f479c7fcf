package com.velveza.aivideo.utilities.download.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.velveza.aivideo.R;

import java.util.ArrayList;

import unnamed.ConstantValue;
import unnamed.DownloadJob;
import unnamed.DownloadListener;
import unnamed.DownloadStrategy;
import unnamed.DownloadTaskManager;
import unnamed.GlideModuleBase;
import unnamed.LazyUtils;
import unnamed.ProgressRunnable;
import unnamed.SynchronizedLazy;

/**
 * Foreground service that starts downloads through DownloadTaskManager and stops itself when the
 * manager reports completion or cancellation, or when the system times it out.
 */
public final class DownloadForegroundService
        extends Service
        implements DownloadListener {
    public static final int DEFAULT_VALUE = 0;
    /**
     * Built once per service instance, so every start command reuses the same strategy object.
     */
    public final SynchronizedLazy strategy$delegate = LazyUtils.lazyOf(new ConstantValue(9));

    @Override
    public final IBinder onBind(Intent intent) {
        // Started service only; binding is not supported.
        return null;
    }

    @Override
    public final void onCompleted() {
        stopSelf();
    }

    @Override
    public final void onCreate() {
        Context applicationContext = getApplicationContext();
        // Enters the foreground before registering as a listener, so no download callback arrives
        // while the service is still in the background. The notification id must be non-zero for
        // startForeground.
        startForeground(102,
                GlideModuleBase.buildNotification(applicationContext, getString(R.string.notification_download),
                        getString(R.string.notification_in_progress)));
        // Removed again in onDestroy; otherwise the singleton manager keeps a reference to a
        // destroyed service.
        DownloadTaskManager.INSTANCE.get().addListener(this);
        super.onCreate();
    }

    @Override
    public final void onDestroy() {
        DownloadTaskManager downloadManager = DownloadTaskManager.INSTANCE.get();
        ArrayList listeners = downloadManager.listeners;
        // Removal is skipped when the list is null or empty.
        if (listeners != null && listeners.size() != 0) {
            ArrayList currentListeners = downloadManager.listeners;
            if (currentListeners != null) {
                currentListeners.remove(this);
            }
        }
        super.onDestroy();
    }

    @Override
    public final void onError(int errorCode) {
    }

    @Override
    public final void onProgress() {
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        DownloadTaskManager downloadManager = DownloadTaskManager.INSTANCE.get();
        boolean restartPending = downloadManager.restartPending;
        SynchronizedLazy synchronizedLazy = this.strategy$delegate;
        // Restart path: clears the pending flags and count, cancels the current job and stops
        // progress callbacks. Downloads start again only if a job exists and still reports active
        // after cancel.
        if (restartPending) {
            Context applicationContext = getApplicationContext();
            DownloadStrategy downloadStrategy = (DownloadStrategy) synchronizedLazy.getValue();
            boolean z = false;
            downloadManager.cancelPending = false;
            downloadManager.restartPending = false;
            downloadManager.pendingCount = 0;
            DownloadJob job = downloadManager.job;
            if (job != null) {
                job.cancel(null);
                z = job.isActive();
                DownloadStrategy downloadStrategy2 = DownloadTaskManager.pendingStrategy;
                if (downloadStrategy2 != null) {
                    downloadStrategy2.active = job.isActive();
                }
            }
            ProgressRunnable progressRunnable = downloadManager.progressRunnable;
            if (progressRunnable != null) {
                downloadManager.handler.removeCallbacks(progressRunnable);
            }
            if (z) {
                Context downloadForegroundService = applicationContext.getApplicationContext();
                downloadManager.startDownloads(downloadForegroundService, downloadStrategy);
            }
            // START_STICKY: the system recreates the service after a kill and may pass a null
            // intent, which this method never reads.
            return 1;
        }
        Context applicationContext = getApplicationContext();
        downloadManager.startDownloads(applicationContext, (DownloadStrategy) synchronizedLazy.getValue());
        return 1;
    }

    @Override
    public final void onTimeout(int startId, int fgsType) {
        super.onTimeout(startId, fgsType);
        // Called when the foreground time limit runs out; the user is told the transfer paused
        // before the service stops.
        GlideModuleBase.showNotification(this, getString(R.string.notification_service_file_transfer_paused),
                getString(R.string.notification_service_timeout_explain));
        stopSelf();
    }

    @Override
    public final void onCancelled() {
        stopSelf();
    }
}
