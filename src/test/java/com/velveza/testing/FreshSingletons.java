package com.velveza.testing;

import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import com.velveza.aivideo.nas.status.AiVideoNasStatusObserver;
import com.velveza.aivideo.utilities.SharedPreferencesManager;
import com.velveza.library.asustorfileaccess.kt.database.FileAccessDatabase;
import com.velveza.libraryasustorautoscan.AutoScanHelper;
import com.velveza.libraryasustorlogin.login.database.LoginDatabaseKt;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import java.lang.reflect.Field;

/**
 * Every test gets a new application, but these process-wide singletons would keep the first test's: the
 * preferences, the saved-servers and file-access databases, and the view model factory that hands its application to every
 * AndroidViewModel, and the LAN scan that watches the (process-wide) lifecycle with the system services of the
 * application it was bound to. They take this test's before it starts. The NAS status polling of an earlier test's login ends.
 */
public final class FreshSingletons implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        AiVideoNasStatusObserver.INSTANCE.stopPolling();
        LoginDatabaseKt.instance = null;
        FileAccessDatabase.instance = null;
        try {
            Field kept = SharedPreferencesManager.class.getDeclaredField("mInstance");
            kept.setAccessible(true);
            kept.set(null, null);
            Field factory = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("_instance");
            factory.setAccessible(true);
            factory.set(null, null);
            // The file-access library's download manager keeps its state (running, listeners) across tests.
            Field downloads = com.velveza.library.asustorfileaccess.kt.DownloadManager.class.getDeclaredField("mInstance");
            downloads.setAccessible(true);
            downloads.set(null, null);
            Field scan = AutoScanHelper.class.getDeclaredField("mInstance");
            scan.setAccessible(true);
            Object previousScan = scan.get(null);
            if (previousScan != null) {
                ProcessLifecycleOwner.get().getLifecycle().removeObserver((AutoScanHelper) previousScan);
                scan.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
