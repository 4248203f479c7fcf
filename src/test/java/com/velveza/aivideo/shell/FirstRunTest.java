/*
 * Robolectric test of the app's first start from the launcher intent. The launcher starts each
 * screen in turn. The test builds that screen itself, clicks its button, then hands the launcher
 * an OK result. That result makes the launcher start the next screen. nextStarted polls for each
 * start, and draw saves each screen's window as a PNG under target/.
 */
package com.velveza.aivideo.shell;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;


import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import com.velveza.aivideo.R;
import com.velveza.aivideo.launcher.LauncherActivity;
import com.velveza.aivideo.ui.MainActivity;
import com.velveza.aivideo.ui.instruction.InstructionActivity;
import com.velveza.ui.GdprActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Native graphics mode lets View.draw put real pixels into the bitmaps that draw saves.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FirstRunTest {

    /**
     * Checks up to 300 times with a 50 ms sleep between empty tries, so the launcher gets about 15
     * s, running queued main-looper work before each check. Robolectric hands each started intent
     * out once, so a later call returns a later start. Fails with the activity's class name if
     * nothing was started.
     */
    private static Intent nextStarted(Activity activity) throws InterruptedException {
        Intent next = null;
        for (int i = 0; i < 300 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(activity).getNextStartedActivity();
            // Sleeps only after an empty check, so a start that is already queued returns at once.
            if (next == null) Thread.sleep(50);
        }
        assertNotNull("nothing started after " + activity.getClass().getSimpleName(), next);
        return next;
    }

    private static void draw(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // Width and height are raised to at least 1 because createBitmap rejects a zero size,
        // which a window that has not been laid out reports.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target directory must already
        // exist or the stream cannot be opened.
        try (FileOutputStream out = new FileOutputStream(new File("target/" + name + ".png"))) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** First run: consent, then the instruction pages, then the main screen on the Login tab. */
    @Test
    public void firstRunGoesConsentInstructionMain() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // setup() takes the launcher through create, start and resume and makes it visible, so it
        // runs its start logic.
        ActivityController<LauncherActivity> launcher = Robolectric.buildActivity(LauncherActivity.class, launch).setup();
        draw(launcher.get(), "shell-launcher");
        // On a first run the launcher's first start is expected to be the consent screen.
        Intent gdpr = nextStarted(launcher.get());
        assertEquals(GdprActivity.class.getName(), gdpr.getComponent().getClassName());
        GdprActivity consent = Robolectric.buildActivity(GdprActivity.class, gdpr).setup().get();
        consent.findViewById(com.velveza.library.R.id.button).performClick();
        // The consent activity was built on its own, so its result is not sent back to the
        // launcher. The test sends the launcher an OK result for the consent intent, which moves
        // it on.
        shadowOf(launcher.get()).receiveResult(gdpr, Activity.RESULT_OK, null);

        Intent instruction = nextStarted(launcher.get());
        assertEquals(InstructionActivity.class.getName(), instruction.getComponent().getClassName());
        InstructionActivity pages = Robolectric.buildActivity(InstructionActivity.class, instruction).setup().get();
        // Runs queued main-looper work so the instruction pages are laid out before they are
        // drawn.
        shadowOf(Looper.getMainLooper()).idle();
        draw(pages, "shell-instruction");
        pages.findViewById(R.id.btn_start).performClick();
        // As with consent, the OK result for the instruction intent is handed to the launcher by
        // hand after its start button is clicked.
        shadowOf(launcher.get()).receiveResult(instruction, Activity.RESULT_OK, null);

        Intent main = nextStarted(launcher.get());
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        MainActivity mainActivity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        draw(mainActivity, "shell-main");
        NavController nav = ((NavHostFragment) mainActivity.getSupportFragmentManager().findFragmentById(R.id.fragment_host)).getNavController();
        // On arrival the main screen's navigation must sit on the Login tab.
        assertEquals(R.id.bottom_nav_login, nav.getCurrentDestination().getId());
    }
}
