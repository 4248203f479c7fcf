/*
 * Drives the app end to end against a NasStub. Each test logs in from the launcher, waits for the
 * Movies tab, then raises one NAS status on the stub and waits for the activity or navigation the
 * app answers with. Activities the application starts are taken from Robolectric's
 * started-activity queue and built by hand. Polling, the login session and a system property are
 * process-wide, so stopNas stops polling, logs out and clears the property before stopping the
 * stub.
 */
package com.velveza.aivideo.nas;

import android.app.Activity;
import android.content.Intent;
import android.widget.ProgressBar;

import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.startup.InitializationProvider;

import com.velveza.aivideo.R;
import com.velveza.aivideo.nas.status.AiVideoNasStatusObserver;
import com.velveza.aivideo.nas.status.ui.NasFirmwareUpdateActivity;
import com.velveza.aivideo.nas.status.ui.NasRebootActivity;
import com.velveza.aivideo.nas.status.ui.NasRemoveVolumeActivity;
import com.velveza.aivideo.nas.status.ui.NasShutDownActivity;
import com.velveza.aivideo.nas.status.ui.NasSuspendActivity;
import com.velveza.aivideo.shell.Shell;
import com.velveza.aivideo.ui.MainActivity;
import com.velveza.libraryasustorlogin.utilities.login.LoginInfoProvider;
import com.velveza.libraryasustorlogin.utilities.login.LoginStatusHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


import nasstub.NasStub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.velveza.aivideo.shell.Shell.waitFor;

/**
 * From the launcher, logged in on the Movies tab, the NAS stand-in's hooks raise each status; the
 * observer the application binds brings up its screen or action.
 */
@RunWith(RobolectricTestRunner.class)
public class NasStatusScreensTest {

    private NasStub nas;

    @Before
    public void startNas() throws Exception {
        // A quicker restart than the stand-in's default.
        System.setProperty("nasstub.rebootDownMs", "1500");
        nas = NasStub.start(0, 9900, 9901);
        // Clears any session left in the shared LoginInfoProvider before the app is launched.
        LoginInfoProvider.Companion.reset();
        // The host's part: the startup provider starts the process lifecycle, while which polling runs.
        Robolectric.setupContentProvider(InitializationProvider.class, "com.velveza.aivideo.androidx-startup");
    }

    @After
    public void stopNas() {
        System.clearProperty("nasstub.rebootDownMs");
        // The observer is an object singleton, so its polling keeps running across tests unless it
        // is stopped here.
        AiVideoNasStatusObserver.INSTANCE.stopPolling();
        LoginStatusHandler.getInstance().logout();
        nas.stop();
    }

    /**
     * Returns the nav controller of the main screen's host fragment. Tests compare its current
     * destination id to tell which tab is shown.
     */
    private static NavController nav(MainActivity main) {
        return ((NavHostFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment_host)).getNavController();
    }

    /** Logs in from the launcher and waits for the Movies tab, where status polling runs. */
    private MainActivity loggedIn() throws Exception {
        MainActivity main = Shell.launchMain().get();
        Shell.logIn(main, nas.admPort(), false, "admin", "admin-pass");
        // waitFor returns false if the condition never holds, and the assertion turns that into a
        // failure.
        assertTrue("Movies tab not shown", waitFor(() -> nav(main).getCurrentDestination().getId() == R.id.bottom_nav_movies));
        return main;
    }

    /** Waits for the activity that the application (the status observer) or a screen starts, and builds it. */
    private static <T extends Activity> T started(Class<T> type) throws InterruptedException {
        // A one-element array lets the lambda keep the matching intent, since a Java lambda cannot
        // assign a local variable.
        Intent[] next = {null};
        assertTrue(type.getSimpleName() + " not started", waitFor(() -> {
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // Intents for other activities are taken off the queue and dropped, so only the first
            // intent of the requested class is kept.
            if (intent != null && intent.getComponent().getClassName().equals(type.getName())) next[0] = intent;
            return next[0] != null;
        }));
        // setup() takes the new activity through create, start and resume with the captured
        // intent.
        return Robolectric.buildActivity(type, next[0]).setup().get();
    }

    @Test
    public void rebootPollsThenLogsInAgain() throws Exception {
        loggedIn();
        // After the reboot screen, the app is expected to start MainActivity again and reach
        // Movies with no manual login, within the shorter down time set in startNas.
        nas.raiseReboot();
        started(NasRebootActivity.class);
        MainActivity again = started(MainActivity.class);
        assertTrue("not logged in again", waitFor(() -> nav(again).getCurrentDestination().getId() == R.id.bottom_nav_movies));
    }

    @Test
    public void shutdownScreenLeavesForLogin() throws Exception {
        loggedIn();
        nas.raiseShutdown();
        NasShutDownActivity screen = started(NasShutDownActivity.class);
        // Tapping the action text leaves the screen. The MainActivity that follows opens on the
        // Login tab rather than Movies.
        screen.mBinding.actionText.performClick();
        MainActivity main = started(MainActivity.class);
        assertEquals(R.id.bottom_nav_login, nav(main).getCurrentDestination().getId());
    }

    @Test
    public void suspendOpensItsScreen() throws Exception {
        loggedIn();
        nas.raiseSuspend();
        started(NasSuspendActivity.class);
    }

    @Test
    public void firmwareUpdateShowsProgressThenLogsInAgain() throws Exception {
        loggedIn();
        nas.raiseFirmwareUpdate();
        NasFirmwareUpdateActivity screen = started(NasFirmwareUpdateActivity.class);
        ProgressBar progress = screen.mBinding.secondaryProgress;
        // Progress above 0 shows that the screen has taken at least one status update.
        assertTrue("no progress shown", waitFor(() -> progress.getProgress() > 0));
        MainActivity again = started(MainActivity.class);
        assertTrue("not logged in again", waitFor(() -> nav(again).getCurrentDestination().getId() == R.id.bottom_nav_movies));
    }

    @Test
    public void volumeRemovalShowsProgressThenLogsInAgain() throws Exception {
        loggedIn();
        nas.raiseVolumeRemoval();
        NasRemoveVolumeActivity screen = started(NasRemoveVolumeActivity.class);
        ProgressBar progress = screen.mBinding.secondaryProgress;
        assertTrue("no progress shown", waitFor(() -> progress.getProgress() > 0));
        MainActivity again = started(MainActivity.class);
        assertTrue("not logged in again", waitFor(() -> nav(again).getCurrentDestination().getId() == R.id.bottom_nav_movies));
    }

    @Test
    public void interruptedSessionReturnsToLogin() throws Exception {
        MainActivity main = loggedIn();
        // Unlike the other statuses, this one starts no new screen: the same MainActivity moves to
        // Login and shows the connection-lost toast.
        nas.raiseInterrupt("admin");
        assertTrue("Login tab not shown", waitFor(() -> nav(main).getCurrentDestination().getId() == R.id.bottom_nav_login));
        assertEquals(main.getString(R.string.error_connect_lost_please_try_again), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void lostSessionIsRevived() throws Exception {
        loggedIn();
        String sid = LoginInfoProvider.Companion.getInstance().getSid();
        // After the stub forgets the session, the app is expected to log in again on its own and
        // store a sid that is non-empty and differs from the old one.
        nas.forgetSession(sid);
        assertTrue("session not renewed", waitFor(() -> {
            String now = LoginInfoProvider.Companion.getInstance().getSid();
            return !now.isEmpty() && !now.equals(sid);
        }));
    }
}
