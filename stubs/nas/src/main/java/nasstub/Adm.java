// Stand-in for the NAS, used by tests and by the README start command (see NasStub):
// the ADM web port - portal/apis/*.cgi (login, app central, settings, events, firmware status,
// file download), the login logo, the EZ-Connect cloud-ID lookup (v2/ez_connect/<cloudId>) and the
// web relay of a registered cloud ID (relay/<cloudId>/...), which reaches this same NAS.
package nasstub;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.*;
import java.nio.file.*;
import java.util.*;
import javax.imageio.ImageIO;

import static nasstub.Http.*;

final class Adm implements HttpHandler {
    private final Nas nas;
    private final Media media;
    private byte[] logo;

    Adm(Nas nas, Media media) {
        this.nas = nas;
        this.media = media;
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            if (nas.down) {
                Http.abort(ex);
                return;
            }
            java.net.URI uri = ex.getRequestURI();
            String path = uri.getPath();
            // "//portal/..." parses as an authority ("portal") and a path; a web server takes the
            // whole as a path and collapses repeated slashes.
            if (uri.getScheme() == null && uri.getRawAuthority() != null) path = "/" + uri.getRawAuthority() + path;
            path = path.replaceAll("/{2,}", "/");
            if (path.startsWith("/relay/")) {
                // Web relay: /relay/<cloudId>/<path> is the NAS behind that cloud ID, i.e. this one.
                int slash = path.indexOf('/', 7);
                if (slash < 0 || registry(path.substring(7, slash)) == null) {
                    Http.bytes(ex, 404, "text/plain", "unknown relay".getBytes());
                    return;
                }
                path = path.substring(slash);
            }
            Map<String, String> q = Http.query(ex);
            try {
                JsonObject r = route(ex, path, q);
                if (r != null) Http.json(ex, r);
            } catch (Nas.Fail f) {
                Http.json(ex, obj("success", false, "error_code", f.code, "error_msg", f.getMessage()));
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } finally {
            ex.close();
        }
    }

