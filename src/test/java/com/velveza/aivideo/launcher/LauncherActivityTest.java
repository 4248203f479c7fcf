/*
 * Starts LauncherActivity from a launcher intent under Robolectric and checks that the first
 * activity it starts is the consent screen. The main looper is idled repeatedly because the
 * launcher moves on only after work that finishes off the main thread.
 */
package com.velveza.aivideo.launcher;

import android.content.Intent;
import android.os.Looper;

import com.velveza.ui.GdprActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {

    /** The launcher intent shows the consent screen on a first start, once Block Store has answered. */
    @Test
    public void firstStartShowsConsent() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class, launch).setup().get();
        Intent next = null;
        // Polls up to 300 times with a 50 ms sleep between rounds, which is about 15 seconds. Each
        // round idles the main looper so that posted callbacks run, and the loop stops at the
        // first started intent.
        for (int i = 0; i < 300 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(launcher).getNextStartedActivity();
            if (next == null) Thread.sleep(50);
        }
        assertNotNull("the launcher started nothing", next);
        assertEquals(GdprActivity.class.getName(), next.getComponent().getClassName());
    }
}
