package com.velveza.aivideo.nas.status.ui;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.velveza.aivideo.ui.MainActivity;
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity;
import com.velveza.libraryasustorlogin.login.kt.connection.model.PasswordManager;
import com.velveza.libraryasustorlogin.utilities.login.LoginInfoProvider;

import unnamed.DialogUtils;

/**
 * Base of the NAS status screens. The status observer starts them on a task of their own, so the
 * screens of the lost session are gone; each leaves through the main screen's Login tab.
 */
public abstract class BaseNasStatusActivity extends AppCompatActivity {

    /**
     * Ends the session and opens the main screen on its Login tab in a new task. With login info
     * (the NAS answers again) the Login tab logs in with it, as after a server switch.
     */
    public final void backToLogin(NasLoginInfoEntity loginInfo) {
        LoginInfoProvider.Companion.reset();
        if (loginInfo != null) {
            // The login keeps no password; the Login tab logs in with the one the library stored.
            loginInfo.setPassword(PasswordManager.Companion.getInstance(this).fetchCredential(loginInfo.getHostId(), loginInfo.getAccount()));
        }
        DialogUtils.pendingLoginInfo = loginInfo;
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
