package com.velveza.testing;

import com.velveza.aivideo.utilities.SharedPreferencesManager;
import com.velveza.libraryasustorlogin.login.database.LoginDatabaseKt;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import java.lang.reflect.Field;

/**
 * Every test gets a new application, but these process-wide singletons would keep the preferences and the
 * saved-servers database of the first test that opened them; they open this test's before it starts.
 */
public final class FreshSingletons implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        LoginDatabaseKt.instance = null;
        try {
            Field kept = SharedPreferencesManager.class.getDeclaredField("mInstance");
            kept.setAccessible(true);
            kept.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
