/*
 * Exercises movie downloads end to end under Robolectric: a NasStub server supplies the file, a
 * content provider registered under the media store authority receives it, and the download
 * foreground service is run by hand because Robolectric only records the start request. logIn
 * prepares storage and app-ops state, launches MainActivity and logs in before each test; stop
 * halts downloads, logs out and stops the server afterwards. Tests drive the details pages, the
 * Downloaded tab, the notification and the Settings task monitor, then check the download task
 * database, the media database and the files under MediaStoreStandIn.root.
 */
package com.velveza.aivideo.downloads;

import android.app.AppOpsManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.velveza.aivideo.R;
import com.velveza.aivideo.base.BaseMediaEntity;
import com.velveza.aivideo.database.MediaDatabase;
import com.velveza.aivideo.entities.LocalVideoEntity;
import com.velveza.aivideo.shell.Shell;
import com.velveza.aivideo.ui.MainActivity;
import com.velveza.aivideo.ui.home.MediaFragment;
import com.velveza.aivideo.ui.home.group.MediaContentFragment;
import com.velveza.aivideo.ui.home.group.MediaGroupFragment;
import com.velveza.aivideo.ui.settings.SettingActivity;
import com.velveza.aivideo.ui.settings.tasks.TaskMonitorActivity;
import com.velveza.aivideo.utilities.download.UtilDownload;
import com.velveza.aivideo.utilities.download.service.DownloadForegroundService;
import com.velveza.library.asustorfileaccess.database.controller.DownloadDatabaseController;
import com.velveza.library.asustorfileaccess.database.entity.DownloadTaskEntity;
import com.velveza.library.asustorfileaccess.kt.DownloadManager;
import com.velveza.libraryasustorlogin.utilities.login.LoginInfoProvider;
import com.velveza.libraryasustorlogin.utilities.login.LoginStatusHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.flow.FlowKt;
import nasstub.NasStub;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.velveza.aivideo.shell.Shell.waitFor;

