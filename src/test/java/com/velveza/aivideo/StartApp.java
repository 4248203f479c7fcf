/*
 * Starts the app under Robolectric as a launcher tap would and saves a picture of the screen it
 * settles on. The single method resolves the launcher activity in the application's own package
 * and builds it. It lets the main looper run, then builds the next activity the showing one
 * started, for up to ten hops. The last activity's decor view is drawn to a PNG file. Nothing is
 * asserted, so a problem shows only as an exception.
 */
package com.velveza.aivideo;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as Android would, under Robolectric: the application from the manifest, the
 * LAUNCHER intent, then every activity the showing one starts. The screen it reaches is drawn to
 * target/start-screen.png. Run it with the README's start command; it is no test of its own.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        android.content.Context context = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        // The first match is used; with no match get(0) throws and the run stops there.
        List<ResolveInfo> found = context.getPackageManager().queryIntentActivities(launch, 0);
        launch.setClassName(context, found.get(0).activityInfo.name);
        Activity showing = null;
        Intent next = launch;
        // The loop ends when the showing activity started nothing, or after ten hops, so
        // activities that keep starting each other cannot loop forever; showing is then the last
        // one built.
        for (int step = 0; next != null && step < 10; step++) {
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            showing = Robolectric.buildActivity(type, next).setup().get();
            System.out.println("started: " + type.getName());
            // Twenty rounds of idling with 50 ms sleeps give about a second for work posted from
            // other threads to reach the main looper before the next started activity is read.
            for (int i = 0; i < 20; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            next = shadowOf(showing).getNextStartedActivity();
        }
        View root = showing.getWindow().getDecorView();
        // Each side is clamped to at least 1 because Bitmap.createBitmap rejects a zero size,
        // which a decor view that was never laid out reports.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/start-screen.png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("showing: " + showing.getClass().getName() + " (picture: " + out.getAbsolutePath() + ")");
    }
}
