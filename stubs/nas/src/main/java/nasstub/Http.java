// Stand-in for the NAS, used by tests and by the README start command (see NasStub):
// small HTTP and JSON helpers shared by its three ports.
package nasstub;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import java.io.*;
import java.net.*;
import java.nio.charset.*;
import java.nio.file.*;
import java.text.SimpleDateFormat;
import java.util.*;

final class Http {
    static final Gson GSON = new Gson();

    private Http() {
    }

    /** URL-decoded query parameters. */
    static Map<String, String> query(HttpExchange ex) { return pairs(ex.getRequestURI().getRawQuery(), true); }

    /** "k=v&k=v" pairs; the video app's text/plain bodies are not URL-encoded, forms are. */
    static Map<String, String> pairs(String s, boolean decode) {
        Map<String, String> m = new LinkedHashMap<>();
        if (s == null || s.isEmpty()) return m;
        for (String part : s.split("&")) {
            if (part.isEmpty()) continue;
            int eq = part.indexOf('=');
            String k = eq < 0 ? part : part.substring(0, eq);
            String v = eq < 0 ? "" : part.substring(eq + 1);
            m.put(decode ? decode(k) : k, decode ? decode(v) : v);
        }
        return m;
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    static String body(HttpExchange ex) throws IOException {
        try (InputStream in = ex.getRequestBody()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    static void json(HttpExchange ex, JsonElement j) throws IOException {
        bytes(ex, 200, "application/json; charset=utf-8", GSON.toJson(j).getBytes(StandardCharsets.UTF_8));
    }

    static void bytes(HttpExchange ex, int status, String type, byte[] b) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, b.length == 0 ? -1 : b.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(b);
        }
    }

    /** Drops the connection without an answer, as a NAS that is down would. */
    static void abort(HttpExchange ex) { ex.close(); }

    /**
     * Sends a file, or the part a "bytes=a-b", "bytes=a-" or "bytes=-n" range asks for, with an exact
     * Content-Length (206 with Content-Range for a range, 416 when it cannot be met).
     */
    static void file(HttpExchange ex, Path p, String type, String range) throws IOException {
        long size = Files.size(p);
        long from = 0, to = size - 1;
        int status = 200;
        if (range != null && range.startsWith("bytes=") && !range.contains(",")) {
            String r = range.substring(6).trim();
            int dash = r.indexOf('-');
            try {
                if (dash == 0) {
                    from = Math.max(0, size - Long.parseLong(r.substring(1)));
                } else {
                    from = Long.parseLong(r.substring(0, dash));
                    if (dash < r.length() - 1) to = Math.min(to, Long.parseLong(r.substring(dash + 1)));
                }
            } catch (NumberFormatException | StringIndexOutOfBoundsException e) {
                from = -1;
            }
            if (from < 0 || from >= size || to < from) {
                ex.getResponseHeaders().set("Content-Range", "bytes */" + size);
                bytes(ex, 416, "text/plain", new byte[0]);
                return;
            }
            status = 206;
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + size);
        }
        long len = size == 0 ? 0 : to - from + 1;
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        ex.sendResponseHeaders(status, len == 0 ? -1 : len);
        try (OutputStream out = ex.getResponseBody(); RandomAccessFile raf = new RandomAccessFile(p.toFile(), "r")) {
            raf.seek(from);
            byte[] buf = new byte[8192];
            long left = len;
            while (left > 0) {
                int n = raf.read(buf, 0, (int) Math.min(buf.length, left));
                if (n < 0) break;
                out.write(buf, 0, n);
                left -= n;
            }
        }
    }

    private static final Map<String, String> MIME = Map.of("mp4", "video/mp4", "m4v", "video/mp4",
            "mkv", "video/x-matroska", "mov", "video/quicktime", "vtt", "text/vtt; charset=utf-8", "jpg", "image/jpeg");

    static String mime(String name) {
        return MIME.getOrDefault(name.substring(name.lastIndexOf('.') + 1).toLowerCase(), "application/octet-stream");
    }

    /** Builds a JsonObject from key/value pairs. */
    static JsonObject obj(Object... kv) { return with(new JsonObject(), kv); }

    /** Adds key/value pairs to o and returns it. */
    static JsonObject with(JsonObject o, Object... kv) {
        for (int i = 0; i + 1 < kv.length; i += 2) put(o, (String) kv[i], kv[i + 1]);
        return o;
    }

    static void put(JsonObject o, String k, Object v) {
        if (v == null) o.add(k, JsonNull.INSTANCE);
        else if (v instanceof JsonElement) o.add(k, (JsonElement) v);
        else if (v instanceof Boolean) o.addProperty(k, (Boolean) v);
        else if (v instanceof Number) o.addProperty(k, (Number) v);
        else o.addProperty(k, v.toString());
    }

    static JsonArray arr(Iterable<?> items) {
        JsonArray a = new JsonArray();
        for (Object v : items) {
            if (v instanceof JsonElement) a.add((JsonElement) v);
            else if (v instanceof Number) a.add((Number) v);
            else a.add(String.valueOf(v));
        }
        return a;
    }

    static String str(JsonObject o, String k, String def) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : def;
    }

    static long num(JsonObject o, String k, long def) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsLong() : def;
    }

    static boolean bool(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() && o.get(k).getAsBoolean();
    }

    static String now() { return time(System.currentTimeMillis()); }

    static String time(long ms) { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ms)); }

    static long parseTime(String s) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(s.replace('_', ' ')).getTime();
        } catch (Exception e) {
            return -1;
        }
    }
}
