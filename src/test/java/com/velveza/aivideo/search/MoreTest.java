package com.velveza.aivideo.search;

import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.velveza.aivideo.R;
import com.velveza.aivideo.base.BaseMediaEntity;
import com.velveza.aivideo.shell.Shell;
import com.velveza.aivideo.ui.MainActivity;
import com.velveza.aivideo.ui.home.MediaFragment;
import com.velveza.aivideo.ui.home.MoreFragment;
import com.velveza.libraryasustorlogin.utilities.login.LoginInfoProvider;
import com.velveza.libraryasustorlogin.utilities.login.LoginStatusHandler;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import nasstub.NasStub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The More tab and the screens it opens, from the launcher, logged in against the NAS stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MoreTest {

    NasStub nas;
    MainActivity main;

    /** Logs in as the account and opens the More tab. */
    void openMore(String account) throws Exception {
        nas = NasStub.start(0, 9900, 9901);
        LoginInfoProvider.Companion.reset();
        main = Shell.launchMain().get();
        Shell.logIn(main, nas.admPort(), false, account, account + "-pass");
        assertTrue("Movies tab not shown", waitFor(() -> nav().getCurrentDestination().getId() == R.id.bottom_nav_movies));
        ((BottomNavigationView) main.findViewById(R.id.main_bottom_navigation)).setSelectedItemId(R.id.bottom_nav_more);
        assertTrue("More tab not shown", waitFor(() -> current() instanceof MoreFragment));
    }

    @After
    public void stopNas() {
        LoginStatusHandler.getInstance().logout();
        if (nas != null) nas.stop();
    }

    static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 600; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return true;
            Thread.sleep(50);
        }
        return false;
    }

    NavController nav() {
        return ((NavHostFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment_host)).getNavController();
    }

    Fragment current() {
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment_host).getChildFragmentManager().getPrimaryNavigationFragment();
    }

    static List<String> titles(List<?> items) {
        List<String> titles = new ArrayList<>();
        for (Object item : items) if (item instanceof BaseMediaEntity) titles.add(((BaseMediaEntity) item).getTitle());
        titles.sort(null);
        return titles;
    }

    /** Taps the row at the position of a list on the screen. */
    static void tapRow(RecyclerView list, int position) throws InterruptedException {
        assertTrue("row " + position + " not shown", waitFor(() -> list.findViewHolderForAdapterPosition(position) != null));
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** More → Home videos lists the stand-in's home videos. */
    @Test
    public void homeVideosRowListsTheHomeVideos() throws Exception {
        openMore("admin");
        tapRow(((MoreFragment) current()).recyclerView, 0);
        assertTrue("home videos not listed", waitFor(() -> current() instanceof MediaFragment
                && titles(((MediaFragment) current()).mRecentlyAddedAdapter.getValue().getMDataList()).size() == 2));
        assertEquals(R.id.nav_home_video, nav().getCurrentDestination().getId());
        assertEquals(List.of("Birthday 2023", "Lake Trip"),
                titles(((MediaFragment) current()).mRecentlyAddedAdapter.getValue().getMDataList()));
    }
}
