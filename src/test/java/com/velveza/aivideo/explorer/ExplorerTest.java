package com.velveza.aivideo.explorer;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.velveza.aivideo.R;
import com.velveza.aivideo.entities.SystemFileEntity;
import com.velveza.aivideo.shell.Shell;
import com.velveza.aivideo.ui.MainActivity;
import com.velveza.aivideo.ui.home.ExplorerFragment;
import com.velveza.libraryasustorlogin.utilities.login.LoginInfoProvider;
import com.velveza.libraryasustorlogin.utilities.login.LoginStatusHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import nasstub.NasStub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Explorer tab from the launcher, logged in on the Login tab against the NAS stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ExplorerTest {

    private NasStub nas;
    private MainActivity main;

    @Before
    public void openExplorer() throws Exception {
        nas = NasStub.start(0, 9900, 9901);
        LoginInfoProvider.Companion.reset();
        main = Shell.launchMain().get();
        Shell.logIn(main, nas.admPort(), false, "admin", "admin-pass");
        assertTrue("Movies tab not shown", waitFor(() -> nav().getCurrentDestination().getId() == R.id.bottom_nav_movies));
        main.findViewById(R.id.bottom_nav_explorer).performClick();
        assertTrue("top folders not listed", waitFor(() -> names().size() == 5));
    }

    @After
    public void stopNas() {
        LoginStatusHandler.getInstance().logout();
        if (nas != null) nas.stop();
    }

    private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 600; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return true;
            Thread.sleep(50);
        }
        return false;
    }

    private NavController nav() {
        return ((NavHostFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment_host)).getNavController();
    }

    private Fragment current() {
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment_host).getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** The names the explorer shown lists, empty while another screen shows. */
    private List<String> names() {
        List<String> names = new ArrayList<>();
        if (current() instanceof ExplorerFragment explorer && explorer.getView() != null)
            for (Object item : explorer.getAdapter().getMDataList()) names.add(((SystemFileEntity) item).getFileName());
        return names;
    }

    /** Taps the named row (or its tail action) of the explorer shown. */
    private void tapRow(String name, boolean tailAction) {
        ExplorerFragment explorer = (ExplorerFragment) current();
        RecyclerView list = explorer.recyclerView;
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        int position = names().indexOf(name);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
        (tailAction ? row.itemView.findViewById(R.id.layout_tail_action) : row.itemView).performClick();
    }

    /** The tab lists the stand-in's top folders; a folder lists its videos with a breadcrumb that leads back; back at the root asks to leave. */
    @Test
    public void foldersOpenAndTheBreadcrumbGoesBack() throws Exception {
        assertEquals(List.of("Home Videos", "Movies", "Public", "TV Shows", "home"), names());

        tapRow("Home Videos", false);
        assertTrue("folder not listed", waitFor(() -> names().equals(List.of("Birthday 2023.mp4", "Lake Trip.mov"))));
        assertEquals("/Home Videos", main.breadCrumbsView.getCurrentPath());

        // The root crumb goes back to the top folders.
        main.breadCrumbsView.measure(1080, 200);
        main.breadCrumbsView.layout(0, 0, 1080, 200);
        main.breadCrumbsView.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue("top folders not listed again", waitFor(() -> names().size() == 5));
        assertEquals("", main.breadCrumbsView.getCurrentPath());

        main.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(main.getString(R.string.warning_leave_app), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }

    /** Public/readme.txt is no video: the client keeps folders and videos only. */
    @Test
    public void onlyFoldersAndVideosAreListed() throws Exception {
        tapRow("Public", false);
        assertTrue("folder not listed", waitFor(() -> names().equals(List.of("Unsorted"))));
        // Back in a sub-folder goes up one level instead of asking to leave.
        main.getOnBackPressedDispatcher().onBackPressed();
        assertTrue("top folders not listed again", waitFor(() -> names().size() == 5));
        assertEquals("", main.breadCrumbsView.getCurrentPath());
    }
}
