package com.velveza.aivideo.explorer;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.velveza.aivideo.R;
import com.velveza.aivideo.entities.SystemFileEntity;
import com.velveza.aivideo.entities.data.StreamInfo;
import com.velveza.aivideo.shell.Shell;
import com.velveza.aivideo.ui.MainActivity;
import com.velveza.aivideo.utilities.SharedPreferencesManager;
import com.velveza.aivideo.ui.home.ExplorerFragment;
import com.velveza.aivideo.ui.home.adapter.MediaStreamInfoAdapter;
import com.velveza.aivideo.ui.home.group.MediaContentFragment;
import com.velveza.aivideo.ui.home.group.SystemFileStreamInfoFragment;
import com.velveza.libraryasustorlogin.utilities.login.LoginInfoProvider;
import com.velveza.libraryasustorlogin.utilities.login.LoginStatusHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import nasstub.NasStub;

import org.json.JSONArray;
import org.json.JSONObject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.velveza.aivideo.shell.Shell.waitFor;

/** The Explorer tab from the launcher, logged in on the Login tab against the NAS stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ExplorerTest {

    private NasStub nas;
    private MainActivity main;

    @Before
    public void openExplorer() throws Exception {
        // Tasks stay queued while a test reads them.
        System.setProperty("nasstub.convertMs", "600000");
        nas = NasStub.start(0, 9900, 9901);
        LoginInfoProvider.Companion.reset();
        main = Shell.launchMain().get();
        Shell.logIn(main, nas.admPort(), false, "admin", "admin-pass");
        assertTrue("Movies tab not shown", waitFor(() -> nav().getCurrentDestination().getId() == R.id.bottom_nav_movies));
        main.findViewById(R.id.bottom_nav_explorer).performClick();
        assertTrue("top folders not listed", waitFor(() -> names().size() == 6));
    }

    @After
    public void stopNas() {
        System.clearProperty("nasstub.convertMs");
        LoginStatusHandler.getInstance().logout();
        if (nas != null) nas.stop();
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

    /** Opens the named row's menu and picks the action titled with the given string. */
    private void rowAction(String name, int titleId) throws InterruptedException {
        // A tap while the list is still loading is ignored by the screen, as the code does: tap again.
        for (int i = 0; i < 5 && main.getSupportFragmentManager().findFragmentByTag("BottomUpActionMenu") == null; i++) {
            tapRow(name, true);
            waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("BottomUpActionMenu") != null);
        }
        DialogFragment sheet = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("BottomUpActionMenu");
        RecyclerView rows = sheet.requireDialog().findViewById(R.id.sheet_recyclerview);
        rows.measure(1080, 1920);
        rows.layout(0, 0, 1080, 1920);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (((TextView) row.findViewById(R.id.text_action)).getText().toString().equals(main.getString(titleId))) {
                row.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no action " + main.getString(titleId) + " for " + name);
    }

    /** Checks the given quality in the convert / smart folder dialog and confirms it. */
    private void chooseQuality(String pq) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue("OK is enabled before a quality is checked", !dialog.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());
        RecyclerView rows = dialog.findViewById(R.id.recyclerview);
        rows.measure(1080, 1920);
        rows.layout(0, 0, 1080, 1920);
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView box = rows.getChildAt(i).findViewById(R.id.checkbox);
            if (box.getText().toString().equals(pq)) rows.getChildAt(i).performClick();
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Asks the stand-in's converter API directly, with the app's session. */
    private JSONObject converter(String act) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:9900/api/converter").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(("act=" + act + "&sid=" + LoginInfoProvider.Companion.getInstance().getSid()).getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("msg");
        }
    }

    /** The (samba path, quality) of each queued task. */
    private List<String> queued() throws Exception {
        List<String> tasks = new ArrayList<>();
        JSONArray array = converter("get_task").getJSONArray("tasks");
        for (int i = 0; i < array.length(); i++)
            tasks.add(array.getJSONObject(i).getString("samba_path") + " " + array.getJSONObject(i).getString("pq"));
        return tasks;
    }

    private String latestDialogText() {
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(android.R.id.message);
        return message == null ? "" : message.getText().toString();
    }

    private void openFolder(String name, List<String> listed) throws InterruptedException {
        tapRow(name, false);
        assertTrue(name + " not listed", waitFor(() -> names().equals(listed)));
    }

    /** The tab lists the stand-in's top folders; a folder lists its videos with a breadcrumb that leads back; back at the root asks to leave. */
    @Test
    public void foldersOpenAndTheBreadcrumbGoesBack() throws Exception {
        assertEquals(List.of("Concerts", "Home Videos", "Movies", "Public", "TV Shows", "home"), names());

        tapRow("Home Videos", false);
        assertTrue("folder not listed", waitFor(() -> names().equals(List.of("Birthday 2023.mp4", "Lake Trip.mov"))));
        assertEquals("/Home Videos", main.breadCrumbsView.getCurrentPath());
        // A row's date is its file's modify time, which the NAS gives in seconds.
        SystemFileEntity video = (SystemFileEntity) ((ExplorerFragment) current()).getAdapter().getMDataList().get(0);
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(video.getModifyTimeSecond() * 1000L)), video.getReleaseDatetime());
        assertEquals(View.VISIBLE, main.breadCrumbsView.getVisibility());

        // The root crumb goes back to the top folders.
        main.breadCrumbsView.measure(1080, 200);
        main.breadCrumbsView.layout(0, 0, 1080, 200);
        main.breadCrumbsView.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue("top folders not listed again", waitFor(() -> names().size() == 6));
        assertEquals("", main.breadCrumbsView.getCurrentPath());

        main.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(main.getString(R.string.warning_leave_app), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }

    /** Public/readme.txt is no video: the client keeps folders and videos only; back goes up a level; another tab hides the breadcrumbs. */
    @Test
    public void onlyFoldersAndVideosAreListed() throws Exception {
        tapRow("Public", false);
        assertTrue("folder not listed", waitFor(() -> names().equals(List.of("Unsorted"))));
        // Back in a sub-folder goes up one level instead of asking to leave.
        main.getOnBackPressedDispatcher().onBackPressed();
        assertTrue("top folders not listed again", waitFor(() -> names().size() == 6));
        assertEquals("", main.breadCrumbsView.getCurrentPath());
        // Another tab hides the breadcrumbs.
        main.findViewById(R.id.bottom_nav_movies).performClick();
        assertTrue("Movies tab not shown", waitFor(() -> nav().getCurrentDestination().getId() == R.id.bottom_nav_movies));
        assertEquals(View.GONE, main.breadCrumbsView.getVisibility());
    }

    /** A file opens its details page with the file. */
    @Test
    public void fileOpensItsDetails() throws Exception {
        openFolder("Home Videos", List.of("Birthday 2023.mp4", "Lake Trip.mov"));
        tapRow("Lake Trip.mov", false);
        assertTrue("details not shown", waitFor(() -> current() instanceof MediaContentFragment details && details.getView() != null
                && "Lake Trip.mov".equals(((TextView) details.getView().findViewById(R.id.text_title)).getText().toString())));
        assertEquals("", latestDialogText());
    }

    /** A file's Information opens its stream information, with the stand-in's codec and size. */
    @Test
    public void informationShowsCodecAndSize() throws Exception {
        openFolder("Home Videos", List.of("Birthday 2023.mp4", "Lake Trip.mov"));
        rowAction("Lake Trip.mov", R.string.menu_title_media_info);
        assertTrue("stream info not shown", waitFor(() -> current() instanceof SystemFileStreamInfoFragment info && info.mRecyclerview != null
                && info.mRecyclerview.getAdapter() != null));
        List<StreamInfo> rows = ((MediaStreamInfoAdapter) ((SystemFileStreamInfoFragment) current()).mRecyclerview.getAdapter()).getMDataList();
        assertTrue(rows.toString(), rows.contains(new StreamInfo("", main.getString(R.string.title_codec), "h264")));
        long size = Files.size(nas.shareRoot().resolve("Home Videos/Lake Trip.mov"));
        assertTrue(rows.toString(), rows.contains(new StreamInfo("", main.getString(R.string.title_size), size + ".00 " + main.getString(R.string.unit_bytes))));
    }

    /** Convert adds a task that get_task then holds with the chosen quality. */
    @Test
    public void convertQueuesTheFileWithTheChosenQuality() throws Exception {
        openFolder("Home Videos", List.of("Birthday 2023.mp4", "Lake Trip.mov"));
        rowAction("Birthday 2023.mp4", R.string.menu_title_add_convert);
        chooseQuality("480p");
        assertTrue("no task queued", waitFor(() -> {
            try {
                return queued().equals(List.of("/Home Videos/Birthday 2023.mp4 480p"));
            } catch (Exception e) {
                return false;
            }
        }));
        assertEquals("", latestDialogText());
    }

    /** A file that is gone from the NAS cannot be converted: the refusal shows its message. */
    @Test
    public void refusedConvertShowsTheFailure() throws Exception {
        openFolder("Home Videos", List.of("Birthday 2023.mp4", "Lake Trip.mov"));
        Files.delete(nas.shareRoot().resolve("Home Videos/Lake Trip.mov"));
        rowAction("Lake Trip.mov", R.string.menu_title_add_convert);
        chooseQuality("720p");
        assertTrue("no failure shown", waitFor(() -> latestDialogText().equals(main.getString(R.string.error_unknown_error))));
        assertEquals(List.of(), queued());
    }

    /** Smart folder on a folder adds a source that converts its videos; the same folder twice is refused. */
    @Test
    public void smartFolderAddsASource() throws Exception {
        rowAction("Home Videos", R.string.menu_title_set_smart_folder);
        chooseQuality("360p");
        assertTrue("smart folder not added", waitFor(() -> {
            try {
                return converter("get_state").getInt("smart_state") == 1;
            } catch (Exception e) {
                return false;
            }
        }));
        assertEquals(List.of("/Home Videos/Birthday 2023.mp4 360p", "/Home Videos/Lake Trip.mov 360p"), queued());

        rowAction("Home Videos", R.string.menu_title_set_smart_folder);
        chooseQuality("360p");
        assertTrue("no failure shown", waitFor(() -> latestDialogText().equals(main.getString(R.string.error_unknown_error))));
    }

    /** The sort sheet (name, date and size, each ascending then descending) orders the folder by size, and the order is kept. */
    @Test
    public void sortBySize() throws Exception {
        openFolder("Home Videos", List.of("Birthday 2023.mp4", "Lake Trip.mov"));
        ExplorerFragment explorer = (ExplorerFragment) current();
        main.onOptionsItemSelected(new RoboMenuItem(R.id.menu_sort));
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rows = ((DialogFragment) explorer.getParentFragmentManager().findFragmentByTag("sort")).requireDialog().findViewById(R.id.sheet_recyclerview);
        rows.measure(1080, 1920);
        rows.layout(0, 0, 1080, 1920);
        rows.getChildAt(4).performClick();
        // Smallest first: Lake Trip.mov is a byte shorter than Birthday 2023.mp4.
        assertTrue("not sorted by size", waitFor(() -> names().equals(List.of("Lake Trip.mov", "Birthday 2023.mp4"))));
        assertEquals(new kotlin.Pair<>(2, 0), SharedPreferencesManager.Companion.getInstance(main).getSortOrder(0));
    }
}
