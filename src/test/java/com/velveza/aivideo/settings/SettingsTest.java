package com.velveza.aivideo.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
import com.velveza.libraryasustorlogin.utilities.login.LoginInfoProvider;
import com.velveza.libraryasustorlogin.utilities.login.LoginStatusHandler;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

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
        main = Shell.launchMain().get();
        Shell.logIn(main, nas.admPort(), false, "admin", "admin-pass");
        assertTrue("Movies tab not shown", waitFor(() -> findViewShown(R.id.bottom_nav_movies)));
    }

    @After
    public void stopNas() {
        LoginStatusHandler.getInstance().logout();
        if (nas != null) nas.stop();
    }

    private boolean findViewShown(int destination) {
        androidx.navigation.fragment.NavHostFragment host = (androidx.navigation.fragment.NavHostFragment)
                main.getSupportFragmentManager().findFragmentById(R.id.fragment_host);
        return host.getNavController().getCurrentDestination().getId() == destination;
    }

    static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 600; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return true;
            Thread.sleep(50);
        }
        return false;
    }

    /** The stand-in's answer to an app API call made with the app's session. */
    static JsonObject nasCall(String service, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:9900/api/" + service).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write((body + "&sid=" + LoginInfoProvider.getInstance().getSid()).getBytes(StandardCharsets.UTF_8));
        }
        try (java.io.InputStream in = c.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    private static JsonObject converterConfig() throws Exception {
        return nasCall("converter", "act=get_config").getAsJsonObject("msg");
    }

    /** Opens the switch dialog from the toolbar logo, taps its settings row and builds the screen it starts. */
    private SettingActivity openSettings() throws Exception {
        Dialog dialog = Shell.openSwitchDialog(main);
        dialog.findViewById(R.id.image_settings_icon).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertNotNull("the settings row started nothing", next);
        assertEquals(SettingActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(SettingActivity.class, next).setup().get();
    }

    /** Clicks the positive button of the time picker shown under the tag, set to the given time. */
    private static void pick(SettingActivity settings, String tag, int hour, int minute) throws Exception {
        assertTrue("no " + tag + " picker", waitFor(() -> settings.getSupportFragmentManager().findFragmentByTag(tag) != null));
        MaterialTimePicker picker = (MaterialTimePicker) settings.getSupportFragmentManager().findFragmentByTag(tag);
        picker.setHour(hour);
        picker.setMinute(minute);
        picker.requireView().findViewById(com.google.android.material.R.id.material_timepicker_ok_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The switch dialog's settings row opens Settings, which shows the admin's converter config from get_config. */
    @Test
    public void switchDialogSettingsRowOpensSettingsWithTheConverterConfig() throws Exception {
        SettingActivity settings = openSettings();
        assertTrue("the converter config was not shown", waitFor(() -> settings.locationDefaultSwitch.isChecked()
                && settings.getString(R.string.setting_label_schedule_save_option_original).equals(settings.locationText.getText().toString())));
        assertEquals(android.view.View.VISIBLE, settings.getBinding().layoutMediaConverter.getRoot().getVisibility());
        assertEquals(android.view.View.GONE, settings.durationLayout.getVisibility());
    }

    /** The schedule switch picks a start then an end time and sends set_schedule; turning it off sends it disabled. */
    @Test
    public void scheduleSwitchSendsTheDurationToSetSchedule() throws Exception {
        SettingActivity settings = openSettings();
        assertTrue(waitFor(() -> settings.locationDefaultSwitch.isChecked()));
        settings.scheduleSwitch.setChecked(true);
        pick(settings, "start_time", 22, 15);
        pick(settings, "end_time", 5, 30);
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
        assertEquals(200, nasCall("converter", "act=set_dest&option=1&dest=/Public").get("ret").getAsInt());
        SettingActivity settings = openSettings();
        assertTrue("the saved location was not shown", waitFor(() -> !settings.locationDefaultSwitch.isChecked()
                && "/Public".equals(settings.locationText.getText().toString())));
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
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(names(picker).indexOf(name));
        (select ? row.itemView.findViewById(R.id.layout_action) : row.itemView).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Turning the default location off opens the explorer picker; the folder picked there is sent with set_dest. */
    @Test
    public void locationPickedInTheExplorerReachesSetDest() throws Exception {
        SettingActivity settings = openSettings();
        assertTrue(waitFor(() -> settings.locationDefaultSwitch.isChecked()));
        settings.locationDefaultSwitch.setChecked(false);
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(MediaSourceActivity.class.getName(), next.getComponent().getClassName());
        MediaSourceActivity picker = Robolectric.buildActivity(MediaSourceActivity.class, next).setup().get();
        assertTrue("the picker lists no folders", waitFor(() -> names(picker).contains("Public")));
        tapRow(picker, "Public", true);
        picker.textApply.performClick();
        assertTrue("the picker did not close", waitFor(picker::isFinishing));
        JsonObject cfg = converterConfig();
        assertEquals(1, cfg.get("save_option").getAsInt());
        assertTrue(cfg.get("save_path").getAsString(), cfg.get("save_path").getAsString().endsWith("/Public"));
    }
}
