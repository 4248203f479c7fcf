/*
 * Hosts the Compose drawer screen and carries out logout. logout clears the session and runs
 * cleanup. It then starts the login screen with a logout flag and a switch-server flag taken from
 * the current saved login. Last, it finishes this activity so it leaves the back stack.
 */
package com.velveza.aivideo.drawer;

import android.content.Intent;
import android.os.Bundle;

import com.velveza.aivideo.BaseActivity;
import com.velveza.aivideo.login.LoginActivity;
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity;

import unnamed.CallbackLambda;
import unnamed.ComposableBlock;
import unnamed.ComposeContent;
import unnamed.DrawerContent;
import unnamed.LaunchContract;
import unnamed.LoginInfoStore;
import unnamed.ResultLauncher;
import unnamed.SessionCleaner;
import unnamed.SessionState;
import unnamed.ValueState;

public final class DrawerHostActivity extends BaseActivity {
    public static final int $stable = 0;

    public ResultLauncher logoutLauncher;

    public final void logout() {
        SessionState state = SessionState.INSTANCE;
        SessionState.clear();
        SessionCleaner.cleanUp(this);
        Intent intent = new Intent(this, (Class<?>) LoginActivity.class);
        intent.putExtra("KEY_USER_LOGOUT", true);
        NasLoginInfoEntity loginInfo = (NasLoginInfoEntity) ((ValueState) LoginInfoStore.currentLogin).getValue();
        // A missing saved login gives a null host, which the next check treats like an empty one.
        String host = loginInfo != null ? loginInfo.getHost() : null;
        // Switching server is only offered when a complete saved login exists.
        boolean canSwitchServer = true;
        // Switching is offered only when host, account, password and port are all non-empty. For
        // example, a full login with an empty port gives false. Account is read only after the
        // null-host check, so loginInfo is known to be present there.
        if (host == null || host.length() <= 0 || loginInfo.getAccount().length() <= 0) {
            canSwitchServer = false;
        } else {
            String password = loginInfo.getPassword();
            if (password != null && password.length() > 0) {
                String port = loginInfo.getPort();
                if (port == null || port.length() <= 0) {
                    canSwitchServer = false;
                }
            } else {
                canSwitchServer = false;
            }
        }
        intent.putExtra("KEY_SWITCH_SERVER", canSwitchServer);
        startActivity(intent);
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LaunchContract contract = new LaunchContract(1);
        this.logoutLauncher = l(new CallbackLambda(14, this), contract);
        ComposeContent.set(this, new ComposableBlock(new DrawerContent(this, 0), true, 796621794));
    }
}
