package com.velveza.testing;

import androidx.lifecycle.ViewModelProvider;

import com.velveza.aivideo.utilities.SharedPreferencesManager;
import com.velveza.library.asustorfileaccess.kt.database.FileAccessDatabase;
import com.velveza.libraryasustorlogin.login.database.LoginDatabaseKt;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import java.lang.reflect.Field;

/**
 * Every test gets a new application, but these process-wide singletons would keep the first test's: the
 * preferences, the saved-servers and file-access databases, and the view model factory that hands its application to every
 * AndroidViewModel. They take this test's before it starts.
 */
public final class FreshSingletons implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        LoginDatabaseKt.instance = null;
        FileAccessDatabase.instance = null;
        try {
            Field kept = SharedPreferencesManager.class.getDeclaredField("mInstance");
            kept.setAccessible(true);
            kept.set(null, null);
            Field factory = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("_instance");
            factory.setAccessible(true);
            factory.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