    /** Answers the request; null when the answer was already sent (files, images, aborts). */
    private JsonObject route(HttpExchange ex, String path, Map<String, String> q) throws IOException, InterruptedException {
        String act = q.getOrDefault("act", "");
        switch (path) {
            case "/portal/apis/login.cgi": {
                if ("POST".equals(ex.getRequestMethod())) q.putAll(Http.pairs(Http.body(ex), true));
                act = q.getOrDefault("act", "");
                switch (act) {
                    case "identify":
                        return obj("success", true, "result", nas.identify(q.getOrDefault("message", "")));
                    case "login":
                        return nas.login(q);
                    case "revive":
                        nas.requireSession(q.get("sid"), 5000);
                        return obj("success", true);
                    case "logout":
                        nas.requireSession(q.get("sid"), 5000);
                        nas.forget(q.get("sid"));
                        return obj("success", true);
                    default:
                        throw new Nas.Fail(5302, "unknown act " + act);
                }
            }
            case "/portal/apis/appCentral/appcentral.cgi": {
                nas.requireSession(q.get("sid"), 5000);
                if (!"check-status".equals(act)) throw new Nas.Fail(5302, "unknown act " + act);
                JsonObject app = nas.dev.getAsJsonObject("app");
                JsonArray items = new JsonArray();
                String name = q.getOrDefault("name", "");
                if (name.equals(str(app, "name", "")) || name.equals(str(app, "appPackage", "")))
                    items.add(obj("name", str(app, "name", ""), "appPackage", str(app, "appPackage", ""),
                            "version", str(app, "version", ""), "enabled", Http.bool(app, "enabled")));
                return obj("success", true, "items", items);
            }
            case "/portal/apis/appCentral/privilege.cgi": {
                Nas.Session s = nas.requireSession(q.get("sid"), 5000);
                JsonObject app = nas.dev.getAsJsonObject("app");
                if (!q.getOrDefault("app", "").equals(str(app, "appPackage", "")))
                    throw new Nas.Fail(5302, "no such app");
                if (!nas.isAdmin(s.account) && !Http.bool(nas.accounts.get(s.account), "app"))
                    throw new Nas.Fail(5003, "no privilege for this app");
                return obj("success", true);
            }
            case "/portal/apis/settings/ddns.cgi":
                nas.requireSession(q.get("sid"), 5000);
                if ("check_avail".equals(act)) return obj("success", true, "hostname", str(nas.dev, "ddns", ""));
                if ("wan_ip".equals(act)) return obj("success", true, "ip", str(nas.dev, "wanIp", ""));
                throw new Nas.Fail(5302, "unknown act " + act);
            case "/portal/apis/settings/cloudid.cgi":
                nas.requireSession(q.get("sid"), 5000);
                return obj("success", true, "cloud_id", str(nas.dev, "cloudId", ""));
            case "/portal/apis/settings/general.cgi": {
                nas.requireSession(q.get("sid"), 5000);
                String http = String.valueOf(nas.admPort);
                return obj("success", true, "hostname", str(nas.dev, "hostname", ""), "httpPort", http,
                        "httpsPort", "", "http_port", http, "https_port", "");
            }
            case "/portal/apis/settings/wow.cgi": {
                nas.requireSession(q.get("sid"), 5000);
                JsonObject w = nas.dev.getAsJsonObject("wow");
                return obj("success", true, "enable", Http.bool(w, "enable"), "username", str(w, "username", ""),
                        "password", str(w, "password", ""));
            }
            case "/portal/apis/settings/network.cgi":
                return network(Http.pairs(Http.body(ex), false));
            case "/portal/apis/events.cgi": {
                int timer = 5;
                try {
                    timer = Integer.parseInt(q.getOrDefault("timer", "5"));
                } catch (NumberFormatException ignored) {
                }
                JsonObject r = nas.poll(q.get("sid"), timer, q.getOrDefault("stamp", "0"));
                if (r == null) Http.abort(ex);
                return r;
            }
            case "/portal/apis/settings/firmwarestatus.cgi": {
                Nas.Session s = nas.requireSession(q.get("sid"), 5000);
                if ("get_updating_status".equals(act)) return nas.firmwareStatus();
                if (!"reset_updating_status".equals(act)) throw new Nas.Fail(5302, "unknown act " + act);
                if (!nas.isAdmin(s.account)) throw new Nas.Fail(5003, "administrators only");
                nas.resetFirmwareStatus();
                return obj("success", true);
            }
            case "/portal/apis/fileExplorer/download.cgi": {
                nas.requireSession(q.get("sid"), 5000);
                String dir = q.getOrDefault("path", "/");
                Path p = nas.resolve(dir + (dir.endsWith("/") ? "" : "/") + q.getOrDefault("file", ""));
                if (p == null || !Files.isRegularFile(p)) throw new Nas.Fail(5028, "source file does not exist");
                if (nas.shortDownloads) {
                    byte[] all = Files.readAllBytes(p);
                    // With shortDownloads set, the answer is the file minus its last byte, so a
                    // client that checks the length against the file size sees a short download; a
                    // real NAS download sends the whole file.
                    Http.bytes(ex, 200, "application/octet-stream", Arrays.copyOf(all, all.length - 1));
                    return null;
                }
                String range = ex.getRequestHeaders().getFirst("range");
                Http.file(ex, p, "application/octet-stream", range);
                return null;
            }
            case "/portal/apis/fileExplorer/upload.cgi": {
                // POST, the request body is the file: stored as path/file in the share tree.
                nas.requireSession(q.get("sid"), 5000);
                String dir = q.getOrDefault("path", "/");
                Path p = nas.resolve(dir + (dir.endsWith("/") ? "" : "/") + q.getOrDefault("file", ""));
                if (p == null || !Files.isDirectory(p.getParent())) throw new Nas.Fail(5302, "no such folder");
                Files.write(p, ex.getRequestBody().readAllBytes());
                return obj("success", true);
            }
            case "/portal/resources/images/login/logo.jpg":
                Http.bytes(ex, 200, "image/jpeg", logo());
                return null;
            case "/apps/looksgood/looksgood.cgi": {
                // Media through the ADM port (relay mode): path=<stream id or index folder>&file=<name>.
                nas.requireSession(q.get("sid"), 5000);
                String dir = q.getOrDefault("path", "");
                String prefix = dir.matches("\\d+") ? "/stream_data/" : "/index_data/";
                media.serve(ex, prefix + dir + "/" + q.getOrDefault("file", ""));
                return null;
            }
            default:
                if (path.startsWith("/v2/ez_connect/")) return ezConnect(ex, path.substring("/v2/ez_connect/".length()));
                if (path.equals("/v2/wow/wakeup/")) { // the wake-on-WAN cloud call: remembers the form it got
                    nas.wowWakeups.add(Http.pairs(Http.body(ex), true));
                    return obj("success", true);
                }
                Http.bytes(ex, 404, "application/json", "{\"success\":false,\"error_code\":5302}".getBytes());
                return null;
        }
    }

