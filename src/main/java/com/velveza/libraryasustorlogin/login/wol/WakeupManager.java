/*
 * Sends wake requests to a saved NAS over two independent paths, each chosen by a stored flag.
 * wakeup() starts a background thread that broadcasts one UDP magic packet per stored MAC address,
 * and separately posts the wake-on-WAN account to the configured server through Retrofit. The two
 * paths do not wait for each other and report only to the log. The static address, port and server
 * URL are read on each call, so changing them affects later wakeups.
 */
package com.velveza.libraryasustorlogin.login.wol;

import com.velveza.libraryasustorlogin.cgi.WakeupService;
import com.velveza.libraryasustorlogin.log.LogTool;
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity;
import com.velveza.libraryasustorlogin.utilities.ParsingTool;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.HashMap;
import java.util.Locale;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Wakes a saved NAS: a magic packet on the LAN when it can wake on LAN, and the wake-on-WAN cloud
 * call when it has a wake-on-WAN account.
 */
public class WakeupManager {
    private static final String TAG = "WakeupManager";

    /**
     * Magic packets go to the broadcast address on the discard port; both are settings so that
     * another host can stand in.
     */
    public static String wolAddress = "255.255.255.255";
    public static int wolPort = 9;

    private static volatile WakeupManager instance;

    /**
     * Base URL of the wake-on-WAN service; a setting so that another server can stand in.
     */
    public static String wowServerUrl = WakeupService.VELVEZA_WOW_BASE;

    /**
     * Double-checked locking: the volatile field lets the unlocked first check see a fully built
     * instance, and the lock ensures only one instance is created.
     */
    public static WakeupManager getInstance() {
        if (instance == null) {
            synchronized (WakeupManager.class) {
                if (instance == null) {
                    instance = new WakeupManager();
                }
            }
        }
        return instance;
    }

    public void wakeup(NasLoginInfoEntity entity) {
        // This is an exact, case-sensitive match, while wake-on-WAN below uses
        // Boolean.parseBoolean; with both flags set to "TRUE", only wake-on-WAN runs.
        if ("true".equals(entity.getEnableWol())) {
            final String[] macArray = ParsingTool.convertStringToArray(entity.getMacArray());
            // The socket work runs off the calling thread, so wakeup() returns before any packet
            // has been sent.
            new Thread(() -> sendMagicPackets(macArray)).start();
        }
        if (entity.getEnableWow() != null && Boolean.parseBoolean(entity.getEnableWow())) {
            String wowUserName = entity.getWowUserName() == null ? "" : entity.getWowUserName();
            String wowPwd = entity.getWowPwd() == null ? "" : entity.getWowPwd();
            if (!wowUserName.isEmpty() && !wowPwd.isEmpty()) {
                HashMap<String, String> map = new HashMap<>();
                map.put("sn", wowUserName);
                // The password is lowercased with the device's default locale before it is sent.
                map.put("password", wowPwd.toLowerCase(Locale.getDefault()));
                WakeupService service = new Retrofit.Builder().baseUrl(wowServerUrl).build().create(WakeupService.class);
                // The call is asynchronous and its outcome is only logged; an HTTP error status
                // still arrives in onResponse.
                service.wakeup(map).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        LogTool.d(TAG, "wake on WAN sent: " + response.code());
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        LogTool.e(TAG, "wake on WAN failed: " + t.getMessage());
                    }
                });
            }
        }
    }

    private void sendMagicPackets(String[] macArray) {
        if (macArray == null) {
            return;
        }
        // One broadcast-enabled socket serves all addresses and is closed by try-with-resources;
        // any exception, such as an unresolvable wolAddress, ends the loop and skips the remaining
        // MACs.
        try (DatagramSocket socket = new DatagramSocket()) {
            socket.setBroadcast(true);
            InetAddress broadcast = InetAddress.getByName(wolAddress);
            for (String mac : macArray) {
                byte[] packet = buildMagicPacket(mac);
                if (packet != null) {
                    socket.send(new DatagramPacket(packet, packet.length, broadcast, wolPort));
                }
            }
        } catch (Exception e) {
            LogTool.e(TAG, "wake on LAN failed: " + e.getMessage());
        }
    }

    /**
     * Six 0xFF bytes, then the MAC address 16 times; null when the text is not a MAC address.
     */
    static byte[] buildMagicPacket(String mac) {
        if (mac == null) {
            return null;
        }
        // Colons and dashes both act as separators, so "00:11:22:33:44:55" and "00-11-22-33-44-55"
        // each give six parts, while "001122334455" gives one part and is rejected.
        String[] parts = mac.split("[:-]");
        if (parts.length != 6) {
            return null;
        }
        byte[] macBytes = new byte[6];
        try {
            for (int i = 0; i < 6; i++) {
                macBytes[i] = (byte) Integer.parseInt(parts[i], 16);
            }
        } catch (NumberFormatException e) {
            return null;
        }
        // 6 + 16 * 6 = 102 bytes; the loop below writes the MAC at offsets 6, 12 and so on up to
        // 96, which makes sixteen copies.
        byte[] packet = new byte[6 + 16 * 6];
        for (int i = 0; i < 6; i++) {
            packet[i] = (byte) 0xff;
        }
        for (int i = 6; i < packet.length; i += 6) {
            System.arraycopy(macBytes, 0, packet, i, 6);
        }
        return packet;
    }
}
