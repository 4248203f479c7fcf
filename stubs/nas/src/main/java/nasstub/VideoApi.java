// Stand-in for the NAS, used by tests and by the README start command (see NasStub):
// the video app's API port - POST api/auth|index|stream|converter|event|system with a text/plain
// "k=v&k=v" body (not URL-encoded), answered as {"ret":200,"msg":{...}} or, on failure,
// {"ret":<code>,"error_msg":"...","msg":"..."}. Sessions are the ADM portal's (same sid).
package nasstub;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import java.io.*;
import java.util.*;

import static nasstub.Http.*;

final class VideoApi implements HttpHandler {
    /** Values the app URL-encodes before putting them into the body, per service/act. */
    private static final Set<String> ENCODED = Set.of("stream/src_path", "converter/folder_path",
            "converter/samba_folder_path", "system/path", "add_sl/name", "edit_sl/name");

    private final Nas nas;
    private final Library lib;

    VideoApi(Nas nas, Library lib) {
        this.nas = nas;
        this.lib = lib;
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            if (nas.down) {
                Http.abort(ex);
                return;
            }
            String path = ex.getRequestURI().getPath();
            if (!"POST".equals(ex.getRequestMethod()) || !path.startsWith("/api/")) {
                Http.bytes(ex, 404, "text/plain", "not found".getBytes());
                return;
            }
            String service = path.substring(5);
            Map<String, String> a = Http.pairs(Http.body(ex), false);
            String act = a.getOrDefault("act", "");
            for (Map.Entry<String, String> e : a.entrySet())
                if (ENCODED.contains(service + "/" + e.getKey()) || ENCODED.contains(act + "/" + e.getKey()))
                    e.setValue(Http.decode(e.getValue()));
            JsonObject reply;
            try {
                reply = obj("ret", 200, "msg", answer(service, act, a));
            } catch (Nas.Fail f) {
                reply = obj("ret", f.code, "error_msg", f.getMessage(), "msg", f.getMessage());
            }
            if (nas.down) Http.abort(ex);
            else Http.json(ex, reply);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } finally {
            ex.close();
        }
    }

    private JsonObject answer(String service, String act, Map<String, String> a) throws InterruptedException {
        Nas.Session s = nas.requireSession(a.get("sid"), 450);
        JsonObject account = nas.accounts.get(s.account);
        if (!nas.isAdmin(s.account) && !Http.bool(account, "app")) throw new Nas.Fail(450103, "no privilege for the app");
        if (!Set.of("auth", "index", "stream", "converter", "event", "system").contains(service))
            throw new Nas.Fail(450106, "unknown service " + service);
        if (service.equals("auth")) {
            if (act.equals("login"))
                return obj("user", s.account, "is_admin", nas.isAdmin(s.account), "adm_lang", str(account, "lang", "en"),
                        "life_cycle", nas.settings.get("sessionTimeoutSec"));
            if (act.equals("get_users")) {
                JsonArray users = new JsonArray();
                for (JsonElement e : nas.dev.getAsJsonArray("accounts")) {
                    JsonObject u = e.getAsJsonObject();
                    users.add(obj("name", str(u, "name", ""), "group", str(u, "group", "users"), "primary_grid",
                            Http.num(u, "gid", 100), "status", Http.bool(u, "disabled") ? "disabled" : "enabled"));
                }
                return obj("users", users);
            }
            throw new Nas.Fail(450106, "unknown act " + act);
        }
        return lib.call(service, act, s.account, a);
    }
}
