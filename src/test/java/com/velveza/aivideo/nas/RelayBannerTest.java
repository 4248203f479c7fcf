/*
 * Checks when the relay notice appears, by logging in through Shell on a launched MainActivity
 * against a NasStub that also serves the cloud-ID lookup and a relay path. startNas points
 * TunnelTaskModel and ConnectionDefine at the stub before the app is launched. stopNas puts the
 * original relay host back because it is static state. A relay login is recognised by
 * LoginInfoProvider's ipUrl starting with the stub's relay path for the cloud ID.
 */
package com.velveza.aivideo.nas;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.velveza.aivideo.R;
import com.velveza.aivideo.shell.Shell;
import com.velveza.aivideo.ui.MainActivity;
import com.velveza.aivideo.ui.home.MediaFragment;
import com.velveza.aivideo.ui.home.group.MediaContentFragment;
import com.velveza.aivideo.ui.settings.SettingActivity;
import com.velveza.aivideo.ui.widget.relay.LoginRelayNotificationLayout;
import com.velveza.libraryasustorlogin.login.kt.connection.ConnectionDefine;
import com.velveza.libraryasustorlogin.login.kt.connection.model.TunnelTaskModel;
import com.velveza.libraryasustorlogin.utilities.login.LoginInfoProvider;
import com.velveza.libraryasustorlogin.utilities.login.LoginStatusHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import nasstub.NasStub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The relay-mode banner, from the launcher: a login on the Login tab by cloud ID whose NAS the
 * phone reaches only through the EZ-Connect web relay (the stand-in's RTC peer is not reachable,
 * so the login falls back to the relay), and a LAN login.
 */
@RunWith(RobolectricTestRunner.class)
public class RelayBannerTest {

    private NasStub nas;
    private MainActivity main;
    /**
     * Read when the test object is built, before startNas changes it, so stopNas can restore it.
     */
    private final String relayHost = ConnectionDefine.getWebRelayHost();

    @Before
    public void startNas() throws Exception {
        nas = NasStub.start(0, 9900, 9901);
        LoginInfoProvider.Companion.reset();
        // A device has an Android ID (the RTC peer's device id); Robolectric leaves it unset.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "0123456789abcdef");
        // The settings that point the cloud-ID lookup and the relay at the stand-in.
        TunnelTaskModel.setEzConnectServerUrl("http://127.0.0.1:" + nas.admPort() + "/v2/ez_connect/");
        ConnectionDefine.setWebRelayHost("http://localhost:" + nas.admPort() + "/relay/");
        // The app is launched only after both endpoints point at the stub.
        main = Shell.launchMain().get();
    }

    @After
    public void stopNas() {
        LoginStatusHandler.getInstance().logout();
        ConnectionDefine.setWebRelayHost(relayHost);
        nas.stop();
    }

    /**
     * Every wait in this class goes through Shell.waitFor with 60 as its second argument.
     */
    private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        return Shell.waitFor(condition, 60);
    }

    /**
     * Returns the fragment the nav host shows now, found as its child manager's primary navigation
     * fragment. It changes as the tests navigate.
     */
    private Fragment current() {
        return ((NavHostFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment_host))
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** Logs in on the Login tab and waits for the Movies tab's rows. */
    private MediaFragment logIn(String host, int port) throws InterruptedException {
        Shell.logIn(main, host, port, false, "admin", "admin-pass");
        // The tab counts as shown only once the current fragment is a MediaFragment whose
        // mLayoutCategory exists and is visible.
        assertTrue("Movies tab not shown", waitFor(() -> current() instanceof MediaFragment
                && ((MediaFragment) current()).mLayoutCategory != null
                && ((MediaFragment) current()).mLayoutCategory.getVisibility() == View.VISIBLE));
        return (MediaFragment) current();
    }

    private MediaFragment relayLogin() throws InterruptedException {
        // The host passed here is a cloud ID, not an address, and the app resolves it through the
        // lookup URL set in startNas.
        MediaFragment movies = logIn("velvezartc", 8000);
        // An ipUrl made of the relay base followed by the cloud ID shows that the connection went
        // through the relay and not to a direct address.
        assertTrue("not logged in through the relay", LoginInfoProvider.Companion.getInstance().getIpUrl()
                .startsWith("http://localhost:" + nas.admPort() + "/relay/velvezartc/"));
        return movies;
    }

    @Test
    public void cloudIdLoginThroughTheRelayShowsTheBanner() throws Exception {
        relayLogin();
        LoginRelayNotificationLayout banner = main.getBinding().layoutRelayNotification;
        // After a relay login the main screen's banner is visible, and a click on its root layout
        // expands the explanation.
        assertEquals(View.VISIBLE, banner.getVisibility());

        banner.rootLayout.performClick();

        assertEquals("a click opens the explanation", View.VISIBLE, banner.expandLayout.getVisibility());
    }

    @Test
    public void lanLoginShowsNoBanner() throws Exception {
        logIn("127.0.0.1", nas.admPort());
        // A LAN login to the loopback address leaves the banner GONE, not merely invisible.
        assertEquals(View.GONE, main.getBinding().layoutRelayNotification.getVisibility());
    }

    /** The details page shows its own banner in place of the main screen's. */
    @Test
    public void detailsPageShowsItsBanner() throws Exception {
        MediaFragment movies = relayLogin();
        // Waits until the first recently added row is bound before clicking it.
        assertTrue(waitFor(() -> movies.mRecentlyAddedRecyclerView.findViewHolderForAdapterPosition(0) != null));
        movies.mRecentlyAddedRecyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue("details not shown", waitFor(() -> current() instanceof MediaContentFragment && current().isResumed()));

        // The details fragment's own layout_relay_notification is visible while the main screen's
        // banner is GONE.
        View banner = current().requireView().findViewById(R.id.layout_relay_notification);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(View.GONE, main.getBinding().layoutRelayNotification.getVisibility());
    }

    @Test
    public void settingsShowTheBanner() throws Exception {
        relayLogin();
        // The switch dialog's settings icon starts SettingActivity through main, so the intent is
        // read from main's started-activity queue.
        Dialog dialog = Shell.openSwitchDialog(main);
        dialog.findViewById(R.id.image_settings_icon).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertNotNull("the settings row started nothing", next);

        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, next).setup().get();
        // Idling lets the settings screen's posted work run, so the banner has its final
        // visibility.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, settings.getBinding().layoutRelayNotification.getVisibility());
    }
}
