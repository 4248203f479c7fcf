/*
 * Shows the login screen and can wipe the stored login from within composition. onCreate passes
 * the two boolean extras from its intent to the Compose login content. clearStoredLogin empties
 * the passport on the current login record. It then runs one statement against the login database
 * and another against the local account database, both keyed by host id and account.
 */
package com.velveza.aivideo.login;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.ComponentActivity;

import com.velveza.libraryasustorlogin.login.database.LoginDatabase;
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity;

import unnamed.AccountDao;
import unnamed.AccountStatement;
import unnamed.ComposableBlock;
import unnamed.ComposeContent;
import unnamed.ComposeContext;
import unnamed.DatabaseCalls;
import unnamed.GroupScope;
import unnamed.LocalDatabase;
import unnamed.LoginContent;
import unnamed.LoginInfoDao;
import unnamed.LoginInfoStore;
import unnamed.RestartCallback;

public final class LoginActivity extends ComponentActivity {
    public static final int $stable = 0;

    public final void clearStoredLogin(int i, ComposeContext composer) {
        composer.startGroup(-1096047352);
        // The changed bit is 4 when this activity differs from the last composition and 2 when it
        // does not. It is OR'd with the caller's bits in i.
        int flags = (composer.changed(this) ? 4 : 2) | i;
        // For example, i = 0 with an unchanged activity gives flags 2, so flags & 3 equals 2 and
        // the second argument is false. A changed activity gives 4 and makes it true.
        if (composer.shouldRun(flags & 1, (flags & 3) != 2)) {
            LoginInfoStore store = LoginInfoStore.INSTANCE;
            NasLoginInfoEntity loginInfo = LoginInfoStore.getLoginInfo();
            // Without a current login nothing is written.
            if (loginInfo != null) {
                loginInfo.setPassport("");
                LoginInfoDao loginInfoDao = LoginDatabase.getInstance(getApplicationContext()).loginInfoDao();
                String hostId = loginInfo.getHostId();
                String account = loginInfo.getAccount();
                DatabaseCalls.perform(loginInfoDao.database, false, true, new AccountStatement(hostId, account, 1));
                Context applicationContext = getApplicationContext();
                if (applicationContext != null) {
                    AccountDao accountDao = LocalDatabase.getInstance(applicationContext).accountDao();
                    String hostId2 = loginInfo.getHostId();
                    String account2 = loginInfo.getAccount();
                    DatabaseCalls.perform(accountDao.database, false, true, new AccountStatement(hostId2, account2, 6));
                }
            }
        } else {
            composer.skipGroup();
        }
        GroupScope scope = composer.endGroup();
        if (scope != null) {
            scope.restartBlock = new RestartCallback(i, 16, this);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean userLogout = getIntent().getBooleanExtra("KEY_USER_LOGOUT", false);
        boolean switchServer = getIntent().getBooleanExtra("KEY_SWITCH_SERVER", false);
        ComposeContent.set(this, new ComposableBlock(new LoginContent(userLogout, this, switchServer), true, 753683462));
    }
}
