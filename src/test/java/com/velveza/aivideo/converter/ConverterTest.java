/*
 * Drives the app's media converter screens under Robolectric against a NasStub server and checks
 * each UI action against the server's own state. Every test first calls openConverter, which sets
 * the conversion time property, starts the server, logs in, queues three files through the
 * converter API and navigates to the dashboard; stopNas undoes the property, the login and the
 * server after each test. Checks work in two directions: UI fields are polled through waitFor,
 * which advances the main looper clock, while converter and stored post straight to the server
 * with the app's session id to read back tasks, logs and service state.
 */
package com.velveza.aivideo.converter;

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

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.velveza.aivideo.R;
import com.velveza.aivideo.entities.data.ConvertLog;
import com.velveza.aivideo.entities.data.ConvertTask;
import com.velveza.aivideo.shell.Shell;
import com.velveza.aivideo.ui.MainActivity;
import com.velveza.aivideo.ui.home.MoreFragment;
import com.velveza.aivideo.ui.home.converter.ConverterListFragment;
import com.velveza.aivideo.ui.home.converter.MediaConverterFragment;
import com.velveza.libraryasustorlogin.utilities.login.LoginInfoProvider;
import com.velveza.libraryasustorlogin.utilities.login.LoginStatusHandler;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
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
import java.time.Duration;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import nasstub.NasStub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The media converter from the More tab, logged in against the NAS stand-in with tasks queued. */
@RunWith(RobolectricTestRunner.class)
public class ConverterTest {

    private NasStub nas;
    /**
     * Activity from Shell.launchMain; nav, current, openList and the dialog helpers all work
     * through it.
     */
    private MainActivity main;

    /** Starts the stand-in converting in convertMs per task, logs in, queues three files and opens More → Media converter. */
    private MediaConverterFragment openConverter(long convertMs) throws Exception {
        // Set before the server starts and cleared in stopNas so it cannot leak into the next
        // test; tests pass 30000 to watch progress move and 600000 to keep the first file
        // converting for the whole test.
        System.setProperty("nasstub.convertMs", String.valueOf(convertMs));
        nas = NasStub.start(0, 9900, 9901);
        LoginInfoProvider.Companion.reset();
        main = Shell.launchMain().get();
        Shell.logIn(main, nas.admPort(), false, "admin", "admin-pass");
        // converter reads the session id from LoginInfoProvider, so tasks are queued only after
        // this wait shows the login went through.
        assertTrue("Movies tab not shown", waitFor(() -> nav().getCurrentDestination().getId() == R.id.bottom_nav_movies));
        // Queued in this order, clip_0042 becomes the file being converted and the other two wait;
        // the server's task and log entries report these paths without the leading /volume1.
        for (String path : List.of("/volume1/Movies/clip_0042.mp4", "/volume1/Home Videos/Birthday 2023.mp4", "/volume1/Concerts/Pier Session.mp4"))
            converter("add_task", "&pq=720p&output_format=.mp4&path=" + path);
        ((BottomNavigationView) main.findViewById(R.id.main_bottom_navigation)).setSelectedItemId(R.id.bottom_nav_more);
        assertTrue("More tab not shown", waitFor(() -> current() instanceof MoreFragment));
        RecyclerView rows = ((MoreFragment) current()).recyclerView;
        // The More list binds its rows lazily, so the row at adapter position 4 has no view holder
        // until a layout pass has run, which waitFor drives.
        assertTrue("converter row not shown", waitFor(() -> rows.findViewHolderForAdapterPosition(4) != null));
        rows.findViewHolderForAdapterPosition(4).itemView.performClick();
        assertTrue("converter not shown", waitFor(() -> current() instanceof MediaConverterFragment));
        return (MediaConverterFragment) current();
    }

    @After
    public void stopNas() {
        System.clearProperty("nasstub.convertMs");
        LoginStatusHandler.getInstance().logout();
        if (nas != null) nas.stop();
    }

