package com.velveza.testing;

import com.velveza.libraryasustorlogin.login.kt.connection.model.TunnelTaskModel;
import com.velveza.libraryasustorlogin.login.wol.WakeupManager;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Points the hosts the code names (wake-on-LAN broadcast, wake-on-WAN cloud, EZ-Connect cloud) at this
 * machine before every test, so no test sends anything elsewhere; a test that needs one sets it to the
 * NAS stand-in.
 */
public final class LoopbackHosts implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        WakeupManager.wolAddress = "127.0.0.1";
        WakeupManager.wowServerUrl = "http://127.0.0.1:1/";
        TunnelTaskModel.setEzConnectServerUrl("http://127.0.0.1:1/v2/ez_connect/");
    }
}
