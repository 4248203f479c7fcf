/*
 * Robolectric tests of the main screen's Login tab against a NasStub server on this machine. Each
 * test launches the main screen through Shell.launchMain, with consent and the instruction pages
 * already marked done. It logs in through the form with Shell.logIn, then polls with waitFor until
 * the navigation destination or shown fragment changes. Setup starts the stub and resets the login
 * provider. Teardown logs out and stops the stub, so no session carries over between tests.
 */
package com.velveza.aivideo.shell;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.velveza.aivideo.R;
import com.velveza.aivideo.ui.MainActivity;
import com.velveza.aivideo.ui.home.ExplorerFragment;
import com.velveza.aivideo.ui.home.MediaFragment;
import com.velveza.aivideo.ui.home.MoreFragment;
import com.velveza.aivideo.ui.home.converter.MediaConverterFragment;
import com.velveza.aivideo.ui.home.group.MediaContentFragment;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.velveza.libraryasustorlogin.login.LoginErrorHandleHelper;
import com.velveza.libraryasustorlogin.utilities.login.LoginStatusHandler;
import com.velveza.libraryasustorlogin.utilities.login.LoginInfoProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import nasstub.NasStub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.velveza.aivideo.shell.Shell.waitFor;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoginTabTest {

    /**
     * Stays null if NasStub.start throws, which stopNas checks before stopping it.
     */
    private NasStub nas;

    @Before
    public void startNas() throws Exception {
        // The app's API and media ports are the code's constants.
        nas = NasStub.start(0, 9900, 9901);
        // Each test starts with no session (FreshSingletons gives it an empty saved-servers database).
        LoginInfoProvider.Companion.reset();
    }

    @After
    public void stopNas() {
        // Logs out of the shared login handler before stopping the stub, so the next test starts
        // without a session.
        LoginStatusHandler.getInstance().logout();
        if (nas != null) nas.stop();
    }

    /**
     * The cast requires the view with the fragment_host id to be a NavHostFragment.
     */
    private static NavController nav(MainActivity main) {
        return ((NavHostFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment_host)).getNavController();
    }

    /**
     * The fragment Navigation set as the host's current one, or null when none is set yet; tests
     * compare its class to see which screen is shown.
     */
    private static Fragment current(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment_host).getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /**
     * The view must exist and be a TextView, so this is only called while that view is on screen.
     */
    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private void logIn(MainActivity main, String account, String password) {
        Shell.logIn(main, nas.admPort(), false, account, password);
    }

    /** A login from the Login tab reaches the Movies tab, and the next start fills the form with it. */
    @Test
    public void loginReachesMoviesAndIsRestoredOnNextStart() throws Exception {
        ActivityController<MainActivity> controller = Shell.launchMain();
        MainActivity main = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        draw(main, "shell-login");
        assertEquals(R.id.bottom_nav_login, nav(main).getCurrentDestination().getId());
        logIn(main, "admin", "admin-pass");
        // Polls for up to about 30 s, because the login and the tab change finish after the click
        // returns.
        assertTrue("Movies tab not shown", waitFor(() -> nav(main).getCurrentDestination().getId() == R.id.bottom_nav_movies));
        // Destroys the first main screen so the second launch builds a new one, which must fill
        // the form from the saved login rather than from old views.
        controller.pause().stop().destroy();

        MainActivity next = Shell.launchMain().get();
        // Polls instead of checking once, as the form may be filled after setup returns.
        assertTrue("last login not restored", waitFor(() -> "admin".equals(text(next, com.velveza.libraryasustorlogin.R.id.editText_account))));
        // The port field holds text, so the stub's port is compared as a string.
        assertEquals(String.valueOf(nas.admPort()), text(next, com.velveza.libraryasustorlogin.R.id.editText_port));
    }

    /** A wrong password stays on the Login tab and shows the code's error. */
    @Test
    public void wrongPasswordStaysOnLoginWithError() throws Exception {
        MainActivity main = Shell.launchMain().get();
        shadowOf(Looper.getMainLooper()).idle();
        // An account this class never logs in with, so no saved passport stands in for the password.
        logIn(main, "alice", "wrong");
        // The expected text comes from the same helper the login library uses for code 5001, not
        // from a fixed string. The test expects the stub's answer to the wrong password to lead to
        // that message.
        String expected = LoginErrorHandleHelper.getErrorMessage(main, 5001);
        assertTrue("no error shown", waitFor(() -> {
            // getLatestDialog is null until a dialog has been shown, and the message view is
            // looked up through android.R.id.message.
            Dialog dialog = ShadowDialog.getLatestDialog();
            TextView message = dialog == null ? null : dialog.findViewById(android.R.id.message);
            return message != null && dialog.isShowing() && message.getText().toString().contains(expected);
        }));
        // Once the error shows, navigation must not have left the Login tab.
        assertEquals(R.id.bottom_nav_login, nav(main).getCurrentDestination().getId());
    }

    /** Logged in on the Movies tab, the toolbar logo's switch dialog logs out back to the Login tab. */
    @Test
    public void logoLogoutReturnsToLogin() throws Exception {
        MainActivity main = Shell.launchMain().get();
        logIn(main, "admin", "admin-pass");
        assertTrue("Movies tab not shown", waitFor(() -> nav(main).getCurrentDestination().getId() == R.id.bottom_nav_movies));
        // openSwitchDialog retries the logo tap until the switch dialog is showing; clicking its
        // logout row is the action under test.
        Shell.openSwitchDialog(main).findViewById(R.id.layout_logout).performClick();
        assertTrue("Login tab not shown", waitFor(() -> nav(main).getCurrentDestination().getId() == R.id.bottom_nav_login));
    }

    /** A tapped tab shows (on the screen it was left on) and is lit, so a later tap on another tab is not taken for a reselect. */
    @Test
    public void tappedTabShowsAndIsLit() throws Exception {
        MainActivity main = Shell.launchMain().get();
        logIn(main, "admin", "admin-pass");
        BottomNavigationView tabs = main.findViewById(R.id.main_bottom_navigation);
        // A row's view holder exists only once the list is bound and laid out. The test waits for
        // the Movies fragment to stop being busy and for row 0 to exist before clicking it.
        assertTrue("Movies tab not loaded", waitFor(() -> current(main) instanceof MediaFragment movies && !movies.isBusy()
                && movies.mRecentlyAddedRecyclerView.findViewHolderForAdapterPosition(0) != null));
        ((MediaFragment) current(main)).mRecentlyAddedRecyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue("details not shown", waitFor(() -> current(main) instanceof MediaContentFragment));
        // Moves from the details screen on Movies to the More tab, leaving Movies on its details
        // screen.
        main.findViewById(R.id.bottom_nav_more).performClick();
        // Waits for the row at adapter position 4 to be bound, and clicking it must open the
        // converter.
        assertTrue("More tab not shown", waitFor(() -> current(main) instanceof MoreFragment more
                && more.recyclerView.findViewHolderForAdapterPosition(4) != null));
        ((MoreFragment) current(main)).recyclerView.findViewHolderForAdapterPosition(4).itemView.performClick();
        assertTrue("converter not shown", waitFor(() -> current(main) instanceof MediaConverterFragment));
        main.findViewById(R.id.bottom_nav_explorer).performClick();
        assertTrue("Explorer not shown", waitFor(() -> current(main) instanceof ExplorerFragment));

        // Each tab keeps the screen it was left on, so tapping More again must show the converter,
        // not the More list. The selected item must also follow the tap.
        main.findViewById(R.id.bottom_nav_more).performClick();
        assertTrue("converter not restored", waitFor(() -> current(main) instanceof MediaConverterFragment));
        assertEquals(R.id.bottom_nav_more, tabs.getSelectedItemId());
        main.findViewById(R.id.bottom_nav_explorer).performClick();
        assertTrue("Explorer not shown again", waitFor(() -> current(main) instanceof ExplorerFragment));
        assertEquals(R.id.bottom_nav_explorer, tabs.getSelectedItemId());
        // Back on Movies, the details screen opened earlier must come back and Movies must be the
        // lit tab.
        main.findViewById(R.id.bottom_nav_movies).performClick();
        assertTrue("details not restored", waitFor(() -> current(main) instanceof MediaContentFragment));
        assertEquals(R.id.bottom_nav_movies, tabs.getSelectedItemId());
    }

    /**
     * Draws the window as FirstRunTest does, with the same clamp to a 1 by 1 minimum and the same
     * need for an existing target directory.
     */
    private static void draw(MainActivity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File("target/" + name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