    /** Runs the main looper, its clock included (the dashboard polls every second), until the condition holds. */
    private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 600 rounds: at most 60 seconds of looper clock and about 18 seconds of real sleep,
        // plus the time the condition takes. The virtual idle fires posted and delayed main-thread
        // work, while the real sleep gives work on other threads, such as network replies, time to
        // progress.
        for (int i = 0; i < 600; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Checked only after an idle step, so even a condition that is already true costs one
            // 100 ms step.
            if (condition.getAsBoolean()) return true;
            Thread.sleep(30);
        }
        // Returns false instead of throwing, so each caller's assertTrue message names what never
        // appeared.
        return false;
    }

    private NavController nav() {
        return ((NavHostFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment_host)).getNavController();
    }

    private Fragment current() {
        // The visible screen is the primary navigation fragment of the host's child manager; it
        // changes on every navigation, so callers read it afresh each time.
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment_host).getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** Asks the stand-in's converter API directly, with the app's session. */
    private JSONObject converter(String act, String params) throws Exception {
        // Goes straight to the server's converter endpoint on 9900, one of the numbers passed to
        // NasStub.start, without going through the app's own client.
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:9900/api/converter").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            // The body is a form string and params is appended as given, so it must begin with &
            // (for example &task_id=5 gives act=del_task&sid=...&task_id=5); an empty params sends
            // only the action and session.
            out.write(("act=" + act + "&sid=" + LoginInfoProvider.Companion.getInstance().getSid() + params).getBytes(StandardCharsets.UTF_8));
        }
        // For an HTTP error status getInputStream throws, failing the test; otherwise only the msg
        // object of the JSON reply is returned.
        try (InputStream in = c.getInputStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("msg");
        }
    }

    /** The samba path and quality of each entry of the stand-in's task list or log. */
    private List<String> stored(String act, String key) throws Exception {
        List<String> entries = new ArrayList<>();
        // key names the array inside msg: tasks for get_task, log for get_log.
        JSONArray array = converter(act, "").getJSONArray(key);
        for (int i = 0; i < array.length(); i++) {
            JSONObject entry = array.getJSONObject(i);
            // The result is appended only when the entry has one, so a log entry reads like
            // /Movies/clip_0042.mp4 720p 2 while a task entry stops after the quality, as
            // /Concerts/Pier Session.mp4 720p.
            entries.add(entry.getString("samba_path") + " " + entry.getString("pq") + (entry.has("result") ? " " + entry.getInt("result") : ""));
        }
        return entries;
    }

    /** Presses OK on the confirm dialog that shows. */
    private static void confirm() {
        // The first idle lets the dialog posted by the preceding click appear before
        // getLatestDialog is read; the second runs whatever the OK handler posts.
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the dashboard menu's entry and waits for its list to load. */
    private ConverterListFragment openList(int menuId) throws InterruptedException {
        // Calls the activity's menu handler directly with a fake item instead of opening the
        // toolbar menu.
        main.onOptionsItemSelected(new RoboMenuItem(menuId));
        // The list counts as loaded only once its view exists and its swipe refresh has stopped,
        // so callers read its data list after the load finished.
        assertTrue("list not shown", waitFor(() -> current() instanceof ConverterListFragment list && list.getView() != null
                && !list.swipeRefreshLayout.isRefreshing()));
        return (ConverterListFragment) current();
    }

    /** The row titles a task list shows. */
    private static List<String> titles(ConverterListFragment list) {
        List<String> titles = new ArrayList<>();
        // Casts every item to ConvertTask, so it suits the task list only, not the log list, whose
        // items are ConvertLog.
        for (Object item : list.getAdapter().getMDataList()) titles.add(((ConvertTask) item).getOutputName());
        return titles;
    }

    private static View row(ConverterListFragment list, int position) {
        // A manual measure and layout at 1080 by 1920 pixels lets the RecyclerView create view
        // holders and give child views real widths, which the width checks need; without it
        // findViewHolderForAdapterPosition can return null.
        list.recyclerView.measure(1080, 1920);
        list.recyclerView.layout(0, 0, 1080, 1920);
        return list.recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The dashboard shows the file the stand-in converts, its output and its progress. */
    @Test
    public void dashboardShowsTheConvertingFileAndItsProgress() throws Exception {
        MediaConverterFragment dashboard = openConverter(30000);
        // The output name is the input's base name plus _720p and the requested .mp4, so
        // clip_0042.mp4 queued with pq=720p shows as clip_0042_720p.mp4.
        assertTrue("going task not shown", waitFor(() -> dashboard.textInfoFileName.getText().toString().equals("clip_0042_720p.mp4")
                && dashboard.progressBar.getProgress() > 0));
        assertEquals(View.VISIBLE, dashboard.progressBar.getVisibility());
        // This field keeps volume1 but drops the leading slash, unlike the samba paths the API
        // returns.
        assertEquals("volume1/Movies/clip_0042.mp4", dashboard.textInfoName.getText().toString());
        assertEquals(main.getString(R.string.converter_service_status_transcoding), dashboard.textConvertStatus.getText().toString());
        // The next polls follow the stand-in's progress.
        int first = dashboard.progressBar.getProgress();
        // first is captured before waiting, so this passes only once a later poll moved the bar
        // past it.
        assertTrue("progress not polled", waitFor(() -> dashboard.progressBar.getProgress() > first));
    }

    /** The switch pauses the converter after a confirm (suspend) and resumes it at once (resume). */
    @Test
    public void switchPausesAndResumesTheConverter() throws Exception {
        MediaConverterFragment dashboard = openConverter(600000);
        String transcoding = main.getString(R.string.converter_service_status_transcoding);
        assertTrue("state not shown", waitFor(() -> dashboard.textConvertStatus.getText().toString().equals(transcoding)));

        dashboard.layoutActionSwitch.performClick();
        confirm();
        // isBusy must also be false, so the wait covers the whole request and any follow-up
        // refresh, not just the new label.
        assertTrue("paused state not shown", waitFor(() -> dashboard.textConvertStatus.getText().toString().equals(main.getString(R.string.converter_service_status_pause))
                && !dashboard.isBusy()));
        // The server reports service_state 2 once suspended; 1 is read back after the resume
        // below.
        assertEquals(2, converter("get_state", "").getInt("service_state"));
        assertTrue(dashboard.textInfoStatus.getText().toString().startsWith(main.getString(R.string.msg_status_pause)));

        // Not transcoding: no confirm, the converter resumes.
        dashboard.layoutActionSwitch.performClick();
        assertTrue("resumed state not shown", waitFor(() -> dashboard.textConvertStatus.getText().toString().equals(transcoding) && !dashboard.isBusy()));
        assertEquals(1, converter("get_state", "").getInt("service_state"));
    }

    /** Outside the converter's schedule the dashboard says the converter waits for it. */
    @Test
    public void outsideTheScheduleTheDashboardSaysItWaits() throws Exception {
        MediaConverterFragment dashboard = openConverter(600000);
        String transcoding = main.getString(R.string.converter_service_status_transcoding);
        assertTrue("state not shown", waitFor(() -> dashboard.textInfoStatus.getText().toString().equals(transcoding)));
        LocalTime now = LocalTime.now();
        // The window opens two hours from now and closes an hour later; withNano(0) trims
        // fractions, so 14:05:30.412 gives start=16:05:30 and end=17:05:30, and a whole minute
        // prints as HH:mm.
        converter("set_schedule", "&enable=true&start=" + now.plusHours(2).withNano(0) + "&end=" + now.plusHours(3).withNano(0));
        assertTrue("schedule wait not shown", waitFor(() -> dashboard.textInfoStatus.getText().toString().equals(main.getString(R.string.msg_status_not_in_schedule))));
        // Only textInfoStatus changes: textConvertStatus still shows transcoding, so waiting for
        // the schedule is a status message, not a new service state.
        assertEquals(transcoding, dashboard.textConvertStatus.getText().toString());
    }

    /** Stop current aborts the going task after the confirm: it is logged as cancelled and the next file converts. */
    @Test
    public void stopAbortsTheGoingTaskAfterTheConfirm() throws Exception {
        MediaConverterFragment dashboard = openConverter(600000);
        assertTrue("going task not shown", waitFor(() -> dashboard.textInfoFileName.getText().toString().equals("clip_0042_720p.mp4")));

        dashboard.layoutActionDelete.performClick();
        // Dismissing the first dialog is the cancel path: all three tasks, the converting one
        // included, must still be on the server.
        ShadowDialog.getLatestDialog().dismiss();
        assertEquals(3, stored("get_task", "tasks").size());

        dashboard.layoutActionDelete.performClick();
        confirm();
        assertTrue("next task not shown", waitFor(() -> dashboard.textInfoFileName.getText().toString().equals("Birthday 2023_720p.mp4")));
        // The aborted file leaves the task list and shows up in the log with result 2 appended by
        // stored.
        assertTrue(stored("get_log", "log").contains("/Movies/clip_0042.mp4 720p 2"));
        // The two remaining tasks keep their queued order.
        assertEquals(List.of("/Home Videos/Birthday 2023.mp4 720p", "/Concerts/Pier Session.mp4 720p"), stored("get_task", "tasks"));
    }

    /** The queue lists the waiting tasks; a drag reorders them on the stand-in (edit_task) and delete removes one (del_task). */
    @Test
    public void queueReordersAndDeletesTasks() throws Exception {
        openConverter(600000);
        ConverterListFragment queue = openList(R.id.menu_converter_task);
        // The server's task list still holds clip_0042 while it converts, yet the queue shows only
        // the two waiting files.
        assertTrue("tasks not listed", waitFor(() -> titles(queue).equals(List.of("Birthday 2023_720p.mp4", "Pier Session_720p.mp4"))));
        assertEquals(main.getString(R.string.converter_title_tasks), main.getBinding().toolbar.getTitle().toString());
        // A task row offers its delete and drag handle, not the logs' restart.
        View task = row(queue, 0);
        assertEquals(View.GONE, task.findViewById(R.id.layout_tail_rework).getVisibility());
        assertTrue(task.findViewById(R.id.layout_delete).getWidth() > 0 && task.findViewById(R.id.layout_tail_drag_handler).getWidth() > 0);

        // Drag the second row above the first and drop it.
        RecyclerView.ViewHolder dragged = queue.recyclerView.getChildViewHolder(row(queue, 1));
        // onMove then clearView replays an ItemTouchHelper drag followed by its drop, the sequence
        // after which the new order must reach the server.
        queue.itemMoveCallback.onMove(queue.recyclerView, dragged, queue.recyclerView.getChildViewHolder(row(queue, 0)));
        queue.itemMoveCallback.clearView(queue.recyclerView, dragged);
        // BooleanSupplier cannot throw checked exceptions, so a failed request is rethrown as an
        // AssertionError, ending the test instead of counting as false.
        assertTrue("new order not sent", waitFor(() -> {
            try {
                // The converting file stays first on the server; only the two waiting tasks swap,
                // Pier Session ahead of Birthday 2023.
                return stored("get_task", "tasks").equals(List.of("/Movies/clip_0042.mp4 720p", "/Concerts/Pier Session.mp4 720p", "/Home Videos/Birthday 2023.mp4 720p"));
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }));
        assertTrue("reloaded list not shown", waitFor(() -> !queue.isBusy() && titles(queue).equals(List.of("Pier Session_720p.mp4", "Birthday 2023_720p.mp4"))));

        // After the reorder row 1 is Birthday 2023, so deleting it leaves clip_0042 and Pier
        // Session on the server.
        row(queue, 1).findViewById(R.id.layout_delete).performClick();
        confirm();
        assertTrue("deleted task still listed", waitFor(() -> !queue.isBusy() && titles(queue).equals(List.of("Pier Session_720p.mp4"))));
        assertEquals(List.of("/Movies/clip_0042.mp4 720p", "/Concerts/Pier Session.mp4 720p"), stored("get_task", "tasks"));
    }

    /** The logs list the failed item first with its rework action; its details, restart (add_task) and clear (clean_log). */
    @Test
    public void logsRestartAFailedItemAndClear() throws Exception {
        openConverter(600000);
        ConverterListFragment logs = openList(R.id.menu_converter_log);
        // Neither log entry is created by this test: the server already holds two, with the failed
        // Lake Trip.mov first.
        assertTrue("logs not listed", waitFor(() -> logs.getAdapter().getMDataList().size() == 2));
        ConvertLog failed = (ConvertLog) logs.getAdapter().getMDataList().get(0);
        assertEquals("/Home Videos/Lake Trip.mov", failed.getSambaPath());
        // The rework action is visible and laid out only on the failed entry; the other row hides
        // it.
        assertEquals(View.VISIBLE, row(logs, 0).findViewById(R.id.layout_tail_rework).getVisibility());
        assertTrue(row(logs, 0).findViewById(R.id.layout_tail_rework).getWidth() > 0);
        assertEquals(View.GONE, row(logs, 1).findViewById(R.id.layout_tail_rework).getVisibility());
        assertEquals(main.getString(R.string.converter_log_title_result) + " : " + main.getString(R.string.label_convert_result_failed),
                ((TextView) row(logs, 0).findViewById(R.id.text_result)).getText().toString());

        // A tap shows the log's details.
        row(logs, 0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The details open as a DialogFragment found by its tag, and its list holds five rows for
        // this entry.
        DialogFragment sheet = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("BottomUpActionMenu");
        RecyclerView details = sheet.requireDialog().findViewById(R.id.sheet_recyclerview);
        assertEquals(5, details.getAdapter().getItemCount());
        sheet.dismiss();
        shadowOf(Looper.getMainLooper()).idle();

        // Restart asks for confirmation and then re-adds the same path as a task, at 360p.
        row(logs, 0).findViewById(R.id.layout_tail_rework).performClick();
        confirm();
        assertTrue("restart not queued", waitFor(() -> {
            try {
                return !logs.isBusy() && stored("get_task", "tasks").contains("/Home Videos/Lake Trip.mov 360p");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }));

        // Clearing also goes through the activity's menu handler and a confirm; afterwards both
        // the list and the server's log must be empty.
        main.onOptionsItemSelected(new RoboMenuItem(R.id.menu_delete_logs));
        confirm();
        assertTrue("logs not cleared", waitFor(() -> !logs.isBusy() && logs.getAdapter().getMDataList().isEmpty()));
        assertEquals(List.of(), stored("get_log", "log"));
    }

    /** A refused action shows the stand-in's message: deleting a task the NAS no longer holds. */
    @Test
    public void refusedDeleteShowsTheFailure() throws Exception {
        openConverter(600000);
        ConverterListFragment queue = openList(R.id.menu_converter_task);
        assertTrue("tasks not listed", waitFor(() -> titles(queue).size() == 2));
        // Deleting the first task on the server leaves the app's list stale, so the app's own
        // delete of the same id is refused.
        long taskId = ((ConvertTask) queue.getAdapter().getMDataList().get(0)).getTaskId();
        converter("del_task", "&task_id=" + taskId);

        row(queue, 0).findViewById(R.id.layout_delete).performClick();
        confirm();
        assertTrue("failure not shown", waitFor(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            // The latest dialog may be absent or the dismissed confirm, so the message is read
            // only from a dialog that is showing.
            TextView message = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(android.R.id.message);
            return message != null && message.getText().toString().equals(main.getString(R.string.warning_system_not_ready));
        }));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Acknowledging the failure must leave the list idle again, with no request still running.
        assertTrue("list not reloaded", waitFor(() -> !queue.isBusy()));
    }
}