/** Downloads from the launcher, logged in on the Login tab against the NAS stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DownloadsTest {
    /**
     * Relative to nas.shareRoot(); tests read it for the expected bytes and move it aside to make
     * a download fail.
     */
    static final String FILE = "Movies/Night Train (2019)/Night Train.mp4";

    NasStub nas;
    MainActivity main;
    Application app;

    @Before
    public void logIn() throws Exception {
        nas = NasStub.start(0, 9900, 9901);
        app = RuntimeEnvironment.getApplication();
        // Media store requests from the app resolve to MediaStoreStandIn, whose root folder is
        // where mediaStoreFile looks for written files.
        Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
        // The device's primary external storage, which Environment.isExternalStorageManager() reads.
        ShadowEnvironment.addExternalDir(new File(app.getCacheDir(), "sdcard").getPath());
        // The app has no all-files access: it keeps downloads in the media store and checks the free
        // space of its sandbox folder there.
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode("android:manage_external_storage",
                app.getApplicationInfo().uid, app.getPackageName(), AppOpsManager.MODE_ERRORED);
        // Created up front so the folder exists when the app reads it.
        app.getExternalFilesDir("external_primary").mkdirs();
        LoginInfoProvider.Companion.reset();
        main = Shell.launchMain().get();
        Shell.logIn(main, nas.admPort(), false, "admin", "admin-pass");
        // Every test starts here, on the Movies tab after the login has gone through.
        assertTrue("Movies tab not shown", waitFor(() -> nav().getCurrentDestination().getId() == R.id.bottom_nav_movies));
    }

    @After
    public void stop() {
        // DownloadManager is reached through a Companion getInstance and so is shared across
        // tests; its downloads are halted first, then the session and the server go.
        DownloadManager.Companion.getInstance().stopDownload();
        LoginStatusHandler.getInstance().logout();
        if (nas != null) nas.stop();
    }

    NavController nav() {
        return ((NavHostFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment_host)).getNavController();
    }

    Fragment current() {
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment_host).getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** Opens a movie's details page from the Movies tab's recently added row and taps its footer's Download. */
    void downloadFromDetails(String title) throws InterruptedException {
        // The tab drops taps while it loads.
        assertTrue("movies not listed", waitFor(() -> current() instanceof MediaFragment && !((MediaFragment) current()).isBusy()
                && ((MediaFragment) current()).mRecentlyAddedAdapter.getValue().getMDataList().size() == 3));
        MediaFragment tab = (MediaFragment) current();
        List<Object> items = tab.mRecentlyAddedAdapter.getValue().getMDataList();
        int position = -1;
        // Scans every item, so with repeated titles the last match wins; with no match position
        // stays -1, no view holder is found and the wait below fails.
        for (int i = 0; i < items.size(); i++) if (title.equals(((BaseMediaEntity) items.get(i)).getTitle())) position = i;
        // A final copy, since the lambda cannot capture position, which the loop reassigns.
        int at = position;
        assertTrue(waitFor(() -> tab.mRecentlyAddedRecyclerView.findViewHolderForAdapterPosition(at) != null));
        tab.mRecentlyAddedRecyclerView.findViewHolderForAdapterPosition(at).itemView.performClick();
        assertTrue("details not shown", waitFor(() -> current() instanceof MediaContentFragment && current().getView() != null
                && current().getView().findViewById(R.id.btn_second_action).getVisibility() == View.VISIBLE));
        // Play, Download, Save to playlist, Favourite, Share.
        current().getView().findViewById(R.id.btn_second_action).performClick();
    }

    /** Waits for the download to ask for its foreground service and runs it as the system would. */
    void runService() throws InterruptedException {
        Intent[] started = new Intent[1];
        // Robolectric records startService calls instead of running them; the array hands the
        // recorded intent out of the lambda, and getNextStartedService consumes it, so each call
        // sees a new start.
        assertTrue("no download service started", waitFor(() -> (started[0] = shadowOf(app).getNextStartedService()) != null));
        assertEquals(DownloadForegroundService.class.getName(), started[0].getComponent().getClassName());
        // Builds the service from that intent and runs onCreate, then onStartCommand with flags 0
        // and start id 1.
        Robolectric.buildService(DownloadForegroundService.class, started[0]).create().startCommand(0, 1);
    }

    String notificationText() {
        // Id 1008 is the one both the completed and the partly completed notifications are read
        // from.
        Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1008);
        // Null when nothing is posted; callers compare with expected.equals(notificationText()),
        // so a missing notification is just no match.
        return n == null ? null : String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT));
    }

    List<LocalVideoEntity> localVideos() throws InterruptedException {
        // Calls Kotlin's runBlocking from Java: the lambda receives the continuation that
        // FlowKt.first needs, and the call blocks until the flow gives its first list.
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> FlowKt.first(MediaDatabase.getInstance(app).mediaDao().getAllVideoList(1, 1), continuation));
    }

    /** The file the media store stand-in holds under this name. */
    static File mediaStoreFile(String name) throws Exception {
        try (var files = Files.walk(MediaStoreStandIn.root.toPath())) {
            // Walks the whole tree and takes the first file with exactly this name; with none it
            // returns a plain relative File that does not point into the tree.
            return files.filter(p -> p.getFileName().toString().equals(name)).map(Path::toFile).findFirst().orElse(new File(name));
        }
    }

    /** The local records of the downloaded movie (the media database outlives a test's application). */
    int count() {
        try {
            // Counts only entries titled Night Train.mp4, so other records in the shared database
            // do not change the result.
            return (int) localVideos().stream().filter(v -> "Night Train.mp4".equals(v.getTitle())).count();
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** The row of the downloaded movie in the Downloaded tab's list, or -1. */
    static int downloadedRow(MediaGroupFragment list) {
        // Reads the paging adapter's snapshot of the items loaded so far; a row not yet loaded
        // reads as -1 and callers keep waiting.
        List<Object> items = list.getAdapter().snapshot().getItems();
        for (int i = 0; i < items.size(); i++) {
            if ("Night Train.mp4".equals(((BaseMediaEntity) items.get(i)).getTitle())) return i;
        }
        return -1;
    }

    static void tapOk() {
        // Takes the latest dialog; callers idle the main looper first so the dialog has appeared.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Download from the details page: the NAS's exact bytes, a done notification, the Downloaded tab lists it, its page deletes it from the list. */
    @Test
    public void downloadFromDetailsThenDeleteFromDownloadedTab() throws Exception {
        // The source bytes are read before the download so the saved file can be compared byte for
        // byte.
        byte[] bytes = Files.readAllBytes(nas.shareRoot().resolve(FILE));
        downloadFromDetails("Night Train");
        runService();

        assertTrue("no done notification", waitFor(() -> app.getString(R.string.notification_download_complete).equals(notificationText())));
        File file = mediaStoreFile("Night Train.mp4");
        assertArrayEquals(bytes, Files.readAllBytes(file.toPath()));
        // Exactly one task must be in the success state of the download database.
        assertEquals(1, DownloadDatabaseController.INSTANCE.getTaskList(app, "success").size());
        assertTrue("no local record", waitFor(() -> count() == 1));

        main.findViewById(R.id.bottom_nav_downloaded).performClick();
        // The list fills asynchronously, so the wait covers both the tab switch and the movie
        // appearing.
        assertTrue("Downloaded tab does not list it", waitFor(() -> current() instanceof MediaGroupFragment
                && downloadedRow((MediaGroupFragment) current()) >= 0));
        MediaGroupFragment list = (MediaGroupFragment) current();
        int row = downloadedRow(list);
        assertTrue(waitFor(() -> list.mRecyclerView.findViewHolderForAdapterPosition(row) != null));
        list.mRecyclerView.findViewHolderForAdapterPosition(row).itemView.performClick();

        assertTrue("downloaded details not shown", waitFor(() -> current() instanceof MediaContentFragment && current().getView() != null
                && current().getView().findViewById(R.id.btn_second_action).getVisibility() == View.VISIBLE));
        // Play, Delete.
        current().getView().findViewById(R.id.btn_second_action).performClick();
        // Lets the delete confirmation appear before tapOk reads it.
        shadowOf(Looper.getMainLooper()).idle();
        tapOk();
        // Deleting must remove the media database record and the file under the media store root,
        // then return to the list, which must drop the row.
        assertTrue("record not deleted", waitFor(() -> count() == 0));
        assertFalse(file.exists());
        assertTrue("details page stays", waitFor(() -> current() instanceof MediaGroupFragment));
        assertTrue("Downloaded tab still lists it", waitFor(() -> downloadedRow((MediaGroupFragment) current()) < 0));
    }

    /** Starts the activity that this one started last, as the system would. */
    static <T extends android.app.Activity> T next(android.app.Activity from, Class<T> type) throws InterruptedException {
        Intent[] started = new Intent[1];
        // getNextStartedActivity consumes the recorded intent, and the started component must be
        // exactly type before the activity is built.
        assertTrue("nothing started", waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null));
        assertEquals(type.getName(), started[0].getComponent().getClassName());
        // setup takes the activity through create, start, postCreate, resume and visible, so it is
        // returned on screen.
        return Robolectric.buildActivity(type, started[0]).setup().get();
    }

    /** Downloads the movie while its file is away from the NAS, so the task fails. */
    void failWhileAway(Path source, Path away) throws Exception {
        downloadFromDetails("Night Train");
        Intent[] started = new Intent[1];
        // The file is moved away after the service start was recorded but before the service runs,
        // so the request is made while the file exists and the transfer then finds it gone.
        assertTrue("no download service started", waitFor(() -> (started[0] = shadowOf(app).getNextStartedService()) != null));
        Files.move(source, away);
        Robolectric.buildService(DownloadForegroundService.class, started[0]).create().startCommand(0, 1);
        // Returns once one task is in the fail state.
        assertTrue("download not failed", waitFor(() -> DownloadDatabaseController.INSTANCE.getTaskList(app, "fail").size() == 1));
    }

    /**
     * A file gone from the NAS fails its download; the notification opens Settings, whose failed row
     * opens the task monitor; retry after the file is back downloads it.
     */
    @Test
    public void vanishedFileFailsAndRetryFromTaskMonitorCompletes() throws Exception {
        Path source = nas.shareRoot().resolve(FILE);
        // A name beside the movie in the same folder, so Files.move is a rename and moving it back
        // restores the exact path.
        Path away = source.resolveSibling("away.bin");
        byte[] bytes = Files.readAllBytes(source);
        failWhileAway(source, away);
        assertTrue(waitFor(() -> app.getString(R.string.notification_download_partial_complete).equals(notificationText())));

        // The notification opens NotificationActivity, which opens Settings while logged in.
        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1008);
        // The saved intent is the one inside the notification's PendingIntent; building
        // NotificationActivity from it does what a tap would.
        Intent tapped = shadowOf(notification.contentIntent).getSavedIntent();
        android.app.Activity opened = Robolectric.buildActivity(com.velveza.aivideo.ui.NotificationActivity.class, tapped).setup().get();
        SettingActivity settings = next(opened, SettingActivity.class);
        settings.downloadFailedLayout.performClick();
        TaskMonitorActivity monitor = next(settings, TaskMonitorActivity.class);
        // One failed task, with its row bound, before its fields and buttons are read.
        assertTrue("failed list empty", waitFor(() -> monitor.items.size() == 1
                && monitor.mRecyclerView.findViewHolderForAdapterPosition(0) != null));
        assertEquals("Night Train.mp4", monitor.items.get(0).fileName);

        // The file goes back before the retry so the new attempt can read it.
        Files.move(away, source);
        monitor.mRecyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_tasks_rework).performClick();
        // Retry takes the task off the failed list and requests the service again, which
        // runService then runs.
        assertTrue("retried task still listed", waitFor(() -> monitor.items.isEmpty()));
        runService();
        assertTrue("retry not done", waitFor(() -> DownloadDatabaseController.INSTANCE.getTaskList(app, "success").size() == 1));
        // The retried copy must match the NAS source byte for byte.
        assertArrayEquals(bytes, Files.readAllBytes(mediaStoreFile("Night Train.mp4").toPath()));
    }

    /** A resumed download whose partly written media entry is gone fails at once as a missing file. */
    @Test
    public void resumeWithoutItsMediaEntryFails() throws Exception {
        Path source = nas.shareRoot().resolve(FILE);
        Path away = source.resolveSibling("away.bin");
        failWhileAway(source, away);
        Files.move(away, source);
        // With the file back on the NAS, the failed task is given a length of 100 and set back to
        // wait, so its own record is what differs from a fresh download.
        DownloadTaskEntity task = DownloadDatabaseController.INSTANCE.getTaskList(app, "fail").get(0);
        DownloadDatabaseController.INSTANCE.updateTaskLength(app, task, 100L);
        DownloadDatabaseController.INSTANCE.updateTaskStatus(app, task, "wait");
        // The service start this leads to is picked up by runService on the next line.
        UtilDownload.Companion.getInstance().checkDownloadStatus(app);
        runService();
        assertTrue("resume did not fail", waitFor(() -> DownloadDatabaseController.INSTANCE.getTaskList(app, "fail").size() == 1));
        // The same single task fails again, now carrying error code 9005.
        assertEquals("9005", DownloadDatabaseController.INSTANCE.getTaskList(app, "fail").get(0).errorCode);
    }
}
