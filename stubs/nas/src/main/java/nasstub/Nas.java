// Stand-in for the NAS, used by tests and by the README start command (see NasStub):
// the device itself - accounts, sessions, passports, identify answers, the two-step codes, the
// status that the events long poll reports (halt, firmware update, volume removal) and the
// mapping of NAS paths onto its working copy of data/share.
package nasstub;

import com.google.gson.*;
import java.nio.ByteBuffer;
import java.nio.charset.*;
import java.nio.file.*;
import java.security.SecureRandom;
import java.util.*;
import java.util.concurrent.*;
import java.util.function.BooleanSupplier;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import static nasstub.Http.*;

final class Nas {
    /** An answer with an error code: ADM sends it as error_code, the video app API as ret. */
    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static final class Session {
        final String sid, account;
        volatile long lastSeen = System.currentTimeMillis();
        volatile boolean interrupted;

        Session(String sid, String account) {
            this.sid = sid;
            this.account = account;
        }
    }

    private static final SecureRandom RANDOM = new SecureRandom();

    final JsonObject dev;
    final Path share;
    final Map<String, JsonObject> accounts = new ConcurrentHashMap<>();
    final Map<String, Session> sessions = new ConcurrentHashMap<>();
    final Map<String, String> passports = new ConcurrentHashMap<>();
    final ScheduledExecutorService timer;
    final Map<String, Long> settings;
    volatile int admPort;
    volatile boolean down;
    /** download.cgi leaves out the file's last byte (a reply shorter than asked). */
    volatile boolean shortDownloads;
    volatile Runnable onBoot = () -> { };
    String version;

    // What the events long poll reports; guarded by this.
    private long stamp = 1;
    private String halt = "";
    private int admUpdate;
    private JsonObject maintenance;
    private int fwPhase;
    private double fwProgress;
    private String fwRequester = "";
    private int gen;

    Nas(JsonObject dev, Path share, ScheduledExecutorService timer, Map<String, Long> settings) {
        this.dev = dev;
        this.share = share;
        this.timer = timer;
        this.settings = settings;
        this.version = str(dev, "version", "1.0.0.R1");
        for (JsonElement e : dev.getAsJsonArray("accounts")) {
            JsonObject a = e.getAsJsonObject();
            accounts.put(str(a, "name", "").toLowerCase(), a);
        }
    }

