/*
 * Shows Compose content for a status string passed in the launching intent and offers two exits.
 * routeToHome checks for a stored ServerSession; if there is one, it resets AppState and restarts
 * the task at DrawerHostActivity. If there is none, it falls back to logout, which clears the
 * session and the auth store and restarts the task at LoginActivity. Both exits finish this
 * activity.
 */
package com.velveza.aivideo.nasstatus.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.activity.ComponentActivity;

import com.velveza.aivideo.drawer.DrawerHostActivity;
import com.velveza.aivideo.login.LoginActivity;

import unnamed.AppServices;
import unnamed.AppState;
import unnamed.ComposeActivityContent;
import unnamed.ComposeContentLambda;
import unnamed.LogoutHelper;
import unnamed.NasStatusObserverActivityContent;
import unnamed.ServerSession;

public final class NasStatusObserverActivity extends ComponentActivity {
    
    public static final int DEFAULT_VALUE = 0;
    /**
     * Null until onCreate runs; never null after that.
     */
    public java.lang.String nasStatus;
    
    public NasStatusObserverActivity() {
        super();
    }
    
    /**
     * Opens the home screen, or logs out when no session is stored.
     */
    public final void routeToHome() {
        if (ServerSession.current == null) {
            logout(this);
            // The return keeps the drawer intent from also starting once logout has launched the
            // login screen.
            return;
        }
        AppState.reset();
        Intent intent = new Intent(this, DrawerHostActivity.class);
        // FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TASK
        intent.setFlags(268468224);
        startActivity(intent);
        finish();
    }
    
    @java.lang.Override()
    public final void onCreate(@org.jetbrains.annotations.Nullable()
    Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String stringExtra = getIntent().getStringExtra("KEY_NAS_STATUS");
        // A missing KEY_NAS_STATUS extra becomes "".
        nasStatus = stringExtra == null ? "" : stringExtra;
        NasStatusObserverActivityContent content = new NasStatusObserverActivityContent(this, 0);
        ComposeActivityContent.setContent(this, new ComposeContentLambda(content, true, -970356521));
    }
    
    public static void logout(NasStatusObserverActivity activity) {
        // The session and the auth store are both cleared before the login intent starts.
        LogoutHelper.clearSession(activity);
        AppServices.INSTANCE.getAuthStore().clear();
        Intent intent = new Intent(activity, LoginActivity.class);
        // FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TASK
        intent.setFlags(268468224);
        intent.putExtra("KEY_USER_LOGOUT", true);
        activity.startActivity(intent);
        activity.finish();
    }
}
