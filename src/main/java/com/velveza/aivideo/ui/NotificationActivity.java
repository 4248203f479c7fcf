/*
 * Routes a notification tap to the right screen: onCreate checks the login state from
 * LoginInfoProvider, starts SettingActivity when logged in or LauncherActivity otherwise, each
 * with its own intent flags, then finishes so this activity does not stay on screen.
 */
package com.velveza.aivideo.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.velveza.aivideo.launcher.LauncherActivity;
import com.velveza.aivideo.ui.settings.SettingActivity;

import com.velveza.libraryasustorlogin.utilities.login.LoginInfoProvider;

public final class NotificationActivity extends AppCompatActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = LoginInfoProvider.getInstance().isLogin() ? new Intent(this, (Class<?>) SettingActivity.class).addFlags(603979776) : new Intent(this, (Class<?>) LauncherActivity.class).addFlags(268468224);
        startActivity(intent);
        finish();
    }
}
