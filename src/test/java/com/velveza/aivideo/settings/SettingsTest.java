/*
 * Drives the settings screens reached from MainActivity's switch dialog under Robolectric, logged
 * in as admin to a NasStub server started before each test and stopped after it. Robolectric only
 * records the activities a screen starts. openSettings, next and the tests take the recorded
 * intent with getNextStartedActivity and build the named activity from it, and results are fed
 * back with receiveResult. What reaches the server is checked by posting to its API directly with
 * nasCall using the app's session id, reading the converter config or a group from get_gp. The
 * shared singletons SourceLibraryProvider, GroupProvider and LoginInfoProvider are reset in logIn,
 * because they outlive each test's activities.
 */
package com.velveza.aivideo.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.velveza.aivideo.shell.Shell.waitFor;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.timepicker.MaterialTimePicker;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velveza.aivideo.R;
import com.velveza.aivideo.shell.Shell;
import com.velveza.aivideo.ui.MainActivity;
import com.velveza.aivideo.entities.SystemFileEntity;
import com.velveza.aivideo.ui.home.ExplorerFragment;
import com.velveza.aivideo.ui.settings.SettingActivity;
import com.velveza.aivideo.ui.settings.mediasource.MediaSourceActivity;
import com.velveza.aivideo.ui.settings.mediasource.SourceContentActivity;
import com.velveza.aivideo.ui.settings.mediasource.SourcePermissionActivity;
import com.velveza.aivideo.ui.settings.mediasource.viewmodel.SourceLibraryProvider;
import com.velveza.aivideo.ui.settings.help.PrivacyActivity;
import com.velveza.aivideo.ui.settings.help.SupportActivity;
import com.velveza.aivideo.ui.settings.help.TermOfUseActivity;
import com.velveza.aivideo.ui.home.group.viewmodel.GroupProvider;
import com.velveza.libraryasustorpasscodelock.ui.LockedEditActivity;
import com.velveza.libraryasustorpasscodelock.ui.LockedSettingActivity;
import com.velveza.libraryasustorpasscodelock.ui.LockedVerifyActivity;
import android.webkit.WebView;
import android.widget.CompoundButton;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;
import org.robolectric.android.controller.ActivityController;
import com.velveza.libraryasustorlogin.utilities.login.LoginInfoProvider;
import com.velveza.libraryasustorlogin.utilities.login.LoginStatusHandler;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import nasstub.NasStub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Settings from the launcher, logged in on the Login tab against the NAS stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private NasStub nas;
    private MainActivity main;

    @Before
    public void logIn() throws Exception {
        nas = NasStub.start(0, 9900, 9901);
        LoginInfoProvider.Companion.reset();
        // The source screens' shared state outlives a test's activities, which are never destroyed.
        SourceLibraryProvider.instance.setGroupLibSource(null);
        // A group id of -1, together with the null library source, leaves the source screens with
        // no group chosen.
        SourceLibraryProvider.instance.setGroupId(-1);
        GroupProvider.instance.setMGroupList(null);
        main = Shell.launchMain().get();
        Shell.logIn(main, nas.admPort(), false, "admin", "admin-pass");
        // The test waits until the login has landed on the Movies destination before doing
        // anything else.
        assertTrue("Movies tab not shown", waitFor(() -> findViewShown(R.id.bottom_nav_movies)));
    }

    @After
    public void stopNas() {
        LoginStatusHandler.getInstance().logout();
        if (nas != null) nas.stop();
    }

    private boolean findViewShown(int destination) {
        // Despite its name, this compares the NavController's current destination id and looks at
        // no view.
        androidx.navigation.fragment.NavHostFragment host = (androidx.navigation.fragment.NavHostFragment)
                main.getSupportFragmentManager().findFragmentById(R.id.fragment_host);
        return host.getNavController().getCurrentDestination().getId() == destination;
    }

    /** The stand-in's answer to an app API call made with the app's session. */
    static JsonObject nasCall(String service, String body) throws Exception {
        // Setting doOutput and writing a body makes HttpURLConnection send a POST. For example,
        // nasCall("converter", "act=get_config") posts "act=get_config&sid=<session>" to
        // /api/converter. getInputStream throws for an error status, and that exception propagates
        // to the test.
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:9900/api/" + service).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            // The session id comes from LoginInfoProvider, so this only works once logIn has
            // finished.
            out.write((body + "&sid=" + LoginInfoProvider.getInstance().getSid()).getBytes(StandardCharsets.UTF_8));
        }
        try (java.io.InputStream in = c.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    private static JsonObject converterConfig() throws Exception {
        // The converter's settings sit under the response's "msg" object; callers read keys such
        // as enable_schedule, save_option and save_path from it.
        return nasCall("converter", "act=get_config").getAsJsonObject("msg");
    }

    /** Opens the switch dialog from the toolbar logo, taps its settings row and builds the screen it starts. */
    private SettingActivity openSettings() throws Exception {
        Dialog dialog = Shell.openSwitchDialog(main);
        // The settings icon in the switch dialog starts SettingActivity rather than navigating
        // inside MainActivity.
        dialog.findViewById(R.id.image_settings_icon).performClick();
        // getNextStartedActivity takes the recorded intent off the queue, and returns null if the
        // click started nothing.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertNotNull("the settings row started nothing", next);
        assertEquals(SettingActivity.class.getName(), next.getComponent().getClassName());
        return settingsController(next).get();
    }

    /**
     * setup runs create, start and resume. The controller is returned so that the passcode test
     * can drive the activity's lifecycle further.
     */
    private static ActivityController<SettingActivity> settingsController(Intent next) {
        return Robolectric.buildActivity(SettingActivity.class, next).setup();
    }

    /** Follows the intent the given screen started (for a result or not) to the screen it names. */
    static <T extends android.app.Activity> T next(android.app.Activity from, Class<T> type) {
        // Each call consumes one recorded intent from the activity, so calls must follow the order
        // in which the screen started activities.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(type.getSimpleName() + " not started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static JsonObject nasGroup(int gpId) throws Exception {
        // Each call makes a fresh get_gp request and scans the groups for a matching gp_id. It
        // ends in an AssertionError when none matches.
        for (com.google.gson.JsonElement g : nasCall("index", "act=get_gp").getAsJsonObject("msg").getAsJsonArray("groups"))
            if (g.getAsJsonObject().get("gp_id").getAsInt() == gpId) return g.getAsJsonObject();
        throw new AssertionError("no group " + gpId);
    }

    /** Settings straight after login, then the Movies row's source screen, re-created by a rotation: the NAS's own Movies library. */
    private SourceContentActivity openMoviesSource() throws Exception {
        SettingActivity settings = openSettings();
        // The switch being checked shows that the converter config has loaded, and the test waits
        // for that before tapping a row.
        assertTrue(waitFor(() -> settings.locationDefaultSwitch.isChecked()));
        settings.moviesText.performClick();
        Intent intent = shadowOf(settings).getNextStartedActivity();
        assertEquals(SourceContentActivity.class.getName(), intent.getComponent().getClassName());
        // recreate destroys and rebuilds the activity, as a rotation does, to check that the group
        // source survives it; its first folder must be /Movies.
        SourceContentActivity source = Robolectric.buildActivity(SourceContentActivity.class, intent).setup().recreate().get();
        assertEquals("/Movies", source.groupLibSource.getSources().get(0).getFolderPath());
        assertEquals(source.getString(R.string.menu_title_movies), source.getBinding().typeText.getText().toString());
        return source;
    }

    /** Apply on the source screen, which closes once edit_gp and the scans are done. */
    private static void apply(SourceContentActivity source) throws Exception {
        // The apply layout has to be visible before Apply can be pressed.
        assertEquals(android.view.View.VISIBLE, source.getBinding().layoutApply.getVisibility());
        source.getBinding().applyButton.performClick();
        // The screen finishes only once its server calls are done, so waiting for isFinishing also
        // waits for edit_gp and the scans.
        assertTrue("the source screen did not close", waitFor(source::isFinishing));
    }

    /** Clicks the positive button of the time picker shown under the tag, set to the given time. */
    private static void pick(SettingActivity settings, String tag, int hour, int minute) throws Exception {
        // The picker is a dialog fragment shown under the tag, and it may appear a looper turn
        // after the action that asks for it.
        assertTrue("no " + tag + " picker", waitFor(() -> settings.getSupportFragmentManager().findFragmentByTag(tag) != null));
        MaterialTimePicker picker = (MaterialTimePicker) settings.getSupportFragmentManager().findFragmentByTag(tag);
        picker.setHour(hour);
        picker.setMinute(minute);
        // Clicking OK calls the listener set on the picker; idling then runs whatever that
        // listener posted.
        picker.requireView().findViewById(com.google.android.material.R.id.material_timepicker_ok_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The switch dialog's settings row opens Settings, which shows the admin's converter config from get_config. */
    @Test
    public void switchDialogSettingsRowOpensSettingsWithTheConverterConfig() throws Exception {
        SettingActivity settings = openSettings();
        // By default the location switch is on and the location text shows the "original" save
        // option label.
        assertTrue("the converter config was not shown", waitFor(() -> settings.locationDefaultSwitch.isChecked()
                && settings.getString(R.string.setting_label_schedule_save_option_original).equals(settings.locationText.getText().toString())));
        assertEquals(android.view.View.VISIBLE, settings.getBinding().layoutMediaConverter.getRoot().getVisibility());
        // The duration row stays hidden while no schedule is enabled.
        assertEquals(android.view.View.GONE, settings.durationLayout.getVisibility());
        // The copyright's year comes from the date-style version code.
        String copyright = settings.allRightsReservedText.getText().toString();
        // For example, "© 2024 ..." matches; the year has to be 20 followed by two digits.
        assertTrue(copyright, copyright.matches("© 20\\d\\d .*"));
    }

    /** The schedule switch picks a start then an end time and sends set_schedule; turning it off sends it disabled. */
    @Test
    public void scheduleSwitchSendsTheDurationToSetSchedule() throws Exception {
        SettingActivity settings = openSettings();
        assertTrue(waitFor(() -> settings.locationDefaultSwitch.isChecked()));
        // Turning the schedule on asks for a start time first, under the "start_time" tag, then an
        // end time under "end_time".
        settings.scheduleSwitch.setChecked(true);
        pick(settings, "start_time", 22, 15);
        // The end time, 05:30, comes before the start time, 22:15, so the schedule runs across
        // midnight.
        pick(settings, "end_time", 5, 30);
        // The server stores times as HH:mm:ss, so a pick of 5 and 30 is read back as "05:30:00".
        // The lambda cannot throw checked exceptions, so a failed call is rethrown as an
        // AssertionError, which ends the wait with a failure.
        assertTrue("set_schedule did not reach the NAS", waitFor(() -> {
            try {
                JsonObject cfg = converterConfig();
                return cfg.get("enable_schedule").getAsBoolean() && "22:15:00".equals(cfg.get("schedule_start").getAsString())
                        && "05:30:00".equals(cfg.get("schedule_end").getAsString());
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }));
        // The screen reloads the config: the duration row shows the picked times.
        assertTrue(waitFor(() -> settings.durationLayout.getVisibility() == android.view.View.VISIBLE
                && settings.scheduleText.getText().toString().contains(" ~ ")));

        // Turning the switch off sends the schedule disabled, with no picker shown.
        settings.scheduleSwitch.setChecked(false);
        assertTrue("turning the schedule off did not reach the NAS", waitFor(() -> {
            try {
                return !converterConfig().get("enable_schedule").getAsBoolean();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }));
    }

    /** With another save location on the NAS, the default-location switch sends set_dest option 0. */
    @Test
    public void defaultLocationSwitchSendsSetDestOptionZero() throws Exception {
        // The save location is set on the server directly, before Settings opens, so the screen
        // loads a non-default location; ret 200 confirms the call was accepted.
        assertEquals(200, nasCall("converter", "act=set_dest&option=1&dest=/Public").get("ret").getAsInt());
        SettingActivity settings = openSettings();
        assertTrue("the saved location was not shown", waitFor(() -> !settings.locationDefaultSwitch.isChecked()
                && "/Public".equals(settings.locationText.getText().toString())));
        // Turning the default location back on sends option 0, with no picker.
        settings.locationDefaultSwitch.setChecked(true);
        assertTrue("set_dest did not reach the NAS", waitFor(() -> {
            try {
                return converterConfig().get("save_option").getAsInt() == 0;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }));
    }

    /** The names the explorer shown in the picker lists. */
    static java.util.List<String> names(MediaSourceActivity picker) {
        // The list is empty while no ExplorerFragment or its view exists, so waits can poll it
        // before the folders load; each item is cast to SystemFileEntity.
        java.util.List<String> names = new java.util.ArrayList<>();
        ExplorerFragment explorer = (ExplorerFragment) picker.getSupportFragmentManager().findFragmentById(R.id.fragment_host);
        if (explorer != null && explorer.getView() != null)
            for (Object item : explorer.getAdapter().getMDataList()) names.add(((SystemFileEntity) item).getFileName());
        return names;
    }

    /** Taps the selection box (or the row) of the named folder in the picker's explorer. */
    static void tapRow(MediaSourceActivity picker, String name, boolean select) {
        ExplorerFragment explorer = (ExplorerFragment) picker.getSupportFragmentManager().findFragmentById(R.id.fragment_host);
        RecyclerView list = explorer.recyclerView;
        // Measuring and laying out the list at a fixed phone size makes the RecyclerView bind its
        // rows, so that view holders exist. The named folder must be listed and fall within those
        // rows.
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        // With select true, the click goes to the row's layout_action selection box; with false,
        // it goes to the row itself, which opens the folder.
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(names(picker).indexOf(name));
        (select ? row.itemView.findViewById(R.id.layout_action) : row.itemView).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Turning the default location off opens the explorer picker; the folder picked there is sent with set_dest. */
    @Test
    public void locationPickedInTheExplorerReachesSetDest() throws Exception {
        SettingActivity settings = openSettings();
        assertTrue(waitFor(() -> settings.locationDefaultSwitch.isChecked()));
        // Turning the default location off starts MediaSourceActivity so that a folder can be
        // chosen.
        settings.locationDefaultSwitch.setChecked(false);
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(MediaSourceActivity.class.getName(), next.getComponent().getClassName());
        // A rotation re-creates the picker; it still picks the location.
        MediaSourceActivity picker = Robolectric.buildActivity(MediaSourceActivity.class, next).setup().recreate().get();
        assertTrue("the picker lists no folders", waitFor(() -> names(picker).contains("Public")));
        tapRow(picker, "Public", true);
        // Applying the selection closes the picker and sends set_dest for the picked folder.
        picker.textApply.performClick();
        assertTrue("the picker did not close", waitFor(picker::isFinishing));
        JsonObject cfg = converterConfig();
        assertEquals(1, cfg.get("save_option").getAsInt());
        // Only the end of save_path is checked, since the server may put a prefix in front of
        // /Public.
        assertTrue(cfg.get("save_path").getAsString(), cfg.get("save_path").getAsString().endsWith("/Public"));
    }

    /** Movies' source screen gets a folder picked in the explorer; apply sends edit_gp and scan_src, and the NAS group holds it. */
    @Test
    public void moviesSourceGetsAFolderPickedInTheExplorer() throws Exception {
        SourceContentActivity source = openMoviesSource();
        RecyclerView list = source.recyclerView;
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        // The last row adds a folder.
        list.findViewHolderForAdapterPosition(list.getAdapter().getItemCount() - 1).itemView.performClick();
        // The folder picker is started for a result, so its intent is read from the for-result
        // queue and kept, to match the result delivered later.
        Intent pick = shadowOf(source).getNextStartedActivityForResult().intent;
        // A rotation re-creates the picker: it keeps its one root explorer.
        MediaSourceActivity picker = Robolectric.buildActivity(MediaSourceActivity.class, pick).setup().recreate().get();
        // A single back stack entry means the rebuild did not stack a second root explorer on top
        // of the first.
        assertEquals(1, picker.getSupportFragmentManager().getBackStackEntryCount());
        assertTrue(waitFor(() -> names(picker).contains("Public")));
        tapRow(picker, "Public", true);
        picker.textApply.performClick();
        // The picker finishes straight away on apply, so no wait is needed here.
        assertTrue(picker.isFinishing());
        // A RESULT_OK without a data intent is handed back to the source screen. After it, the
        // screen lists two sources: Movies and the picked folder.
        shadowOf(source).receiveResult(pick, android.app.Activity.RESULT_OK, null);
        assertEquals(2, source.groupLibSource.getSources().size());
        apply(source);
        java.util.List<String> folders = new java.util.ArrayList<>();
        // Group 1 is the group whose only source was /Movies when the test began.
        for (com.google.gson.JsonElement f : nasGroup(1).getAsJsonArray("sources"))
            folders.add(f.getAsJsonObject().get("folder_path").getAsString());
        assertEquals(2, folders.size());
        // The existing folder stays first and the picked one is added after it.
        assertTrue(folders.toString(), folders.get(0).endsWith("/Movies") && folders.get(1).endsWith("/Public"));
    }

    /** A user made editable on the permission screen is sent with edit_gp, which keeps the folders and users left alone. */
    @Test
    public void permissionChangeReachesTheNas() throws Exception {
        SourceContentActivity source = openMoviesSource();
        source.getBinding().permissionButton.performClick();
        Intent intent = shadowOf(source).getNextStartedActivityForResult().intent;
        SourcePermissionActivity permissions = Robolectric.buildActivity(SourcePermissionActivity.class, intent).setup().get();
        RecyclerView list = permissions.getBinding().recyclerView;
        // More than one item means that users have been listed beyond row 0, which the loop below
        // skips as it is not a user.
        assertTrue("get_users not listed", waitFor(() -> list.getAdapter().getItemCount() > 1));
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        int alice = -1;
        // alice stays -1 if no row carries that name, and the assertion below then fails.
        for (int i = 1; i < list.getAdapter().getItemCount(); i++) {
            android.widget.TextView name = list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.text_permission);
            if ("alice".equals(name.getText().toString())) alice = i;
        }
        assertTrue("alice not listed", alice > 0);
        CompoundButton editable = list.findViewHolderForAdapterPosition(alice).itemView.findViewById(R.id.checkbox_editable_permission);
        // alice starts without edit rights, so the change made here is the only edit.
        assertTrue(!editable.isChecked());
        editable.setChecked(true);
        permissions.getBinding().confirmButton.performClick();
        assertTrue(permissions.isFinishing());
        shadowOf(source).receiveResult(intent, android.app.Activity.RESULT_OK, null);
        apply(source);
        assertTrue(nasGroup(1).getAsJsonArray("editable").toString(), nasGroup(1).getAsJsonArray("editable").toString().contains("\"alice\""));
        // The accessible users and the single Movies source must come back unchanged from the
        // edit.
        assertEquals(5, nasGroup(1).getAsJsonArray("accessible").size());
        assertEquals(1, nasGroup(1).getAsJsonArray("sources").size());
        assertTrue(nasGroup(1).getAsJsonArray("sources").get(0).getAsJsonObject().get("folder_path").getAsString().endsWith("/Movies"));
    }

    /** Each help row opens its web screen with the vendor page's address. */
    @Test
    public void helpRowsHandTheirAddressesToTheWebView() throws Exception {
        SettingActivity settings = openSettings();
        settings.supportText.performClick();
        SupportActivity support = next(settings, SupportActivity.class);
        // The shadow WebView records the last URL loaded, which the test then checks for the
        // support page's address and query parameters.
        String url = shadowOf((WebView) support.findViewById(R.id.webview)).getLastLoadedUrl();
        assertTrue(url, url.startsWith("https://www.vendor.example/about/contact_support?lan="));
        assertTrue(url, url.contains("&mobile_app_name=") && url.contains("&mobile_app_version=1.0.R") && url.contains("&device="));
        settings.privacyText.performClick();
        PrivacyActivity privacy = next(settings, PrivacyActivity.class);
        // "?theme=1" follows when the device uses the dark theme.
        assertTrue(shadowOf((WebView) privacy.findViewById(R.id.webview)).getLastLoadedUrl().startsWith("https://www.vendor.example/privacy"));
        settings.termOfUseText.performClick();
        TermOfUseActivity terms = next(settings, TermOfUseActivity.class);
        assertTrue(shadowOf((WebView) terms.findViewById(R.id.webview)).getLastLoadedUrl().startsWith("https://www.vendor.example/terms_of_use"));
    }

    /** The passcode row opens the lock settings; a PIN set there asks for it when the app comes back. */
    @Test
    public void passcodeRowSetsAPinThatLocksTheAppOnReturn() throws Exception {
        // Opened through the controller rather than openSettings, because the test needs the
        // controller to pause, stop and restart Settings.
        Dialog dialog = Shell.openSwitchDialog(main);
        dialog.findViewById(R.id.image_settings_icon).performClick();
        ActivityController<SettingActivity> controller = settingsController(shadowOf(main).getNextStartedActivity());
        SettingActivity settings = controller.get();
        settings.getBinding().passcodeText.performClick();
        LockedSettingActivity lock = next(settings, LockedSettingActivity.class);
        // Turning the passcode switch on starts LockedEditActivity to enter a new PIN.
        lock.findViewById(com.velveza.libraryasustorpasscodelock.R.id.switch_enable_passcode).performClick();
        LockedEditActivity edit = next(lock, LockedEditActivity.class);
        int[] keys = {com.velveza.libraryasustorpasscodelock.R.id.num_pad_1, com.velveza.libraryasustorpasscodelock.R.id.num_pad_2,
                com.velveza.libraryasustorpasscodelock.R.id.num_pad_3, com.velveza.libraryasustorpasscodelock.R.id.num_pad_4};
        // The PIN 1234 is typed twice, once to set it and once to confirm it. Advancing the clock
        // 200 ms after each round lets the screen's delayed step run.
        for (int round = 0; round < 2; round++) {
            for (int key : keys) {
                edit.findViewById(key).performClick();
                shadowOf(Looper.getMainLooper()).idle();
            }
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        }
        // The edit screen finishes only when both entries match.
        assertTrue("the PIN was not set", edit.isFinishing());
        // Leave the app from Settings and come back (Robolectric runs no androidx-startup provider,
        // so the process lifecycle is moved as ProcessLifecycleOwner would).
        shadowOf(settings).clearNextStartedActivities();
        LifecycleRegistry process = (LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle();
        // The process lifecycle is resumed first, so the ON_STOP below moves it down from RESUMED,
        // as leaving the app does.
        process.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        controller.pause().stop();
        process.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        // Restarting Settings after the process has stopped stands for returning to the app; the
        // lock must then start LockedVerifyActivity.
        controller.restart();
        Intent back = shadowOf(settings).getNextStartedActivity();
        assertNotNull("the return asked for no PIN", back);
        assertEquals(LockedVerifyActivity.class.getName(), back.getComponent().getClassName());
    }
}
