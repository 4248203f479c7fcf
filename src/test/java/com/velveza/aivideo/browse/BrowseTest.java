package com.velveza.aivideo.browse;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.velveza.aivideo.R;
import com.velveza.aivideo.base.BaseMediaEntity;
import com.velveza.aivideo.shell.Shell;
import com.velveza.aivideo.ui.MainActivity;
import com.velveza.aivideo.ui.home.MediaFragment;
import com.velveza.libraryasustorlogin.utilities.login.LoginInfoProvider;
import com.velveza.libraryasustorlogin.utilities.login.LoginStatusHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import nasstub.NasStub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Browsing the library from the launcher, logged in on the Login tab against the NAS stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BrowseTest {

    private NasStub nas;
    private MainActivity main;

    @Before
    public void logIn() throws Exception {
        nas = NasStub.start(0, 9900, 9901);
        LoginInfoProvider.Companion.reset();
        main = Shell.launchMain().get();
        Shell.logIn(main, nas.admPort(), false, "admin", "admin-pass");
        assertTrue("Movies tab not shown", waitFor(() -> nav().getCurrentDestination().getId() == R.id.bottom_nav_movies));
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

    private static List<String> titles(List<?> items) {
        List<String> titles = new ArrayList<>();
        for (Object item : items) if (item instanceof BaseMediaEntity) titles.add(((BaseMediaEntity) item).getTitle());
        return titles;
    }

    /** Draws the screen to target/<name>.png once the images in flight have loaded. */
    private void draw(String name) throws Exception {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        View root = main.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File("target/" + name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** The Movies tab lists the stand-in's movies under Recently added. */
    @Test
    public void moviesTabShowsTheMovies() throws Exception {
        assertTrue("movies not listed", waitFor(() -> current() instanceof MediaFragment
                && titles(((MediaFragment) current()).mRecentlyAddedAdapter.getValue().getMDataList()).size() == 3));
        MediaFragment movies = (MediaFragment) current();
        assertEquals(List.of("Night Train", "Paper Kites", "clip_0042"),
                titles(movies.mRecentlyAddedAdapter.getValue().getMDataList()).stream().sorted().toList());
        assertEquals(View.VISIBLE, movies.mLayoutCategory.getVisibility());
        draw("browse-movies");
    }
}
