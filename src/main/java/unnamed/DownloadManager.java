/*
 * Singleton that starts download work as coroutines and offers notification and service helpers.
 * startDownloads runs DownloadTasksContinuation over a list in a new scope on
 * DispatchersIO.dispatcher. downloadVideo runs DownloadVideoContinuation for one entity in a new
 * scope on IoDispatcher.shared. Each passes this instance to its continuation.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.velveza.aivideo.R;
import com.velveza.aivideo.entities.LocalVideoEntity;
import com.velveza.aivideo.utilities.download.service.DownloadForegroundService;

import java.util.List;

public final class DownloadManager {
    public static final DownloadManager INSTANCE = new DownloadManager();
    public TaskHandle downloadJob;
    public int activeId = -1;
    public boolean paused;
    /**
     * Built through LazyHelpers.lazyOf with a ViewBinderFactory; getViewModel reads its value and
     * casts it to NoOpResult.
     */
    public final SynchronizedLazy viewModelLazy = LazyHelpers.lazyOf(new ViewBinderFactory(15, this));

    public static final void showDownloadNotification(DownloadManager downloadManager, Context context, String message) {
        Context appContext = context.getApplicationContext();
        // The notification title is the notification_download string resource and the body is
        // message.
        GlideModuleBase.showNotification(appContext, context.getApplicationContext().getString(R.string.notification_download), message);
    }

    public static void startDownloadService(Context context) {
        // Any exception while starting the foreground service is caught and dropped, so callers
        // get no signal of failure.
        try {
            Context ctx = context.getApplicationContext();
            Intent intent = new Intent(ctx, DownloadForegroundService.class);
            ctx.startForegroundService(intent);
        } catch (Exception ignored) {}
    }

    public final void startDownloads(Context context, List list) {
        MainDispatcher mainDispatcher = DispatcherRegistry.dispatcher;
        // Each call builds a new scope around the dispatcher rather than reusing one.
        CoroutineLauncher.launch(ScopeHelpers.newScope(DispatchersIO.dispatcher), null, null, new DownloadTasksContinuation(list, context, this, null), 3);
    }

    public final NoOpResult getViewModel() {
        return (NoOpResult) this.viewModelLazy.getValue();
    }

    public final void downloadVideo(Context context, LocalVideoEntity localVideoEntity) {
        MainDispatcher mainDispatcher = DispatcherRegistry.dispatcher;
        CoroutineLauncher.launch(ScopeHelpers.newScope(IoDispatcher.shared), null, null, new DownloadVideoContinuation(context, localVideoEntity, this, null), 3);
    }
}
