// Stand-in for the NAS, used by tests and by the README start command:
//   java -cp <classes>:gson-2.11.0.jar nasstub.NasStub
// It listens on 127.0.0.1 only: the ADM portal port (nasstub.admPort, default 8000; it also answers
// the EZ-Connect cloud-ID lookup and the web relay), the video app's API port (nasstub.apiPort,
// default 9900) and its media port (nasstub.mediaPort, default 9901). Port 0 picks a free port.
// Its data comes from nasstub.data (default stubs/nas/data): nas.json, library.json and the share
// tree, which is copied to a temporary working copy so scans and conversions can write to it.
package nasstub;

import com.google.gson.*;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.*;
import java.net.*;
import java.security.KeyStore;
import java.nio.charset.*;
import java.nio.file.*;
import java.util.*;
import java.util.concurrent.*;
import java.util.stream.Stream;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class NasStub {
    private final ScheduledExecutorService timer = Executors.newScheduledThreadPool(2, NasStub::daemon);
    private final ExecutorService pool = Executors.newCachedThreadPool(NasStub::daemon);
    private final Map<String, Long> settings = new LinkedHashMap<>();
    private final Path work;
    private final Nas nas;
    private final Library lib;
    private HttpServer adm, api, media, admTls, apiTls, mediaTls;
    private final Path data;
    private final Map<HttpServer, HttpHandler> handlers = new HashMap<>();

    private NasStub(Path data) throws IOException {
        this.data = data;
        System.setProperty("java.awt.headless", "true");
        String[][] defaults = {{"sessionTimeoutSec", "1800"}, {"haltGraceMs", "1000"}, {"rebootDownMs", "3000"},
                {"fwPhaseMs", "2000"}, {"volumeMs", "3000"}, {"streamReadyMs", "200"}, {"convertMs", "4000"},
                {"scanEventMs", "300"}, {"eventWaitSec", "5"}};
        for (String[] d : defaults) settings.put(d[0], Long.getLong("nasstub." + d[0], Long.parseLong(d[1])));
        work = Files.createTempDirectory("nasstub-share");
        Path share = data.resolve("share");
        try (Stream<Path> files = Files.walk(share)) {
            for (Path p : (Iterable<Path>) files::iterator) {
                Path to = work.resolve(share.relativize(p).toString());
                if (Files.isDirectory(p)) Files.createDirectories(to);
                else Files.copy(p, to);
            }
        }
        nas = new Nas(read(data.resolve("nas.json")), work.toRealPath(), timer, settings);
        lib = new Library(nas, read(data.resolve("library.json")));
        nas.onBoot = lib::reboot;
    }

    private static Thread daemon(Runnable r) {
        Thread t = new Thread(r, "nasstub");
        t.setDaemon(true);
        return t;
    }

    private static JsonObject read(Path p) throws IOException {
        try (Reader r = Files.newBufferedReader(p, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(r).getAsJsonObject(); // lenient: the files start with // comments
        }
    }

    /** Starts on the ports and data folder given by the nasstub.* system properties. */
    public static NasStub start() throws IOException {
        return start(Integer.getInteger("nasstub.admPort", 8000), Integer.getInteger("nasstub.apiPort", 9900),
                Integer.getInteger("nasstub.mediaPort", 9901));
    }

    public static NasStub start(int admPort, int apiPort, int mediaPort) throws IOException {
        return start(admPort, apiPort, mediaPort, dataDir());
    }

    public static NasStub start(int admPort, int apiPort, int mediaPort, Path dataDir) throws IOException {
        NasStub s = new NasStub(dataDir);
        try {
            Media m = new Media(s.nas);
            m.setLibrary(s.lib);
            s.media = s.listen(mediaPort, m);
            s.settings.put("mediaPort", (long) s.mediaPort());
            s.api = s.listen(apiPort, new VideoApi(s.nas, s.lib));
            s.adm = s.listen(admPort, new Adm(s.nas, m));
            s.nas.admPort = s.admPort();
        } catch (IOException | RuntimeException e) {
            s.stop();
            throw e;
        }
        return s;
    }

    /** nasstub.data, else stubs/nas/data under the working directory or one of its parents. */
    private static Path dataDir() {
        String prop = System.getProperty("nasstub.data");
        if (prop != null) return Path.of(prop).toAbsolutePath();
        for (Path d = Path.of("").toAbsolutePath(); d != null; d = d.getParent())
            if (Files.isDirectory(d.resolve("stubs/nas/data"))) return d.resolve("stubs/nas/data");
        throw new IllegalStateException("stubs/nas/data not found; set -Dnasstub.data=<folder>");
    }

    private HttpServer listen(int port, HttpHandler h) throws IOException {
        return listen(HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 64), h);
    }

    private HttpServer listen(HttpServer srv, HttpHandler h) {
        srv.createContext("/", h);
        handlers.put(srv, h);
        srv.setExecutor(pool);
        srv.start();
        return srv;
    }

    /**
     * Also serves the ADM portal, the app API and the media port over HTTPS, with the self-signed
     * certificate of data/tls.p12 (CN nas.local; names nas.local, localhost, 127.0.0.1).
     */
    public void startTls(int admPort, int apiPort, int mediaPort) throws Exception {
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(data.resolve("tls.p12"))) {
            store.load(in, "nasstub".toCharArray());
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(store, "nasstub".toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keys.getKeyManagers(), null, null);
        mediaTls = listen(https(mediaPort, tls), handlers.get(media));
        apiTls = listen(https(apiPort, tls), handlers.get(api));
        admTls = listen(https(admPort, tls), handlers.get(adm));
    }

    private static HttpsServer https(int port, SSLContext tls) throws IOException {
        HttpsServer srv = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 64);
        srv.setHttpsConfigurator(new HttpsConfigurator(tls));
        return srv;
    }

    public int admTlsPort() { return admTls.getAddress().getPort(); }

    public void stop() {
        for (HttpServer srv : new HttpServer[]{adm, api, media, admTls, apiTls, mediaTls}) if (srv != null) srv.stop(0);
        timer.shutdownNow();
        pool.shutdownNow();
        try (Stream<Path> files = Files.walk(work)) {
            files.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
        } catch (IOException ignored) {
        }
    }

    public int admPort() { return adm.getAddress().getPort(); }

    public int apiPort() { return api.getAddress().getPort(); }

    public int mediaPort() { return media.getAddress().getPort(); }

    /** The ADM base URL the login library uses, e.g. "http://127.0.0.1:8000/". */
    public String admUrl() { return "http://127.0.0.1:" + admPort() + "/"; }

    /** The working copy of data/share (NAS path /volume1/X is shareRoot()/X). */
    public Path shareRoot() { return nas.share; }

    // ---- test hooks: events the next events long poll reports --------------------------------

    /** halt=reboot, then the NAS stops answering for nasstub.rebootDownMs and comes back with no sessions. */
    public void raiseReboot() { nas.halt("reboot", settings.get("rebootDownMs")); }

    /** halt=shutdown, then the NAS stops answering until powerOn(). */
    public void raiseShutdown() { nas.halt("shutdown", -1); }

    /** halt=suspend, then the NAS stops answering until powerOn(). */
    public void raiseSuspend() { nas.halt("suspend", -1); }

    /** Ends a shutdown, suspend or reboot now: the NAS answers again, every session is gone. */
    public void powerOn() { nas.powerOn(); }

    /** adm_update changes; the firmware status runs phases 2, 4, 5, 6, then the NAS reboots on the new version. */
    public void raiseFirmwareUpdate() { nas.firmwareUpdate("admin"); }

    /** maintenance.function=remove_volume, progress 0..100 over nasstub.volumeMs. */
    public void raiseVolumeRemoval() { nas.removeVolume(); }

    /** Kicks every session: the next events poll of each gets 5053 and the session ends. */
    public void raiseInterrupt() { nas.interrupt(null); }

    public void raiseInterrupt(String account) { nas.interrupt(account); }

    /** download.cgi then sends the file without its last byte, with that shorter Content-Length. */
    public void shortDownloads(boolean on) { nas.shortDownloads = on; }

    /** Forgets a session, as a NAS does when it times out: the next call with it gets 5000 (ADM) or 450 (app). */
    public void forgetSession(String sid) { nas.forget(sid); }

    public void forgetAllSessions() { nas.sessions.clear(); }

    /** The sids of the open sessions of an account. */
    public List<String> sessionsOf(String account) {
        List<String> out = new ArrayList<>();
        for (Nas.Session s : nas.sessions.values()) if (s.account.equals(account.toLowerCase())) out.add(s.sid);
        return out;
    }

    /** The forms the wake-on-WAN call (v2/wow/wakeup/ on the ADM port) received. */
    public List<Map<String, String>> wowWakeups() { return nas.wowWakeups; }

    /** The form of each stream create (src_path decoded, start, audio_index, pq, ...), oldest first. */
    public List<Map<String, String>> streamCreates() { return nas.streamCreates; }

    /** Each read of a stream's media on the media port: "path range" (range "-" when none). */
    public List<String> mediaReads() { return nas.mediaReads; }

    /** The two-step code an account's authenticator would show now (null when it has no two-step). */
    public String verifyCode(String account) { return nas.verifyCode(account, 0); }

    public static void main(String[] args) throws Exception {
        NasStub s = start();
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        System.out.println("NAS stand-in: ADM " + s.admUrl() + ", video API http://127.0.0.1:" + s.apiPort()
                + "/, media http://127.0.0.1:" + s.mediaPort() + "/ (Ctrl-C stops it)");
        new CountDownLatch(1).await();
    }
}
