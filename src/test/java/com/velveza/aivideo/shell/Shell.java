package com.velveza.aivideo.shell;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;

import com.velveza.aivideo.R;
import com.velveza.aivideo.launcher.LauncherActivity;
import com.velveza.aivideo.ui.MainActivity;
import com.velveza.aivideo.ui.login.ServerSwitchDialog;
import com.velveza.aivideo.utilities.SharedPreferencesManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public final class Shell {

    /** Starts the app from the launcher intent, consent given and the instruction pages seen, and builds the main screen it starts. */
    public static ActivityController<MainActivity> launchMain() throws InterruptedException {
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("GDPR", Context.MODE_PRIVATE).edit().putBoolean("ShouldShow", false).commit();
        SharedPreferencesManager.Companion.getInstance(app).saveInstructionFlag();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class, launch).setup().get();
        Intent next = null;
        for (int i = 0; i < 300 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(launcher).getNextStartedActivity();
            if (next == null) Thread.sleep(50);
        }
        assertNotNull("the launcher started nothing", next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Types a server on this machine into the Login tab's form and presses login. */
    public static void logIn(MainActivity main, int port, boolean https, String account, String password) {
        logIn(main, "127.0.0.1", port, https, account, password);
    }

    /** Types a host (an address or a cloud ID) into the Login tab's form and presses login. */
    public static void logIn(MainActivity main, String host, int port, boolean https, String account, String password) {
        ((TextView) main.findViewById(com.velveza.libraryasustorlogin.R.id.editText_host)).setText(host);
        ((CompoundButton) main.findViewById(com.velveza.libraryasustorlogin.R.id.switch_https)).setChecked(https);
        ((TextView) main.findViewById(com.velveza.libraryasustorlogin.R.id.editText_port)).setText(String.valueOf(port));
        ((TextView) main.findViewById(com.velveza.libraryasustorlogin.R.id.editText_account)).setText(account);
        ((TextView) main.findViewById(com.velveza.libraryasustorlogin.R.id.editText_password)).setText(password);
        main.findViewById(com.velveza.libraryasustorlogin.R.id.btn_login).performClick();
    }

    /** Clicks the toolbar's navigation icon (the server logo, which a tab screen puts there) and returns the dialog it shows. */
    public static Dialog openSwitchDialog(MainActivity main) throws InterruptedException {
        Toolbar toolbar = main.getBinding().toolbar;
        Dialog dialog = null;
        // Taps again while the tab screen has not yet put its logo in the toolbar (seen under load).
        for (int tries = 0; tries < 100 && !(dialog instanceof ServerSwitchDialog && dialog.isShowing()); tries++) {
            if (tries > 0) Thread.sleep(50);
            for (int i = 0; i < toolbar.getChildCount(); i++) {
                if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
            }
            shadowOf(Looper.getMainLooper()).idle();
            dialog = ShadowDialog.getLatestDialog();
        }
        assertTrue("the logo opened no server switch dialog", dialog instanceof ServerSwitchDialog && dialog.isShowing());
        return dialog;
    }

    /** Runs the main looper until the condition holds, for up to about 30 s. */
    public static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        return waitFor(condition, 30);
    }

    /** Runs the main looper until the condition holds, for up to about the seconds given. */
    public static boolean waitFor(BooleanSupplier condition, int seconds) throws InterruptedException {
        for (int i = 0; i < seconds * 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return true;
            Thread.sleep(50);
        }
        return false;
    }
}
