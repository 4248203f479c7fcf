/*
 * Checks that clearTopToMainLogin on the app's activity manager returns the main screen from
 * another tab to the Login tab, with no login.
 */
package com.velveza.aivideo.shell;

import android.os.Looper;

import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.velveza.aivideo.R;
import com.velveza.aivideo.application.AiVideoActivityManager;
import com.velveza.aivideo.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

    /** Logging out through the activity manager brings the main screen back to the Login tab. */
    @Test
    public void logoutReturnsToLogin() throws Exception {
        MainActivity main = Shell.launchMain().get();
        NavController nav = ((NavHostFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment_host)).getNavController();
        BottomNavigationView tabs = main.findViewById(R.id.main_bottom_navigation);
        // Selects the TV tab through the BottomNavigationView, then runs the looper so the
        // navigation catches up before the check.
        tabs.setSelectedItemId(R.id.bottom_nav_tv);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.bottom_nav_tv, nav.getCurrentDestination().getId());

        AiVideoActivityManager.Companion.getInstance().clearTopToMainLogin();
        // Polls up to 300 times at 50 ms, stopping early once Login is current. The assertion
        // after the loop reports a timeout.
        for (int i = 0; i < 300 && nav.getCurrentDestination().getId() != R.id.bottom_nav_login; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(R.id.bottom_nav_login, nav.getCurrentDestination().getId());
    }
}
