/*
 * View model that starts a library search on the IO dispatcher within its own scope, and registers
 * a download helper chosen by API level.
 */
package unnamed;

import android.app.Application;
import android.os.Build;

public class ScanViewModel extends LoginViewModel {
    public ScanViewModel(final Application application) {
        super(application);
        Intrinsics.checkNotNullParameter(application, "application");
    }

    public final void searchLibrary(final String start, final String end, final boolean isGroup) {
        Intrinsics.checkNotNullParameter(start, "start");
        Intrinsics.checkNotNullParameter(end, "end");
        final TaskScope scope = ComposeKt.getViewModelScope(this);
        final DispatcherHandle dispatcher = AppDispatchers.MAIN;
        // The search itself runs in LibrarySearchLambda, which receives the group flag, both
        // strings and this view model; the final 2 is passed straight through to launch.
        CoroutineLauncher.launch(scope, IoDispatcher.IO, null, new LibrarySearchLambda(isGroup, start, end, this, null), 2);
    }

    public final void loadSettings() {
        HelperProvider provider = MainHelper.shared;
        // API 30 and above registers MediaStoreDownloadHelper, and older levels register
        // DownloadStorageHandler; both use the application context.
        if (Build.VERSION.SDK_INT >= 30) {
            provider.getInstance().register(this.getAppContext(), new MediaStoreDownloadHelper());
        } else {
            provider.getInstance().register(this.getAppContext(), new DownloadStorageHandler());
        }
    }
}