    /** network.cgi (text/plain body): tab=General lists interfaces, tab=Ethernet&SectName=x one. */
    private JsonObject network(Map<String, String> b) {
        nas.requireSession(b.get("sid"), 5000);
        JsonArray ifs = nas.dev.getAsJsonArray("interfaces");
        if ("General".equals(b.get("tab"))) {
            JsonArray list = new JsonArray();
            for (JsonElement e : ifs) list.add(obj("name", str(e.getAsJsonObject(), "name", "")));
            return obj("success", true, "ifList", list);
        }
        if ("Ethernet".equals(b.get("tab"))) {
            for (JsonElement e : ifs) {
                JsonObject i = e.getAsJsonObject();
                if (str(i, "name", "").equals(b.get("SectName")))
                    return obj("success", true, "name", str(i, "name", ""), "ip", str(i, "ip", ""),
                            "mac", str(i, "mac", ""), "realIPv6Addrs", str(i, "ipv6", ""));
            }
        }
        throw new Nas.Fail(5302, "no such interface");
    }

    private JsonObject registry(String cloudId) {
        for (JsonElement e : nas.dev.getAsJsonArray("cloudIds"))
            if (str(e.getAsJsonObject(), "id", "").equalsIgnoreCase(cloudId)) return e.getAsJsonObject();
        return null;
    }

    /**
     * The EZ-Connect lookup: how to reach the NAS registered under cloudId (relay or RTC). An
     * unregistered (or empty) cloud ID is no resource there: 404 and no JSON, which the client
     * reads as a failed lookup (it takes any JSON answer as a reply).
     */
    private JsonObject ezConnect(HttpExchange ex, String cloudId) throws IOException {
        JsonObject reg = registry(cloudId);
        if (reg == null) {
            Http.bytes(ex, 404, "text/plain", "unknown cloud id".getBytes());
            return null;
        }
        boolean rtc = "rtc".equals(str(reg, "mode", "relay"));
        // The relay is named "localhost": the app takes a 127.0.0.1 URL for its own RTC proxy.
        String base = "http://localhost:" + nas.admPort + "/";
        String message = Nas.token(8);
        // The NAS behind a cloud ID is outside the phone's network: its LAN and WAN addresses are
        // the "none" address 0.0.0.0, so only the relay or the RTC peer reach it.
        JsonArray lan = new JsonArray();
        lan.add(obj("ip", "0.0.0.0"));
        JsonObject infos = obj("isVelvezaRtc", rtc, "isVelvezaRelay", true, "adm_http", nas.admPort, "adm_https", 0,
                "p2p_sid", Nas.token(12), "wan_ip", "0.0.0.0", "lan_ip", lan,
                "identify", obj("message", message, "passport", nas.identify(message)));
        return obj("success", true, "cloud_id", str(reg, "id", cloudId), "infos", infos,
                "webRelayUrl", base + "relay/" + str(reg, "id", cloudId) + "/",
                "velvezaRtcInfos", obj("signalingUrl", "ws://127.0.0.1:" + nas.admPort + "/signal/",
                        "stunUrls", new JsonArray(), "turnServerList", new JsonArray()));
    }

    private synchronized byte[] logo() throws IOException {
        if (logo == null) {
            BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            g.setColor(new Color(0x1d4e89));
            g.fillRect(0, 0, 96, 96);
            g.setColor(Color.WHITE);
            g.fillRoundRect(18, 30, 60, 36, 8, 8);
            g.setColor(new Color(0x1d4e89));
            for (int i = 0; i < 3; i++) g.fillRect(26, 38 + i * 9, 44, 4);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "jpg", out);
            logo = out.toByteArray();
        }
        return logo;
    }
}
