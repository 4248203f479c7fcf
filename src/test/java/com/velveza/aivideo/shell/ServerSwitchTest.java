/*
 * Robolectric tests of the server switch dialog that the toolbar logo opens after a login to a
 * NasStub server. Setup resets the login provider, launches the main screen, logs in as admin and
 * polls for the Movies tab. Each test inserts saved servers into the login database before opening
 * the dialog, and finds rows by their account text. Teardown logs out and stops the stub.
 */
package com.velveza.aivideo.shell;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.velveza.aivideo.R;
import com.velveza.aivideo.ui.MainActivity;
import com.velveza.libraryasustorlogin.login.database.LoginDatabaseKt;
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity;
import com.velveza.libraryasustorlogin.login.wol.WakeupManager;
import com.velveza.libraryasustorlogin.ui.kt.ServerManagerActivity;
import com.velveza.libraryasustorlogin.utilities.login.LoginInfoProvider;
import com.velveza.libraryasustorlogin.utilities.login.LoginStatusHandler;

import nasstub.NasStub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ServerSwitchTest {

    private MainActivity main;

    private NasStub nas;

    /** Logged in on the Movies tab, whose toolbar logo opens the switch dialog. */
    @Before
    public void start() throws Exception {
        nas = NasStub.start(0, 9900, 9901);
        LoginInfoProvider.Companion.reset();
        main = Shell.launchMain().get();
        Shell.logIn(main, nas.admPort(), false, "admin", "admin-pass");
        NavHostFragment host = (NavHostFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment_host);
        // Polls for up to 600 tries of 50 ms, about 30 s, with no assertion. A failed login
        // instead shows later when openSwitchDialog finds no switch dialog.
        for (int i = 0; i < 600 && host.getNavController().getCurrentDestination().getId() != R.id.bottom_nav_movies; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    @After
    public void stopNas() {
        // Logs out before stopping the stub, so no session is left for the next test.
        LoginStatusHandler.getInstance().logout();
        if (nas != null) nas.stop();
    }

    /** The Login tab's account field, or "" while the tab is not shown. */
    private String account() {
        TextView account = main.findViewById(com.velveza.libraryasustorlogin.R.id.editText_account);
        return account == null ? "" : account.getText().toString();
    }

    /** The row of the saved server with this account. */
    private static int row(RecyclerView list, String account) {
        // Each row must already be laid out, or findViewHolderForAdapterPosition gives null.
        // serverList lays the list out at 500 by 1000 pixels for that reason.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            TextView description = list.findViewHolderForAdapterPosition(i).itemView.findViewById(com.velveza.libraryasustorlogin.R.id.textView_description);
            // Matches a row when its description text equals the account exactly.
            if (description != null && account.equals(description.getText().toString())) return i;
        }
        // Fails the test with the account name when no row matches.
        throw new AssertionError(account + " not listed");
    }

    /**
     * Sets only host ID, account, host and modify time and leaves all other fields at their
     * defaults. The modify time is a string, such as "1" or "2".
     */
    private static NasLoginInfoEntity saved(String hostId, String account, String host, String modifyTime) {
        NasLoginInfoEntity entity = new NasLoginInfoEntity();
        entity.setHostId(hostId);
        entity.setAccount(account);
        entity.setHost(host);
        entity.setModifyTime(modifyTime);
        return entity;
    }

    /** Opens the switch dialog from the toolbar logo and lays out its server list. */
    private RecyclerView serverList() throws Exception {
        RecyclerView list = Shell.openSwitchDialog(main).findViewById(R.id.recyclerView_serverList);
        // Measuring with 0 by 0 (an unspecified size) and then laying out at a fixed 500 by 1000
        // makes the RecyclerView bind its rows, so view holders can be looked up.
        list.measure(0, 0);
        list.layout(0, 0, 500, 1000);
        return list;
    }

    /** The manage row opens the server manager; a saved server's row logs out and fills the Login tab with it. */
    @Test
    public void rowsSwitchServerAndManageOpensServerManager() throws Exception {
        // The last login the database would restore is another server, so only the picked row fills the form.
        LoginDatabaseKt.getInstance(main).getNasLoginInfoDao().insertNasLoginInfo(Arrays.asList(
                saved("0200004E4199", "carol", "192.0.2.7", "1"), saved("0200004E4198", "dave", "192.0.2.8", "2")));

        RecyclerView manage = serverList();
        // The last row of the list is the manage row.
        manage.findViewHolderForAdapterPosition(manage.getAdapter().getItemCount() - 1).itemView.performClick();
        // Read at once with no polling, so the server manager must be started during the click
        // itself.
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(ServerManagerActivity.class.getName(), started.getComponent().getClassName());

        // Opens the dialog again for a new, laid-out list before picking carol's row.
        RecyclerView list = serverList();
        list.findViewHolderForAdapterPosition(row(list, "carol")).itemView.performClick();
        // account() returns "" until the Login tab is showing, so this polls until the tab shows
        // with carol's account filled in, for up to about 15 s.
        for (int i = 0; i < 300 && !"carol".equals(account()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        NavHostFragment host = (NavHostFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment_host);
        assertEquals(R.id.bottom_nav_login, host.getNavController().getCurrentDestination().getId());
        assertEquals("carol", account());
        // The host field must hold carol's saved host, not that of dave, the other server.
        assertEquals("192.0.2.7", ((TextView) main.findViewById(com.velveza.libraryasustorlogin.R.id.editText_host)).getText().toString());
    }

    /** A saved server's wake icon, once confirmed, sends the wake-on-LAN magic packet for its MAC address. */
    @Test
    public void wakeIconSendsMagicPacket() throws Exception {
        NasLoginInfoEntity server = saved("0200004E4199", "carol", "192.0.2.7", "1");
        // The wake-on-LAN flag is stored as the string "true".
        server.setEnableWol("true");
        server.setMacArray("00:11:32:AA:BB:CC");
        LoginDatabaseKt.getInstance(main).getNasLoginInfoDao().insertNasLoginInfo(Arrays.asList(server));
        try (DatagramSocket socket = new DatagramSocket(new InetSocketAddress("127.0.0.1", 0))) {
            // receive gives up after 3 s, so a packet that never comes fails the test instead of
            // hanging it.
            socket.setSoTimeout(3000);
            // Sends the wake packet to this socket's own port; wolPort is a static field, so the
            // new value stays set after the test.
            WakeupManager.wolPort = socket.getLocalPort();

            RecyclerView list = serverList();
            // Clicks the wake icon inside carol's row, not the row itself, which would switch
            // servers.
            list.findViewHolderForAdapterPosition(row(list, "carol")).itemView.findViewById(com.velveza.libraryasustorlogin.R.id.imageView_wow_icon).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();

            // The 200-byte buffer is bigger than the expected packet, so a longer packet shows up
            // as a wrong length instead of being cut down to 102.
            DatagramPacket packet = new DatagramPacket(new byte[200], 200);
            socket.receive(packet);
            // A magic packet is 6 bytes of 0xFF followed by the MAC repeated 16 times: 6 + 16 × 6
            // = 102 bytes.
            assertEquals(102, packet.getLength());
            // The first MAC copy takes bytes 6 to 11 (00, 11, 32, AA, BB, CC), so byte 9 is 0xAA.
            assertEquals((byte) 0xAA, packet.getData()[9]);
        }
    }
}
