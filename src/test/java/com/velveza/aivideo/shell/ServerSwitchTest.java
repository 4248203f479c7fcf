package com.velveza.aivideo.shell;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.velveza.aivideo.R;
import com.velveza.aivideo.ui.MainActivity;
import com.velveza.aivideo.ui.login.ServerSwitchDialog;
import com.velveza.libraryasustorlogin.login.database.LoginDatabaseKt;
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity;
import com.velveza.libraryasustorlogin.ui.kt.ServerManagerActivity;
import com.velveza.libraryasustorlogin.utilities.login.LoginInfoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ServerSwitchTest {

    /** A saved server's row logs out and fills the Login tab with it; the manage row opens the server manager. */
    @Test
    public void rowsSwitchServerAndManageOpensServerManager() throws Exception {
        LoginDatabaseKt.instance = null;
        LoginInfoProvider.Companion.reset();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        NasLoginInfoEntity saved = new NasLoginInfoEntity();
        saved.setHostId("0200004E4199");
        saved.setAccount("carol");
        saved.setHost("192.0.2.7");
        saved.setModifyTime("1");
        // The last login the database would restore is another server, so only the picked row fills the form.
        NasLoginInfoEntity last = new NasLoginInfoEntity();
        last.setHostId("0200004E4198");
        last.setAccount("dave");
        last.setHost("192.0.2.8");
        last.setModifyTime("2");
        LoginDatabaseKt.getInstance(main).getNasLoginInfoDao().insertNasLoginInfo(java.util.Arrays.asList(saved, last));

        ServerSwitchDialog dialog = new ServerSwitchDialog(main, main::doLogout);
        dialog.show();
        RecyclerView list = dialog.findViewById(R.id.recyclerView_serverList);
        list.measure(0, 0);
        list.layout(0, 0, 500, 1000);
        int carolRow = "carol".equals(((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(com.velveza.libraryasustorlogin.R.id.textView_description)).getText().toString()) ? 0 : 1;
        list.findViewHolderForAdapterPosition(carolRow).itemView.performClick();
        for (int i = 0; i < 40 && !"carol".equals(((TextView) main.findViewById(com.velveza.libraryasustorlogin.R.id.editText_account)).getText().toString()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        NavHostFragment host = (NavHostFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment_host);
        assertEquals(R.id.bottom_nav_login, host.getNavController().getCurrentDestination().getId());
        assertEquals("carol", ((TextView) main.findViewById(com.velveza.libraryasustorlogin.R.id.editText_account)).getText().toString());
        assertEquals("192.0.2.7", ((TextView) main.findViewById(com.velveza.libraryasustorlogin.R.id.editText_host)).getText().toString());

        ServerSwitchDialog again = new ServerSwitchDialog(main, main::doLogout);
        again.show();
        RecyclerView list2 = again.findViewById(R.id.recyclerView_serverList);
        list2.measure(0, 0);
        list2.layout(0, 0, 500, 1000);
        list2.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(ServerManagerActivity.class.getName(), started.getComponent().getClassName());
    }
}