    static String token(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    boolean isAdmin(String account) {
        JsonObject a = accounts.get(account);
        return a != null && "administrators".equals(str(a, "group", ""));
    }

    /** The live session of sid, or null when it is unknown, timed out or interrupted. */
    /** Forms received by the wake-on-WAN call, oldest first. */
    final java.util.List<Map<String, String>> wowWakeups = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** The form of each stream create, and each read of a stream's media ("path range"). */
    final java.util.List<Map<String, String>> streamCreates = new java.util.concurrent.CopyOnWriteArrayList<>();
    final java.util.List<String> mediaReads = new java.util.concurrent.CopyOnWriteArrayList<>();

    Session session(String sid) {
        Session s = sid == null ? null : sessions.get(sid);
        if (s == null || s.interrupted) return null;
        long now = System.currentTimeMillis();
        if (now - s.lastSeen > settings.get("sessionTimeoutSec") * 1000) {
            sessions.remove(sid);
            return null;
        }
        s.lastSeen = now;
        return s;
    }

    Session requireSession(String sid, int code) {
        Session s = session(sid);
        if (s == null) throw new Fail(code, "session timeout");
        return s;
    }

    // ---- identify and login ----------------------------------------------------------------

    /** The answer to an identify message: a keyed hash only this NAS can give. */
    String identify(String message) {
        return hmac("HmacSHA256", str(dev, "identifyKey", "").getBytes(StandardCharsets.UTF_8),
                (message == null ? "" : message).getBytes(StandardCharsets.UTF_8)).substring(0, 32);
    }

    private static String hmac(String alg, byte[] key, byte[] data) {
        try {
            Mac mac = Mac.getInstance(alg);
            mac.init(new SecretKeySpec(key, alg));
            StringBuilder sb = new StringBuilder();
            for (byte x : mac.doFinal(data)) sb.append(String.format("%02x", x));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The time-based two-step code (RFC 6238: HMAC-SHA1, 30 s steps, 6 digits) of an account. */
    String verifyCode(String account, long stepOffset) {
        JsonObject a = accounts.get(account.toLowerCase());
        String key = a == null ? null : str(a, "twoStepKey", null);
        if (key == null) return null;
        long step = System.currentTimeMillis() / 30000 + stepOffset;
        String h = hmac("HmacSHA1", key.getBytes(StandardCharsets.UTF_8), ByteBuffer.allocate(8).putLong(step).array());
        int off = Integer.parseInt(h.substring(38, 40), 16) & 0xf;
        int bin = (int) (Long.parseLong(h.substring(off * 2, off * 2 + 8), 16) & 0x7fffffff);
        return String.format("%06d", bin % 1000000);
    }

    /** act=login: password (with two-step code when the account has one) or passport. */
    JsonObject login(Map<String, String> f) {
        String name = f.getOrDefault("account", "").toLowerCase();
        JsonObject a = accounts.get(name);
        String passport = f.getOrDefault("passport", "");
        String issued = "";
        if (!passport.isEmpty()) {
            if (a == null || !name.equals(passports.get(passport))) throw new Fail(5001, "passport is not valid");
        } else {
            if (a == null || !str(a, "password", "").equals(f.getOrDefault("password", "")))
                throw new Fail(5001, "account or password is incorrect");
            if (str(a, "twoStepKey", null) != null) {
                String code = f.getOrDefault("verifycode", "");
                if (!code.equals(verifyCode(name, 0)) && !code.equals(verifyCode(name, -1))
                        && !code.equals(verifyCode(name, 1))) throw new Fail(6200, "two-step verification failed");
                issued = token(24);
                passports.put(issued, name);
            }
        }
        if (bool(a, "disabled")) throw new Fail(5002, "account is disabled");
        if (bool(a, "passwordExpired")) throw new Fail(5620, "password expired");
        Session s = new Session(token(16), name);
        sessions.put(s.sid, s);
        String message = token(8);
        JsonArray netif = new JsonArray();
        for (JsonElement e : dev.getAsJsonArray("interfaces")) {
            JsonObject i = e.getAsJsonObject();
            netif.add(obj("IP", str(i, "ip", ""), "MAC", str(i, "mac", "").toUpperCase()));
        }
        boolean admin = isAdmin(name);
        return obj("success", true, "sid", s.sid, "hostid", hostId(), "passport", issued,
                "canwow", String.valueOf(bool(dev.getAsJsonObject("wow"), "enable")),
                "canwol", str(dev, "canwol", "true"), "serial", str(dev, "serial", ""),
                "hostname", str(dev, "hostname", ""), "version", version, "netif", netif,
                "identify", obj("message", message, "result", identify(message)),
                "isadministrators", String.valueOf(admin), "isAdminGroup", admin ? "1" : "0",
                "platform", str(dev, "platform", ""), "model", str(dev, "model", ""), "osbit", str(dev, "osbit", ""),
                "chassis", str(dev, "chassis", ""), "haslcm", str(dev, "haslcm", "false"), "haslaststate", "false",
                "hasmyarchive", "false", "hasotbackup", "false", "canhotplug", str(dev, "canhotplug", "false"),
                "cansuspend", str(dev, "cansuspend", "false"), "sataport", str(dev, "sataport", ""),
                "satabay", str(dev, "satabay", ""), "lanport", str(dev, "lanport", ""), "isfromlocal", "true",
                "hasworm", str(dev, "hasworm", "false"));
    }

    String hostId() {
        JsonObject i = dev.getAsJsonArray("interfaces").get(0).getAsJsonObject();
        return str(i, "mac", "").replace(":", "").toUpperCase();
    }

    void forget(String sid) { sessions.remove(sid); }

    // ---- status: events long poll and the hooks that change it -------------------------------

    private void bump() {
        stamp++;
        notifyAll();
    }

    /** act=longpolling: answers at once when the caller's stamp is old, else waits up to timer s. */
    synchronized JsonObject poll(String sid, int timerSec, String callerStamp) throws InterruptedException {
        long deadline = System.currentTimeMillis() + Math.max(1, Math.min(timerSec, 300)) * 1000L;
        while (true) {
            if (down) return null;
            Session s = sid == null ? null : sessions.get(sid);
            if (s != null && s.interrupted) {
                sessions.remove(sid);
                throw new Fail(5053, "user is interrupted");
            }
            if (session(sid) == null) throw new Fail(5000, "session timeout");
            long left = deadline - System.currentTimeMillis();
            if (!String.valueOf(stamp).equals(callerStamp) || left <= 0) break;
            wait(left);
        }
        JsonObject r = obj("success", true, "stamp", String.valueOf(stamp), "halt", halt, "adm_update", admUpdate);
        if (maintenance != null) r.add("maintenance", maintenance.deepCopy());
        return r;
    }

    synchronized JsonObject firmwareStatus() {
        return obj("success", true, "phase", fwPhase, "progress", Math.min(100.0, Math.floor(fwProgress)),
                "requester", fwRequester);
    }

    synchronized void resetFirmwareStatus() {
        if (fwPhase != 0) gen++;
        fwPhase = 0;
        fwProgress = 0;
        fwRequester = "";
        if ("reboot".equals(halt) && !down) halt = "";
        bump();
    }

    /** halt = what; after the grace time the NAS stops answering, for downMs (or until powerOn). */
    synchronized void halt(String what, long downMs) {
        halt = what;
        bump();
        int g = ++gen;
        timer.schedule(() -> {
            synchronized (this) {
                if (g != gen) return;
                down = true;
                notifyAll();
            }
            if (downMs >= 0) timer.schedule(() -> powerOnIf(g), downMs, TimeUnit.MILLISECONDS);
        }, settings.get("haltGraceMs"), TimeUnit.MILLISECONDS);
    }

    private void powerOnIf(int g) {
        synchronized (this) {
            if (g != gen) return;
        }
        powerOn();
    }

    /** The NAS is up again: every session is gone, the halt is over. */
    void powerOn() {
        synchronized (this) {
            gen++;
            down = false;
            halt = "";
            sessions.clear();
            bump();
        }
        onBoot.run();
    }

    synchronized void firmwareUpdate(String requester) {
        admUpdate++;
        fwPhase = 2;
        fwProgress = 0;
        fwRequester = requester;
        bump();
        int g = ++gen;
        int[] phases = {2, 4, 5, 6};
        int[] at = {0};
        long tick = 100;
        double step = 100.0 * tick / Math.max(tick, settings.get("fwPhaseMs"));
        every(tick, () -> {
            synchronized (this) {
                if (g != gen) return false;
                fwProgress += step;
                if (fwProgress < 100) return true;
                if (++at[0] < phases.length) {
                    fwPhase = phases[at[0]];
                    fwProgress = 0;
                    if (fwPhase == 6) halt = "reboot";
                    bump();
                    return true;
                }
                down = true;
                notifyAll();
            }
            timer.schedule(() -> {
                synchronized (this) {
                    if (g != gen) return;
                    version = str(dev, "nextVersion", version);
                    fwPhase = 0;
                    fwProgress = 0;
                }
                powerOn();
            }, settings.get("rebootDownMs"), TimeUnit.MILLISECONDS);
            return false;
        });
    }

    synchronized void removeVolume() {
        maintenance = obj("function", "remove_volume", "progress", 0);
        bump();
        long tick = 100;
        double step = 100.0 * tick / Math.max(tick, settings.get("volumeMs"));
        double[] p = {0};
        every(tick, () -> {
            synchronized (this) {
                p[0] += step;
                if (p[0] < 100) {
                    maintenance.addProperty("progress", (int) p[0]);
                    return true;
                }
                maintenance = null;
                bump();
                return false;
            }
        });
    }

    /** Kicks the sessions of account (all when null): their next events poll gets 5053. */
    synchronized void interrupt(String account) {
        for (Session s : sessions.values())
            if (account == null || s.account.equals(account.toLowerCase())) s.interrupted = true;
        bump();
    }

    /** Runs step every periodMs until it answers false (the exception ends the repetition). */
    private void every(long periodMs, BooleanSupplier step) {
        timer.scheduleAtFixedRate(() -> {
            if (!step.getAsBoolean()) throw new CancellationException("done");
        }, periodMs, periodMs, TimeUnit.MILLISECONDS);
    }

    // ---- NAS paths ---------------------------------------------------------------------------

    /** "/volume1/Share/a.mp4" or "/Share/a.mp4" to the working copy; null when outside it. */
    Path resolve(String nasPath) {
        if (nasPath == null) return null;
        String p = nasPath.replace('\\', '/');
        if (p.startsWith("/volume1/")) p = p.substring(8);
        else if (p.equals("/volume1")) p = "/";
        while (p.startsWith("/")) p = p.substring(1);
        Path r = share.resolve(p).normalize();
        return r.startsWith(share) ? r : null;
    }

    /** Samba-style path of a file in the working copy, e.g. "/Movies/a.mp4". */
    String sambaPath(Path p) {
        List<String> parts = new ArrayList<>();
        for (Path x : share.relativize(p)) parts.add(x.toString());
        return "/" + String.join("/", parts);
    }

    String physicalPath(Path p) { return "/volume1" + sambaPath(p); }
}
