// Stand-in for the NAS, used by tests and by the README start command (see NasStub):
// the video app's library and services, loaded from data/library.json - groups and their sources,
// movies, TV shows with seasons and episodes, home videos, categories, favourites, history,
// search, actors, playlists, share links, the converter (tasks run on a timer and write their
// output files into the working copy), streams, source scans and the app's event list.
package nasstub;

import com.google.gson.*;
import java.io.*;
import java.nio.charset.*;
import java.nio.file.*;
import java.time.LocalTime;
import java.util.*;
import java.util.concurrent.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import static nasstub.Http.*;

final class Library {
    /** An open stream: the source file, where playback starts, and its subtitle files by index. */
    static final class OpenStream {
        final long id;
        final String user;
        final Path file;
        final Map<Integer, Path> subs = new LinkedHashMap<>();
        final JsonObject info;
        volatile long start;
        String pq = "";

        OpenStream(long id, String user, Path file, JsonObject info) {
            this.id = id;
            this.user = user;
            this.file = file;
            this.info = info;
        }
    }

    private static final Set<String> VIDEO = Set.of("mp4", "mkv", "mov", "avi", "m4v", "ts", "m2ts", "mpg", "mpeg",
            "wmv", "webm", "flv", "3gp", "rmvb", "vob", "mts");
    private static final Pattern EPISODE = Pattern.compile("(?i)s(\\d+)\\s*e(\\d+)");
    private static final Pattern SEASON = Pattern.compile("(?i)season\\s*(\\d+)");

    private final Nas nas;
    private final JsonArray languages, genres, people;
    private final List<JsonObject> groups, playlists, favorites, history, sharelinks, tasks, logs, smart;
    private final Map<Long, JsonObject> media = new LinkedHashMap<>();
    private final JsonObject converter, streamConfig, indexConfig;
    private final Map<Long, OpenStream> streams = new ConcurrentHashMap<>();
    private final List<JsonObject> events = new ArrayList<>();
    private long eventNo, seq = 10000, goingStarted;
    private double goingPercent;

    Library(Nas nas, JsonObject d) {
        this.nas = nas;
        languages = d.getAsJsonArray("languages");
        genres = d.getAsJsonArray("genres");
        people = d.getAsJsonArray("people");
        groups = list(d, "groups");
        playlists = list(d, "playlists");
        favorites = list(d, "favorites");
        history = list(d, "history");
        sharelinks = list(d, "sharelinks");
        converter = d.getAsJsonObject("converter");
        tasks = list(converter, "tasks");
        logs = list(converter, "logs");
        smart = list(converter, "sources");
        streamConfig = d.getAsJsonObject("streamConfig");
        indexConfig = d.getAsJsonObject("indexConfig");
        for (JsonObject m : list(d, "media")) {
            JsonObject g = groupOf(m);
            if (!m.has("kind")) m.addProperty("kind", g != null && num(g, "m_type", 0) == 2 ? "video" : "movie");
            media.put(num(m, "id", 0), m);
            if (m.has("episodes")) {
                for (JsonObject e : list(m, "episodes")) {
                    e.addProperty("kind", "episode");
                    e.addProperty("ts_id", num(m, "id", 0));
                    e.addProperty("gp_id", num(m, "gp_id", 0));
                    if (!e.has("added")) e.addProperty("added", str(m, "added", Http.now()));
                    media.put(num(e, "id", 0), e);
                }
                m.remove("episodes");
            }
        }
        nas.timer.scheduleAtFixedRate(this::convertTick, 250, 250, TimeUnit.MILLISECONDS);
    }

    private static List<JsonObject> list(JsonObject o, String key) {
        List<JsonObject> l = new ArrayList<>();
        if (o.has(key)) for (JsonElement e : o.getAsJsonArray(key)) l.add(e.getAsJsonObject());
        return l;
    }

    private long next() { return ++seq; }

    /** Every stream ends when the NAS restarts. */
    void reboot() { streams.clear(); }

    OpenStream stream(long id) { return streams.get(id); }

    // ---- argument helpers ----------------------------------------------------------------

    private static String s(Map<String, String> a, String k, String def) { return a.getOrDefault(k, def); }

    private static long l(Map<String, String> a, String k, long def) {
        try {
            return Long.parseLong(a.get(k).trim());
        } catch (Exception e) {
            return def;
        }
    }

    private static int i(Map<String, String> a, String k, int def) { return (int) l(a, k, def); }

    private static boolean b(Map<String, String> a, String k, boolean def) {
        String v = a.get(k);
        return v == null ? def : v.equalsIgnoreCase("true") || v.equals("1");
    }

    /** A JSON list sent as a value, e.g. files=[3, 7] or sources=["/Movies"]. */
    private static List<JsonElement> jsonList(String json) {
        try {
            List<JsonElement> out = new ArrayList<>();
            JsonParser.parseString(json == null || json.isBlank() ? "[]" : json).getAsJsonArray().forEach(out::add);
            return out;
        } catch (RuntimeException e) {
            throw new Nas.Fail(450106, "bad list " + json);
        }
    }

    private static List<Long> ids(String json) {
        return jsonList(json).stream().map(JsonElement::getAsLong).collect(Collectors.toList());
    }

    private static List<String> names(String json) {
        return jsonList(json).stream().map(e -> e.getAsString().trim()).collect(Collectors.toList());
    }

    /** Sorts by order_by (0 title/name, 1 date, 2 release date) and order (0 up, 1 down), then pages. */
    private static JsonArray page(List<JsonObject> l, Map<String, String> a, String dateKey, int defOrderBy, int defOrder) {
        int by = i(a, "order_by", defOrderBy);
        Comparator<JsonObject> c = by == 2 ? Comparator.comparing(o -> str(o, "release_datetime", ""))
                : by == 1 ? Comparator.comparing(o -> str(o, dateKey, ""))
                : Comparator.comparing(o -> str(o, o.has("title") ? "title" : "name", "").toLowerCase(Locale.ROOT));
        if (i(a, "order", defOrder) == 1) c = c.reversed();
        List<JsonObject> sorted = new ArrayList<>(l);
        sorted.sort(c);
        int start = Math.max(0, i(a, "start", 0)), count = i(a, "count", 100);
        JsonArray out = new JsonArray();
        for (int k = start; k < sorted.size() && (count < 0 || k < start + count); k++) out.add(sorted.get(k));
        return out;
    }

    // ---- groups, access and the JSON the app reads -----------------------------------------

    private JsonObject groupById(long id) {
        for (JsonObject g : groups) if (num(g, "gp_id", -1) == id) return g;
        return null;
    }

    private JsonObject groupOf(JsonObject m) { return groupById(num(m, "gp_id", -1)); }

    private boolean canSee(String user, JsonObject g) {
        return g != null && (nas.isAdmin(user) || names(g.getAsJsonArray("accessible").toString()).contains(user));
    }

    private JsonObject group(long id, String user) {
        JsonObject g = groupById(id);
        if (g == null) throw new Nas.Fail(450101, "no such group");
        if (!canSee(user, g)) throw new Nas.Fail(450103, "no access to this group");
        return g;
    }

    private JsonObject item(long id, String user) {
        JsonObject m = media.get(id);
        if (m == null) throw new Nas.Fail(450101, "no such media");
        group(num(m, "gp_id", -1), user);
        return m;
    }

    private JsonObject langOf(long id) {
        for (JsonElement e : languages) {
            JsonObject l = e.getAsJsonObject();
            if (num(l, "id", -1) == id) return obj("code", str(l, "code", ""), "id", id, "selected", true);
        }
        return obj("code", "", "id", id, "selected", false);
    }

    private JsonObject groupJson(JsonObject g) {
        JsonArray src = new JsonArray();
        for (JsonObject s : list(g, "sources"))
            src.add(obj("folder_path", str(s, "folder_path", ""), "ls_time", str(s, "ls_time", ""), "src_id", num(s, "src_id", -1)));
        return obj("gp_id", num(g, "gp_id", 0), "m_type", num(g, "m_type", 0), "name", str(g, "name", ""),
                "required", bool(g, "required"), "database", str(g, "database", ""), "lang", langOf(num(g, "lang", 1)),
                "accessible", g.get("accessible").deepCopy(), "editable", g.get("editable").deepCopy(), "sources", src);
    }

    private JsonObject groupRef(long gpId) {
        JsonObject g = groupById(gpId);
        return obj("id", gpId, "name", g == null ? "" : str(g, "name", ""), "required", g != null && bool(g, "required"));
    }

    private JsonObject person(long id) {
        for (JsonElement e : people) if (num(e.getAsJsonObject(), "id", -1) == id) return e.getAsJsonObject();
        return null;
    }

    private static JsonObject image(String kind, long id) {
        String p = "/index_data/" + kind + "/" + id + ".jpg";
        return obj("path", p, "thumb", p, "id", id, "downloaded", true);
    }

    private JsonArray crew(JsonObject m, String key, String type) {
        JsonArray out = new JsonArray();
        if (m.has(key)) for (JsonElement e : m.getAsJsonArray(key)) {
            JsonObject p = person(e.getAsLong());
            if (p != null) out.add(obj("actor_type", type, "id", e.getAsLong(), "name", str(p, "name", ""),
                    "profile", image("profile", e.getAsLong())));
        }
        return out;
    }

    /** Where the metadata of m lives: an episode shares its show's crew and genres. */
    private JsonObject meta(JsonObject m) {
        return "episode".equals(str(m, "kind", "")) ? media.getOrDefault(num(m, "ts_id", 0), m) : m;
    }

    private List<JsonObject> episodes(long showId) {
        return media.values().stream().filter(e -> "episode".equals(str(e, "kind", "")) && num(e, "ts_id", 0) == showId)
                .sorted(Comparator.comparingLong((JsonObject e) -> num(e, "s_no", 0)).thenComparingLong(e -> num(e, "ep_no", 0)))
                .collect(Collectors.toList());
    }

    private List<JsonObject> filesOf(JsonObject m) {
        if ("show".equals(str(m, "kind", ""))) {
            List<JsonObject> all = new ArrayList<>();
            for (JsonObject e : episodes(num(m, "id", 0))) all.addAll(list(e, "files"));
            return all;
        }
        return list(m, "files");
    }

    private long lastPlayed(String user, long fileId) {
        for (JsonObject h : history) if (user.equals(str(h, "user", "")) && num(h, "f_id", -1) == fileId) return num(h, "lp_time", 0);
        return 0;
    }

    private long sourceId(JsonObject m, String filePath) {
        JsonObject g = groupOf(m);
        if (g != null) for (JsonObject s : list(g, "sources")) {
            Path dir = nas.resolve(str(s, "folder_path", "")), f = nas.resolve(filePath);
            if (dir != null && f != null && f.startsWith(dir)) return num(s, "src_id", 0);
        }
        return 0;
    }

    private JsonObject fileJson(JsonObject m, JsonObject f, String user) {
        long id = num(f, "id", 0);
        Path p = nas.resolve(str(f, "file_path", ""));
        return obj("id", id, "file_path", str(f, "file_path", ""), "duration", num(probe(p), "duration", 0),
                "lp_time", lastPlayed(user, id), "source_id", sourceId(m, str(f, "file_path", "")));
    }

    /** A media item as the app's NasVideoEntity / EpisodeVideoEntity reads it. */
    private JsonObject mediaJson(JsonObject m, String user, boolean full, List<Long> onlyFiles) {
        long id = num(m, "id", 0);
        JsonObject md = meta(m);
        JsonArray files = new JsonArray();
        long size = 0, duration = 0;
        for (JsonObject f : filesOf(m)) {
            if (onlyFiles != null && !onlyFiles.isEmpty() && !onlyFiles.contains(num(f, "id", 0))) continue;
            JsonObject fj = fileJson(m, f, user);
            files.add(fj);
            Path p = nas.resolve(str(f, "file_path", ""));
            try {
                if (p != null && Files.isRegularFile(p)) size += Files.size(p);
            } catch (IOException ignored) {
            }
            if (duration == 0) duration = num(fj, "duration", 0);
        }
        if ("show".equals(str(m, "kind", ""))) duration = 0;
        long favId = -1;
        for (JsonObject f : favorites) if (user.equals(str(f, "user", "")) && num(f, "m_id", -1) == id) favId = num(f, "fav_id", -1);
        JsonArray genreList = new JsonArray();
        if (md.has("genres")) for (JsonElement e : md.getAsJsonArray("genres"))
            for (JsonElement g : genres) if (num(g.getAsJsonObject(), "id", -1) == e.getAsLong()) genreList.add(g.deepCopy());
        JsonObject mpaa = md.has("mpaa") ? md.getAsJsonObject("mpaa").deepCopy() : obj("id", "", "name", "");
        JsonObject o = obj("id", id, "title", str(m, "title", ""), "release_datetime", str(m, "release_datetime", ""),
                "description", str(m, "description", str(md, "description", "")),
                "rating", md.has("rating") ? md.get("rating").getAsDouble() : 0,
                "mpaa", mpaa, "data_source", str(md, "data_source", ""), "state", 0, "size", size, "duration", duration,
                "fav_id", favId, "files", files, "genres", genreList, "actors", crew(md, "actors", "actor"),
                "directors", crew(md, "directors", "director"), "writers", crew(md, "writers", "writer"),
                "main_poster", image("poster", num(md, "id", id)), "main_backdrop", image("backdrop", num(md, "id", id)),
                "group", groupRef(num(m, "gp_id", 0)));
        switch (str(m, "kind", "")) {
            case "show": {
                TreeSet<Long> seasons = new TreeSet<>();
                for (JsonObject e : episodes(id)) seasons.add(num(e, "s_no", 1));
                o.add("season", arr(seasons));
                o.add("tvpg", obj("id", 0, "name", str(mpaa, "name", "")));
                break;
            }
            case "episode":
                with(o, "ep_no", num(m, "ep_no", 0), "s_no", num(m, "s_no", 0), "ts_id", num(m, "ts_id", 0), "ts_title",
                        str(md, "title", ""), "ts_release_datetime", str(md, "release_datetime", ""),
                        "tvpg", obj("id", 0, "name", str(mpaa, "name", "")));
                break;
            default:
        }
        if (full && files.size() > 0) {
            Path p = nas.resolve(str(files.get(0).getAsJsonObject(), "file_path", ""));
            if (p != null && Files.isRegularFile(p)) o.add("media_info", mediaInfo(p));
        }
        return o;
    }

    /** Kind of a favourite / history entry: 0 movie, 1 TV show, 2 home video, 3 episode. */
    private int kindOf(JsonObject m) {
        if ("episode".equals(str(m, "kind", ""))) return 3;
        JsonObject g = groupOf(m);
        return g == null ? 0 : (int) num(g, "m_type", 0);
    }

    /** Movies, shows and home videos of a group (episodes hang under their show). */
    private List<JsonObject> titles(long gpId) {
        return media.values().stream().filter(m -> num(m, "gp_id", -1) == gpId && !"episode".equals(str(m, "kind", "")))
                .collect(Collectors.toList());
    }

    // ---- probing media files ------------------------------------------------------------

    /** Reads the first line of a stand-in media file: "STANDIN-MEDIA duration=<ms> codec=.. ...". */
    static JsonObject probe(Path p) {
        // A file whose first line is not a "STANDIN-MEDIA" header keeps these fixed values
        // (duration 0, h264, 1280x720, 30 fps), because the file's content is never read as real
        // video, unlike a media probe, which reads the streams themselves.
        JsonObject r = obj("duration", 0, "codec", "h264", "res", "1280x720", "fps", 30, "bitrate", 0, "audio", "und:aac:2");
        if (p == null || !Files.isRegularFile(p)) return r;
        try (BufferedReader in = Files.newBufferedReader(p, StandardCharsets.ISO_8859_1)) {
            String line = in.readLine();
            if (line != null && line.startsWith("STANDIN-MEDIA"))
                for (String kv : line.substring(13).trim().split("\\s+")) {
                    int eq = kv.indexOf('=');
                    if (eq > 0) r.addProperty(kv.substring(0, eq), kv.substring(eq + 1));
                }
        } catch (IOException ignored) {
        }
        return r;
    }

    private JsonArray pqFor(String res) {
        int height = 720;
        try {
            String[] wh = res.split("x");
            height = Math.min(Integer.parseInt(wh[0]), Integer.parseInt(wh[1]));
        } catch (RuntimeException ignored) {
        }
        JsonObject pq = streamConfig.getAsJsonObject("pq_available");
        for (int h : new int[]{1080, 720, 480, 360, 240})
            if (height >= h && pq.has(h + "p")) return pq.getAsJsonArray(h + "p").deepCopy();
        return arr(List.of("240p"));
    }

    /** Subtitle files next to a video: "<name>.<lang>.vtt" or ".srt", indexed after the audio tracks. */
    private Map<Integer, Path> sidecars(Path video, int firstIndex) {
        Map<Integer, Path> out = new TreeMap<>();
        String name = video.getFileName().toString();
        String base = name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name;
        try (Stream<Path> s = Files.list(video.getParent())) {
            int k = firstIndex;
            for (Path p : s.sorted().collect(Collectors.toList())) {
                String n = p.getFileName().toString();
                if (n.startsWith(base + ".") && (n.endsWith(".vtt") || n.endsWith(".srt"))) out.put(k++, p);
            }
        } catch (IOException ignored) {
        }
        return out;
    }

    private JsonObject mediaInfo(Path p) {
        JsonObject pr = probe(p);
        JsonArray audio = new JsonArray();
        String[] tracks = str(pr, "audio", "").split(",");
        for (int k = 0; k < tracks.length; k++) {
            String[] t = tracks[k].split(":");
            audio.add(obj("channel", t.length > 2 ? Integer.parseInt(t[2]) : 2, "codec", t.length > 1 ? t[1] : "aac",
                    "index", k + 1, "lang", t[0], "sample", 48000, "title", ""));
        }
        JsonArray subs = new JsonArray();
        for (Map.Entry<Integer, Path> e : sidecars(p, tracks.length + 1).entrySet()) {
            String n = e.getValue().getFileName().toString();
            String[] parts = n.split("\\.");
            subs.add(obj("codec", n.endsWith(".vtt") ? "webvtt" : "subrip", "index", e.getKey(),
                    "lang", parts.length > 2 ? parts[parts.length - 2] : "und", "path", null, "title", "", "type", 1));
        }
        String codec = str(pr, "codec", "h264"), name = p.getFileName().toString().toLowerCase(Locale.ROOT);
        long size = 0;
        try {
            size = Files.size(p);
        } catch (IOException ignored) {
        }
        return obj("audio", audio, "subtitle", subs, "bitrate", num(pr, "bitrate", 0),
                "can_remux", (codec.equals("h264") || codec.equals("hevc")) && name.matches(".*\\.(mp4|mkv|mov)"),
                "codec_name", codec, "length", num(pr, "duration", 0), "pix_fmt", "yuv420p", "size", size,
                "video", obj("codec", codec, "pq_available", pqFor(str(pr, "res", "")), "res", str(pr, "res", "")));
    }

    // ---- events -------------------------------------------------------------------------

    private void emit(String service, long eventId, long streamId, int state, String name) {
        events.add(obj("no", ++eventNo, "service", service, "time", System.currentTimeMillis() / 1000.0,
                "data", obj("event_id", eventId, "stream_id", streamId, "sub_index", 0, "state", state, "name", name)));
        if (events.size() > 200) events.remove(0);
        notifyAll();
    }

    private JsonObject getEvent(Map<String, String> a) throws InterruptedException {
        long from = l(a, "start_no", 0);
        long deadline = System.currentTimeMillis() + nas.settings.get("eventWaitSec") * 1000;
        for (long left; eventNo < Math.max(1, from) && (left = deadline - System.currentTimeMillis()) > 0; ) wait(left);
        JsonArray out = new JsonArray();
        long last = from - 1;
        for (JsonObject e : events)
            if (num(e, "no", 0) >= from) {
                out.add(e.deepCopy());
                last = num(e, "no", 0);
            }
        return obj("events", out, "last_no", last);
    }

    private void later(long ms, Runnable r) {
        nas.timer.schedule(() -> {
            synchronized (this) {
                r.run();
            }
        }, ms, TimeUnit.MILLISECONDS);
    }

    // ---- the act dispatcher ---------------------------------------------------------------

    synchronized JsonObject call(String service, String act, String user, Map<String, String> a) throws InterruptedException {
        switch (service + "/" + act) {
            case "index/get_config": return indexConfig.deepCopy();
            case "stream/get_config": return streamConfig.deepCopy();
            case "converter/get_config": return converter.getAsJsonObject("config").deepCopy();
            case "event/get_event": return getEvent(a);
            case "index/get_gp": {
                JsonArray out = new JsonArray();
                for (JsonObject g : groups) if (canSee(user, g)) out.add(groupJson(g));
                return obj("groups", out);
            }
            case "index/get_langs": {
                JsonArray out = new JsonArray();
                String mine = str(nas.accounts.get(user), "lang", "en");
                for (JsonElement e : languages) {
                    JsonObject l = e.getAsJsonObject();
                    out.add(obj("code", str(l, "code", ""), "id", num(l, "id", 0), "selected", mine.equals(str(l, "code", ""))));
                }
                return obj("langs", out);
            }
            case "index/get_m_list": return mediaList(user, a);
            case "index/get_cat": return categories(user, a);
            case "index/get_s_detl": {
                group(l(a, "gp_id", -1), user);
                JsonObject show = item(l(a, "ts_id", -1), user);
                JsonArray out = new JsonArray();
                for (JsonObject e : episodes(num(show, "id", 0)))
                    if (num(e, "s_no", 0) == l(a, "s_no", 1)) out.add(mediaJson(e, user, false, null));
                return obj("episodes", out);
            }
            case "index/get_m": return mediaJson(item(l(a, "m_id", -1), user), user, l(a, "content", 1) == 1, null);
            case "index/add_favor": return addFavor(user, a);
            case "index/del_favor": {
                if (!favorites.removeIf(f -> user.equals(str(f, "user", "")) && num(f, "fav_id", -1) == l(a, "fav_id", -2)))
                    throw new Nas.Fail(450101, "no such favourite");
                return new JsonObject();
            }
            case "index/get_favor": {
                int type = i(a, "m_type", -1);
                List<JsonObject> l = new ArrayList<>();
                for (JsonObject f : favorites) {
                    JsonObject m = media.get(num(f, "m_id", -1));
                    if (!user.equals(str(f, "user", "")) || m == null || !canSee(user, groupOf(m))) continue;
                    if (type >= 0 && type <= 3 && num(f, "kind", 0) != type) continue;
                    l.add(with(mediaJson(m, user, false, null), "m_id", num(m, "id", 0), "fav_id", num(f, "fav_id", 0),
                            "added", str(f, "time", "")));
                }
                return obj("total", l.size(), "favor", page(l, a, "added", 1, 1));
            }
            case "index/get_hist": return getHistory(user, a);
            case "index/add_hist": return addHistory(user, a);
            case "index/l_search": return search(user, a);
            case "index/get_actors": return actors(user, a);
            case "index/get_pls": return getPlaylists(user, a);
            case "index/get_pl_items": return playlistItems(user, a);
            case "index/add_pl": case "index/edit_pl": return savePlaylist(user, act, a);
            case "index/del_pl": {
                playlist(user, l(a, "pl_id", -1));
                playlists.removeIf(p -> num(p, "pl_id", -1) == l(a, "pl_id", -1));
                return new JsonObject();
            }
            case "index/add_pl_item": return addPlaylistItem(user, a);
            case "index/edit_pl_item": case "index/del_pl_item": return editPlaylistItem(user, act, a);
            case "index/add_gp": case "index/edit_gp": return saveGroup(user, act, a);
            case "index/del_gp": {
                JsonObject g = group(l(a, "gp_id", -1), user);
                if (!nas.isAdmin(user)) throw new Nas.Fail(450103, "administrators only");
                if (bool(g, "required")) throw new Nas.Fail(450106, "this library cannot be deleted");
                groups.remove(g);
                long gp = num(g, "gp_id", -1);
                media.values().removeIf(m -> num(m, "gp_id", -1) == gp);
                dropOrphans();
                return new JsonObject();
            }
            case "index/scan_src": {
                JsonObject g = group(l(a, "gp_id", -1), user);
                if (!nas.isAdmin(user)) throw new Nas.Fail(450103, "administrators only");
                String path = s(a, "src_path", "");
                JsonObject src = null;
                for (JsonObject x : list(g, "sources")) if (str(x, "folder_path", "").equals(path)) src = x;
                if (src == null) throw new Nas.Fail(450101, "no such source");
                scan(g, src);
                return new JsonObject();
            }
            case "index/get_sls": {
                List<JsonObject> l = new ArrayList<>();
                for (JsonObject sl : sharelinks)
                    if (user.equals(str(sl, "user", "")) && num(sl, "sl_type", 1) == l(a, "sl_type", 1)) l.add(shareJson(sl));
                return obj("total", l.size(), "links", page(l, a, "created_datetime", 1, 1));
            }
            case "index/add_sl": case "index/edit_sl": return saveShareLink(user, act, a);
            case "index/del_sl": {
                shareLink(user, l(a, "sl_id", -1));
                sharelinks.removeIf(x -> num(x, "sl_id", -1) == l(a, "sl_id", -1));
                return new JsonObject();
            }
            case "system/get_samba_file_list": return sambaList(user, a);
            case "stream/create": return createStream(user, a);
            case "stream/get_m_info": {
                Path p = nas.resolve(s(a, "src_path", ""));
                if (p == null || !Files.isRegularFile(p)) throw new Nas.Fail(450101, "no such file");
                return mediaInfo(p);
            }
            case "stream/get_film": {
                OpenStream st = ownStream(user, a);
                String n = st.file.getFileName().toString();
                return obj("path", "/stream_data/" + st.id + "/video" + n.substring(Math.max(0, n.lastIndexOf('.'))),
                        "start", st.start, "audio", st.info.get("audio").deepCopy(), "stream_id", st.id);
            }
            case "stream/get_subtitle": {
                OpenStream st = ownStream(user, a);
                int idx = i(a, "sub_index", -1);
                for (JsonElement e : st.info.getAsJsonArray("subtitle")) {
                    JsonObject sub = e.getAsJsonObject().deepCopy();
                    if (num(sub, "index", -2) != idx) continue;
                    sub.addProperty("path", "/stream_data/" + st.id + "/sub_" + idx + ".vtt");
                    sub.addProperty("codec", "vtt"); // served converted to the ext_sub_format asked (.vtt)
                    return obj("subtitle", arr(List.of(sub)));
                }
                throw new Nas.Fail(450101, "no such subtitle");
            }
            case "stream/seek": {
                OpenStream st = ownStream(user, a);
                st.start = Math.max(0, l(a, "start", 0));
                later(nas.settings.get("streamReadyMs"), () -> {
                    if (streams.containsKey(st.id)) emit("stream", 7, st.id, 1, "ready");
                });
                return obj("stream_id", st.id, "start", st.start);
            }
            case "stream/stop": {
                OpenStream st = ownStream(user, a);
                streams.remove(st.id);
                return obj("stream_id", st.id);
            }
            default:
                if (service.equals("converter")) return converterAct(user, act, a);
                throw new Nas.Fail(450106, "unknown act " + act);
        }
    }

    // ---- browsing -------------------------------------------------------------------------

    /** filter: "" all (key matches titles), 0 known, 1 unknown, 2 year, 3 genre id, 4 actor id. */
    private JsonObject mediaList(String user, Map<String, String> a) {
        long gp = num(group(l(a, "gp_id", -1), user), "gp_id", -1);
        String filter = s(a, "filter", ""), key = s(a, "key", "");
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject m : titles(gp)) {
            boolean keep;
            switch (filter) {
                case "0": keep = !str(m, "data_source", "").isEmpty(); break;
                case "1": keep = str(m, "data_source", "").isEmpty(); break;
                case "2": keep = str(m, "release_datetime", "").startsWith(key + "-"); break;
                case "3": keep = has(m, "genres", key); break;
                case "4": keep = has(m, "actors", key); break;
                default: keep = key.isEmpty() || str(m, "title", "").toLowerCase(Locale.ROOT).contains(key.toLowerCase(Locale.ROOT));
            }
            if (!keep) continue;
            l.add(with(mediaJson(m, user, false, null), "added", str(m, "added", "")));
        }
        return obj("total", l.size(), "media", page(l, a, "added", 1, 1));
    }

    private static boolean has(JsonObject m, String key, String id) {
        if (!m.has(key)) return false;
        for (JsonElement e : m.getAsJsonArray(key)) if (e.getAsString().equals(id)) return true;
        return false;
    }

    /** cat 0 years, 1 genres, 2 actors of a group. */
    private JsonObject categories(String user, Map<String, String> a) {
        long gp = num(group(l(a, "gp_id", -1), user), "gp_id", -1);
        int cat = i(a, "cat", 0);
        TreeSet<String> found = new TreeSet<>();
        for (JsonObject m : titles(gp)) {
            if (cat == 0 && str(m, "release_datetime", "").length() >= 4) found.add(str(m, "release_datetime", "").substring(0, 4));
            if (cat > 0 && m.has(cat == 1 ? "genres" : "actors"))
                for (JsonElement e : m.getAsJsonArray(cat == 1 ? "genres" : "actors")) found.add(e.getAsString());
        }
        List<JsonObject> l = new ArrayList<>();
        for (String v : found) {
            if (cat == 0) l.add(obj("title", v));
            else if (cat == 1) {
                for (JsonElement g : genres) if (str(g.getAsJsonObject(), "id", "").equals(v)) l.add(g.getAsJsonObject().deepCopy());
            } else {
                JsonObject p = person(Long.parseLong(v));
                if (p != null) l.add(obj("actor_type", "actor", "id", Long.parseLong(v), "name", str(p, "name", ""),
                        "profile", image("profile", Long.parseLong(v))));
            }
        }
        JsonArray paged = page(l, a, "title", 0, cat == 0 ? 1 : 0);
        if (cat == 0) {
            JsonArray years = new JsonArray();
            for (JsonElement e : paged) years.add(Integer.parseInt(str(e.getAsJsonObject(), "title", "0")));
            return obj("total", l.size(), "years", years);
        }
        return obj("total", l.size(), cat == 1 ? "genres" : "actors", paged);
    }

    /** Refuses one more entry of the user when the index config's maximum is reached. */
    private void limit(List<JsonObject> l, String user, String max) {
        if (l.stream().filter(x -> user.equals(str(x, "user", ""))).count() >= num(indexConfig, max, 100))
            throw new Nas.Fail(450106, "limit " + max + " reached");
    }

    private JsonObject addFavor(String user, Map<String, String> a) {
        JsonObject m = item(l(a, "m_id", -1), user);
        for (JsonObject f : favorites)
            if (user.equals(str(f, "user", "")) && num(f, "m_id", -1) == num(m, "id", 0)) return obj("fav_id", num(f, "fav_id", 0));
        limit(favorites, user, "max_favor");
        long id = next();
        favorites.add(obj("fav_id", id, "user", user, "gp_id", num(m, "gp_id", 0), "m_id", num(m, "id", 0),
                "kind", kindOf(m), "time", Http.now()));
        return obj("fav_id", id);
    }

    /** hist_type: 0 movies, 1 TV, 2 home videos (the group's m_type); others give all. */
    private JsonObject getHistory(String user, Map<String, String> a) {
        int type = i(a, "hist_type", -1);
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject h : history) {
            JsonObject m = media.get(num(h, "m_id", -1));
            if (!user.equals(str(h, "user", "")) || m == null || !canSee(user, groupOf(m))) continue;
            if (type >= 0 && type <= 2 && num(groupOf(m), "m_type", 0) != type) continue;
            JsonObject o = mediaJson(m, user, false, null);
            JsonObject file = null;
            for (JsonElement f : o.getAsJsonArray("files"))
                if (num(f.getAsJsonObject(), "id", -1) == num(h, "f_id", -1)) file = f.getAsJsonObject();
            if (file == null && o.getAsJsonArray("files").size() > 0) file = o.getAsJsonArray("files").get(0).getAsJsonObject();
            long dur = file == null ? 0 : num(file, "duration", 0), lp = num(h, "lp_time", 0);
            o.add("file", obj("duration", dur, "file_path", file == null ? "" : str(file, "file_path", ""),
                    "id", file == null ? 0 : num(file, "id", 0), "lp_time", lp, "state", dur > 0 && lp * 100 >= dur * 95 ? 1 : 0));
            l.add(with(o, "hist_id", num(h, "hist_id", 0), "m_id", num(m, "id", 0), "time", str(h, "time", "")));
        }
        return obj("total", l.size(), "history", page(l, a, "time", 1, 1));
    }

    private JsonObject addHistory(String user, Map<String, String> a) {
        JsonObject m = item(l(a, "m_id", -1), user);
        long fId = l(a, "f_id", -1);
        if (filesOf(m).stream().noneMatch(f -> num(f, "id", -1) == fId)) throw new Nas.Fail(450101, "no such file");
        history.removeIf(h -> user.equals(str(h, "user", "")) && num(h, "m_id", -1) == num(m, "id", 0));
        long id = next();
        history.add(obj("hist_id", id, "user", user, "gp_id", num(m, "gp_id", 0), "m_id", num(m, "id", 0), "f_id", fId,
                "lp_time", Math.max(0, l(a, "lp_time", 0)), "time", Http.now()));
        List<JsonObject> mine = history.stream().filter(h -> user.equals(str(h, "user", ""))).collect(Collectors.toList());
        for (int k = 0; k < mine.size() - num(indexConfig, "max_hist", 100); k++) history.remove(mine.get(k));
        return obj("hist_id", id);
    }

    /**
     * s_type 0 movies, 1 TV shows, 2 home videos, 3 all (episodes too); filters lists the fields
     * the key is looked for in: 0 title, 1 file name, 2 description, 3 actors, 4 directors, 5 writers.
     */
    private JsonObject search(String user, Map<String, String> a) {
        int type = i(a, "s_type", 0);
        List<Long> fields = ids(s(a, "filters", "[0]"));
        String key = s(a, "key", "").trim().toLowerCase(Locale.ROOT);
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject m : media.values()) {
            JsonObject g = groupOf(m);
            if (!canSee(user, g)) continue;
            String kind = str(m, "kind", "");
            long mt = num(g, "m_type", 0);
            // s_type 0 movies, 1 TV shows, 2 episodes, 3 home videos (the app's search headers)
            boolean wanted = type == 2 ? kind.equals("episode") : kind.equals("episode") ? false : mt == (type == 3 ? 2 : type);
            if (!wanted) continue;
            StringBuilder text = new StringBuilder();
            JsonObject md = meta(m);
            for (long f : fields.isEmpty() ? List.of(0L) : fields) {
                if (f == 0) text.append(str(m, "title", "")).append('\n');
                if (f == 1) for (JsonObject x : filesOf(m)) text.append(str(x, "file_path", "")).append('\n');
                if (f == 2) text.append(str(m, "description", "")).append('\n');
                if (f >= 3 && f <= 5) for (JsonElement p : crew(md, f == 3 ? "actors" : f == 4 ? "directors" : "writers", ""))
                    text.append(str(p.getAsJsonObject(), "name", "")).append('\n');
            }
            if (!key.isEmpty() && !text.toString().toLowerCase(Locale.ROOT).contains(key)) continue;
            l.add(with(mediaJson(m, user, false, null), "m_id", num(m, "id", 0), "added", str(m, "added", "")));
        }
        return obj("total", l.size(), "result", page(l, a, "added", 0, 0));
    }

    /** a_type 0 actors, 1 directors, 2 writers found in the libraries the user can see. */
    private JsonObject actors(String user, Map<String, String> a) {
        String role = i(a, "a_type", 0) == 1 ? "directors" : i(a, "a_type", 0) == 2 ? "writers" : "actors";
        String key = s(a, "key", "").trim().toLowerCase(Locale.ROOT);
        Map<Long, JsonObject> found = new TreeMap<>();
        for (JsonObject m : media.values()) {
            if (!canSee(user, groupOf(m)) || !m.has(role)) continue;
            for (JsonElement e : m.getAsJsonArray(role)) {
                JsonObject p = person(e.getAsLong());
                if (p != null && str(p, "name", "").toLowerCase(Locale.ROOT).contains(key))
                    found.put(e.getAsLong(), obj("id", e.getAsLong(), "name", str(p, "name", ""),
                            "profile", image("profile", e.getAsLong())));
            }
        }
        return obj("total", found.size(), "actors", page(new ArrayList<>(found.values()), a, "name", 0, 0));
    }

    // ---- playlists ------------------------------------------------------------------------

    private JsonObject playlist(String user, long id) {
        for (JsonObject p : playlists) if (num(p, "pl_id", -1) == id && user.equals(str(p, "user", ""))) return p;
        throw new Nas.Fail(450101, "no such playlist");
    }

    private JsonObject playlistJson(JsonObject p) {
        return obj("pl_id", num(p, "pl_id", 0), "name", str(p, "name", ""), "pl_type", num(p, "pl_type", 0),
                "visible", bool(p, "visible"), "created_datetime", str(p, "created_datetime", ""),
                "item_count", p.has("items") ? p.getAsJsonArray("items").size() : 0);
    }

    private JsonObject getPlaylists(String user, Map<String, String> a) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject p : playlists) {
            if (!user.equals(str(p, "user", ""))) continue;
            if (a.containsKey("pl_type") && num(p, "pl_type", 0) != l(a, "pl_type", 0)) continue;
            if (b(a, "visible", false) && !bool(p, "visible")) continue;
            l.add(playlistJson(p));
        }
        return obj("total", l.size(), "lists", page(l, a, "created_datetime", 1, 1));
    }

    private JsonObject playlistItems(String user, Map<String, String> a) {
        JsonObject p = playlist(user, l(a, "pl_id", -1));
        JsonArray out = new JsonArray();
        for (JsonObject it : list(p, "items")) {
            JsonObject m = media.get(num(it, "m_id", -1));
            if (m == null || !canSee(user, groupOf(m))) continue;
            out.add(with(mediaJson(m, user, false, ids(it.get("files").toString())), "m_id", num(m, "id", 0),
                    "m_type", num(groupOf(m), "m_type", 0), "pl_i_id", num(it, "pl_i_id", 0)));
        }
        return obj("total", out.size(), "items", out);
    }

    private JsonObject savePlaylist(String user, String act, Map<String, String> a) {
        String name = s(a, "name", "").trim();
        if (name.isEmpty() || name.length() > 64) throw new Nas.Fail(450107, "invalid name");
        JsonObject p = act.equals("edit_pl") ? playlist(user, l(a, "pl_id", -1)) : null;
        for (JsonObject x : playlists)
            if (x != p && user.equals(str(x, "user", "")) && str(x, "name", "").equalsIgnoreCase(name))
                throw new Nas.Fail(450100, "playlist already exists");
        if (p == null) {
            limit(playlists, user, "max_playlist");
            p = obj("pl_id", next(), "user", user, "created_datetime", Http.now(), "items", new JsonArray());
            playlists.add(p);
        }
        p.addProperty("name", name);
        p.addProperty("pl_type", i(a, "pl_type", (int) num(p, "pl_type", 0)));
        p.addProperty("visible", b(a, "visible", !p.has("visible") || bool(p, "visible")));
        return playlistJson(p);
    }

    private JsonObject addPlaylistItem(String user, Map<String, String> a) {
        JsonObject p = playlist(user, l(a, "pl_id", -1));
        JsonObject m = item(l(a, "m_id", -1), user);
        List<Long> files = ids(s(a, "files", "[]"));
        JsonArray items = p.getAsJsonArray("items");
        List<JsonObject> add = "show".equals(str(m, "kind", "")) ? episodes(num(m, "id", 0)) : List.of(m);
        long last = -1;
        for (JsonObject x : add) {
            List<Long> chosen = new ArrayList<>();
            for (JsonObject f : filesOf(x)) if (files.isEmpty() || files.contains(num(f, "id", 0))) chosen.add(num(f, "id", 0));
            if (chosen.isEmpty()) throw new Nas.Fail(450101, "no such file");
            boolean dup = false;
            for (JsonElement e : items) if (num(e.getAsJsonObject(), "m_id", -1) == num(x, "id", 0)) dup = true;
            if (dup) continue;
            if (items.size() >= num(indexConfig, "max_playlist_item", 200)) throw new Nas.Fail(450106, "playlist is full");
            last = next();
            items.add(obj("pl_i_id", last, "gp_id", num(x, "gp_id", 0), "m_id", num(x, "id", 0), "files", arr(chosen)));
        }
        return obj("pl_id", num(p, "pl_id", 0), "pl_i_id", last, "item_count", items.size());
    }

    private JsonObject editPlaylistItem(String user, String act, Map<String, String> a) {
        long id = l(a, "pl_i_id", -1);
        for (JsonObject p : playlists) {
            if (!user.equals(str(p, "user", ""))) continue;
            JsonArray items = p.getAsJsonArray("items");
            for (int k = 0; k < items.size(); k++) {
                if (num(items.get(k).getAsJsonObject(), "pl_i_id", -1) != id) continue;
                JsonElement it = items.remove(k);
                if (act.equals("edit_pl_item")) {
                    int to = Math.max(0, Math.min(items.size(), i(a, "order", k)));
                    JsonArray moved = new JsonArray();
                    for (int j = 0; j < items.size(); j++) {
                        if (j == to) moved.add(it);
                        moved.add(items.get(j));
                    }
                    if (to == items.size()) moved.add(it);
                    p.add("items", moved);
                }
                return obj("pl_id", num(p, "pl_id", 0));
            }
        }
        throw new Nas.Fail(450101, "no such playlist item");
    }

    /** Favourites, history and playlist items whose media are gone are dropped too. */
    private void dropOrphans() {
        favorites.removeIf(f -> !media.containsKey(num(f, "m_id", -1)));
        history.removeIf(h -> !media.containsKey(num(h, "m_id", -1)));
        for (JsonObject p : playlists) {
            JsonArray keep = new JsonArray();
            for (JsonElement e : p.getAsJsonArray("items")) if (media.containsKey(num(e.getAsJsonObject(), "m_id", -1))) keep.add(e);
            p.add("items", keep);
        }
    }

    // ---- libraries (groups) and scans -----------------------------------------------------

    private JsonObject saveGroup(String user, String act, Map<String, String> a) {
        boolean add = act.equals("add_gp");
        JsonObject g = add ? null : group(l(a, "gp_id", -1), user);
        if (!nas.isAdmin(user) && (g == null || !names(g.get("editable").toString()).contains(user)))
            throw new Nas.Fail(450103, "no right to edit this library");
        String name = s(a, "name", g == null ? "" : str(g, "name", "")).trim();
        if (name.isEmpty()) throw new Nas.Fail(450107, "invalid name");
        for (JsonObject x : groups)
            if (x != g && str(x, "name", "").equalsIgnoreCase(name)) throw new Nas.Fail(450100, "library already exists");
        List<String> folders = names(s(a, "sources", "[]"));
        if (folders.size() > num(indexConfig, "max_source", 8)) throw new Nas.Fail(450106, "too many sources");
        for (String f : folders) {
            Path p = nas.resolve(f);
            if (p == null || !Files.isDirectory(p)) throw new Nas.Fail(450101, "no such folder " + f);
        }
        if (g == null) {
            if (groups.size() >= num(indexConfig, "max_group", 16)) throw new Nas.Fail(450106, "too many libraries");
            g = obj("gp_id", next(), "required", false, "sources", new JsonArray());
            groups.add(g);
        }
        long mType = l(a, "m_type", num(g, "m_type", 0));
        g.addProperty("name", name);
        g.addProperty("m_type", mType);
        g.addProperty("database", mType == 1 ? "tv" : mType == 2 ? "home" : "movie");
        g.addProperty("lang", l(a, "lang", num(g, "lang", 1)));
        g.add("accessible", arr(names(s(a, "accessible", g.has("accessible") ? g.get("accessible").toString() : "[]"))));
        g.add("editable", arr(names(s(a, "editable", g.has("editable") ? g.get("editable").toString() : "[]"))));
        JsonArray sources = new JsonArray();
        List<JsonObject> fresh = new ArrayList<>();
        for (String f : folders) {
            JsonObject src = null;
            for (JsonObject old : list(g, "sources")) if (str(old, "folder_path", "").equals(f)) src = old;
            if (src == null) fresh.add(src = obj("src_id", next(), "folder_path", f, "ls_time", ""));
            sources.add(src);
        }
        g.add("sources", sources);
        long gp = num(g, "gp_id", 0);
        media.values().removeIf(m -> num(m, "gp_id", -1) == gp
                && filesOf(m).stream().noneMatch(f -> inSources(gp, str(f, "file_path", ""))));
        dropOrphans();
        for (JsonObject src : fresh) scan(g, src);
        return obj("gp_id", gp);
    }

    private boolean inSources(long gp, String filePath) {
        Path f = nas.resolve(filePath);
        for (JsonObject s : list(groupById(gp), "sources")) {
            Path d = nas.resolve(str(s, "folder_path", ""));
            if (d != null && f != null && f.startsWith(d)) return true;
        }
        return false;
    }

    /**
     * Indexes the video files of one source: new files become new titles (TV libraries: episodes of
     * the show named by the folder under the source, season and episode from "Season N" / "SxxEyy"),
     * titles whose files are gone are removed. An "index" event named "src_id" follows.
     */
    private void scan(JsonObject g, JsonObject src) {
        Path dir = nas.resolve(str(src, "folder_path", ""));
        long gp = num(g, "gp_id", 0), mType = num(g, "m_type", 0);
        Set<String> known = new TreeSet<>();
        for (JsonObject m : media.values())
            if (num(m, "gp_id", -1) == gp) for (JsonObject f : list(m, "files")) known.add(str(f, "file_path", ""));
        List<Path> found = new ArrayList<>();
        if (dir != null && Files.isDirectory(dir)) try (Stream<Path> w = Files.walk(dir)) {
            w.filter(p -> Files.isRegularFile(p) && VIDEO.contains(ext(p))).sorted().forEach(found::add);
        } catch (IOException ignored) {
        }
        for (Path p : found) {
            String phys = nas.physicalPath(p);
            if (known.contains(phys) || known.contains(nas.sambaPath(p))) continue;
            String base = p.getFileName().toString().replaceFirst("\\.[^.]+$", "");
            JsonArray files = arr(List.of(obj("id", next(), "file_path", phys)));
            String added = Http.now(), rd = Http.time(p.toFile().lastModified());
            if (mType == 1) {
                Path rel = dir.relativize(p);
                String showName = rel.getNameCount() > 1 ? rel.getName(0).toString() : base;
                JsonObject show = null;
                for (JsonObject m : titles(gp))
                    if ("show".equals(str(m, "kind", "")) && str(m, "title", "").equals(showName)) show = m;
                if (show == null) {
                    show = obj("id", next(), "gp_id", gp, "kind", "show", "title", showName, "release_datetime", rd,
                            "added", added, "description", "", "data_source", "");
                    media.put(num(show, "id", 0), show);
                }
                Matcher ep = EPISODE.matcher(base), season = SEASON.matcher(rel.toString());
                long sNo = ep.find() ? Long.parseLong(ep.group(1)) : season.find() ? Long.parseLong(season.group(1)) : 1;
                long showId = num(show, "id", 0);
                long epNo = ep.find(0) ? Long.parseLong(ep.group(2)) : episodes(showId).size() + 1;
                JsonObject e = obj("id", next(), "gp_id", gp, "kind", "episode", "ts_id", showId, "title", base,
                        "s_no", sNo, "ep_no", epNo, "release_datetime", rd, "added", added, "files", files);
                media.put(num(e, "id", 0), e);
            } else {
                JsonObject m = obj("id", next(), "gp_id", gp, "kind", mType == 2 ? "video" : "movie", "title", base,
                        "release_datetime", rd, "added", added, "description", "", "data_source", "", "files", files);
                media.put(num(m, "id", 0), m);
            }
        }
        for (JsonObject m : new ArrayList<>(media.values())) {
            if (num(m, "gp_id", -1) != gp || !m.has("files")) continue;
            JsonArray keep = new JsonArray();
            for (JsonObject f : list(m, "files")) {
                Path p = nas.resolve(str(f, "file_path", ""));
                if (p != null && Files.isRegularFile(p)) keep.add(f);
            }
            m.add("files", keep);
            if (keep.size() == 0) media.remove(num(m, "id", 0));
        }
        media.values().removeIf(m -> "show".equals(str(m, "kind", "")) && episodes(num(m, "id", 0)).isEmpty());
        dropOrphans();
        src.addProperty("ls_time", Http.now());
        later(nas.settings.get("scanEventMs"), () -> emit("index", 1, 0, 0, "src_id"));
    }

    private static String ext(Path p) {
        String n = p.getFileName().toString();
        return n.contains(".") ? n.substring(n.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT) : "";
    }

    // ---- share links ------------------------------------------------------------------------

    private JsonObject shareLink(String user, long id) {
        for (JsonObject x : sharelinks) if (num(x, "sl_id", -1) == id && user.equals(str(x, "user", ""))) return x;
        throw new Nas.Fail(450101, "no such share link");
    }

    private JsonObject saveShareLink(String user, String act, Map<String, String> a) {
        JsonObject sl = act.equals("edit_sl") ? shareLink(user, l(a, "sl_id", -1)) : null;
        String name = s(a, "name", "").trim();
        if (name.isEmpty()) throw new Nas.Fail(450107, "invalid name");
        long expiry = Http.parseTime(s(a, "expiry_datetime", ""));
        if (expiry < 0) throw new Nas.Fail(450106, "bad expiry_datetime");
        if (sl == null) {
            limit(sharelinks, user, "max_sharelink");
            sl = obj("sl_id", next(), "user", user, "sl_type", l(a, "sl_type", 1), "token", Nas.token(10),
                    "created_datetime", Http.now());
            List<Long> chosen = new ArrayList<>();
            if (l(a, "gp_id", -1) == -1) {
                JsonObject p = playlist(user, l(a, "pl_id", -1));
                sl.addProperty("pl_id", num(p, "pl_id", 0));
                for (JsonObject it : list(p, "items")) chosen.addAll(ids(it.get("files").toString()));
            } else {
                JsonObject m = item(l(a, "m_id", -1), user);
                List<Long> wanted = ids(s(a, "files", "[]"));
                for (JsonObject f : filesOf(m)) if (wanted.isEmpty() || wanted.contains(num(f, "id", 0))) chosen.add(num(f, "id", 0));
                sl.addProperty("gp_id", num(m, "gp_id", 0));
                sl.addProperty("m_id", num(m, "id", 0));
            }
            if (chosen.isEmpty()) throw new Nas.Fail(450101, "nothing to share");
            sl.add("files", arr(chosen));
            sharelinks.add(sl);
        }
        sl.addProperty("name", name);
        sl.addProperty("expiry_datetime", Http.time(expiry));
        sl.addProperty("protocol", l(a, "protocol", num(sl, "protocol", 1)));
        sl.addProperty("share_to", l(a, "share_to", num(sl, "share_to", 0)));
        return shareJson(sl);
    }

    /** The title holding a file, or null. */
    private JsonObject owner(long fileId) {
        for (JsonObject m : media.values()) for (JsonObject f : list(m, "files")) if (num(f, "id", -1) == fileId) return m;
        return null;
    }

    /** A link shares the files chosen when it was made (a title's, or those of a playlist's items). */
    private JsonObject shareJson(JsonObject sl) {
        JsonArray files = new JsonArray();
        for (long id : ids(sl.get("files").toString())) {
            JsonObject owner = owner(id);
            if (owner != null) for (JsonObject f : list(owner, "files")) if (num(f, "id", -1) == id) {
                JsonObject fj = fileJson(owner, f, str(sl, "user", ""));
                files.add(obj("duration", num(fj, "duration", 0), "file_path", str(fj, "file_path", ""), "id", id,
                        "order", files.size(), "selected", true, "source_id", num(fj, "source_id", 0)));
            }
        }
        boolean pl = sl.has("pl_id");
        JsonObject m = pl ? null : media.get(num(sl, "m_id", -1));
        String title = pl ? "" : m == null ? "" : str(m, "title", "");
        if (pl) for (JsonObject p : playlists) if (num(p, "pl_id", -1) == num(sl, "pl_id", -2)) title = str(p, "name", "");
        return obj("sl_id", num(sl, "sl_id", 0), "sl_type", num(sl, "sl_type", 1), "name", str(sl, "name", ""),
                "created_datetime", str(sl, "created_datetime", ""), "expiry_datetime", str(sl, "expiry_datetime", ""),
                "is_expired", Http.parseTime(str(sl, "expiry_datetime", "")) < System.currentTimeMillis(),
                "m_id", pl ? num(sl, "pl_id", 0) : num(sl, "m_id", 0), "m_title", title,
                "m_type", m == null ? 0 : num(groupOf(m), "m_type", 0), "group", m == null ? null : groupRef(num(m, "gp_id", 0)),
                "protocol", num(sl, "protocol", 1), "share_to", num(sl, "share_to", 0), "files", files,
                "url", "http://127.0.0.1:" + nas.settings.get("mediaPort") + "/share/" + str(sl, "token", ""));
    }

    /** What a share link's page shows; null when the link is unknown or expired. */
    synchronized JsonObject sharePage(String token) {
        for (JsonObject sl : sharelinks) {
            if (!str(sl, "token", "").equals(token)) continue;
            JsonObject j = shareJson(sl);
            return bool(j, "is_expired") ? null : obj("name", str(j, "name", ""), "title", str(j, "m_title", ""),
                    "expiry_datetime", str(j, "expiry_datetime", ""), "files", j.get("files"));
        }
        return null;
    }

    // ---- explorer -------------------------------------------------------------------------

    private static String hex(String s) {
        StringBuilder sb = new StringBuilder();
        for (byte x : s.getBytes(StandardCharsets.UTF_8)) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    private JsonObject fileEntry(Path p, String name, boolean shareRoot) throws IOException {
        boolean dir = Files.isDirectory(p);
        String sambaPath = nas.sambaPath(p);
        long mtime = Files.getLastModifiedTime(p).toMillis() / 1000;
        boolean sub = false;
        if (dir) try (Stream<Path> s = Files.list(p)) {
            sub = s.anyMatch(Files::isDirectory);
        }
        return obj("filename", name, "filename_hex", hex(name), "file_path", sambaPath, "file_path_hex", hex(sambaPath),
                "physical_path", nas.physicalPath(p), "is_dir", dir ? 1 : 0, "exist_subdir", sub ? 1 : 0,
                "file_size", dir ? 0 : Files.size(p), "modify_time_second", mtime, "modify_time", Http.time(mtime * 1000),
                "access_time_second", mtime, "access_time", Http.time(mtime * 1000), "change_time_second", mtime,
                "extension_type", dir ? "" : ext(p), "owner", "admin", "group", "administrators",
                "file_permission", dir ? "drwxrwxrwx" : "-rw-rw-rw-", "item_type", dir ? 1 : 0,
                "share_folder_type", shareRoot ? "share" : "none", "alias", "", "recycled", false, "status", 0,
                "is_under_cifs_driver", false);
    }

    private JsonObject sambaList(String user, Map<String, String> a) {
        String path = s(a, "path", "").trim();
        boolean onlyDir = b(a, "onlydir", false);
        JsonArray out = new JsonArray();
        try {
            if (path.isEmpty() || path.equals("/")) {
                try (Stream<Path> s = Files.list(nas.share)) {
                    for (Path p : s.sorted().collect(Collectors.toList()))
                        if (Files.isDirectory(p) && !p.getFileName().toString().equals("home"))
                            out.add(fileEntry(p, p.getFileName().toString(), true));
                }
                Path home = nas.share.resolve("home").resolve(user);
                if (b(a, "showhome", true) && Files.isDirectory(home))
                    out.add(fileEntry(home, "home", true));
            } else {
                Path dir = nas.resolve(path);
                if (dir == null || !Files.isDirectory(dir)) throw new Nas.Fail(450101, "no such folder");
                Path homes = nas.share.resolve("home");
                if (dir.startsWith(homes) && !dir.equals(homes) && !dir.startsWith(homes.resolve(user)) && !nas.isAdmin(user))
                    throw new Nas.Fail(450103, "not your home folder");
                List<Path> kids;
                try (Stream<Path> s = Files.list(dir)) {
                    kids = s.filter(p -> !p.getFileName().toString().startsWith("."))
                            .sorted(Comparator.comparing((Path p) -> !Files.isDirectory(p))
                                    .thenComparing(p -> p.getFileName().toString().toLowerCase(Locale.ROOT)))
                            .collect(Collectors.toList());
                }
                for (Path p : kids)
                    if (!onlyDir || Files.isDirectory(p))
                        out.add(fileEntry(p, p.getFileName().toString(), false));
            }
        } catch (IOException e) {
            throw new Nas.Fail(500, "cannot read folder");
        }
        return obj("all", out.size(), "data", out);
    }

    // ---- streams ----------------------------------------------------------------------------

    private JsonObject createStream(String user, Map<String, String> a) {
        String src = s(a, "src_path", "");
        Path p = nas.resolve(src);
        if (p == null || !Files.isRegularFile(p)) throw new Nas.Fail(450101, "no such file");
        List<OpenStream> mine = streams.values().stream().filter(x -> x.user.equals(user))
                .sorted(Comparator.comparingLong(x -> x.id)).collect(Collectors.toList());
        for (int k = 0; k <= mine.size() - num(streamConfig, "max_count", 4); k++) streams.remove(mine.get(k).id);
        JsonObject info = mediaInfo(p);
        OpenStream st = new OpenStream(next(), user, p, info);
        st.start = Math.max(0, l(a, "start", 0));
        st.pq = s(a, "pq", "");
        nas.streamCreates.add(new LinkedHashMap<>(a));
        st.subs.putAll(sidecars(p, info.getAsJsonArray("audio").size() + 1));
        streams.put(st.id, st);
        later(nas.settings.get("streamReadyMs"), () -> {
            if (streams.containsKey(st.id)) emit("stream", 7, st.id, 1, "ready");
        });
        return obj("stream_id", st.id);
    }

    private OpenStream ownStream(String user, Map<String, String> a) {
        OpenStream st = streams.get(l(a, "stream_id", -1));
        if (st == null || !st.user.equals(user)) throw new Nas.Fail(450101, "no such stream");
        return st;
    }

    // ---- converter ----------------------------------------------------------------------------

    private JsonObject cfg() { return converter.getAsJsonObject("config"); }

    /** The app's reading: 0 ready (queue empty), 1 transcoding, 2 paused. */
    private int serviceState() { return !bool(converter, "running") ? 2 : tasks.isEmpty() ? 0 : 1; }

    private boolean inSchedule() {
        if (!bool(cfg(), "enable_schedule")) return true;
        try {
            LocalTime now = LocalTime.now(), from = LocalTime.parse(str(cfg(), "schedule_start", "00:00")),
                    to = LocalTime.parse(str(cfg(), "schedule_end", "23:59"));
            return from.isBefore(to) ? !now.isBefore(from) && now.isBefore(to) : !now.isBefore(from) || now.isBefore(to);
        } catch (RuntimeException e) {
            return true;
        }
    }

    private synchronized void convertTick() {
        if (!bool(converter, "running") || tasks.isEmpty() || !inSchedule() || nas.down) return;
        JsonObject t = tasks.get(0);
        if (goingStarted == 0) {
            goingStarted = System.currentTimeMillis();
            goingPercent = 0;
            t.addProperty("state", 1);
            t.addProperty("stage", 1);
        }
        // Progress advances only with time, never with work done. Each 250 ms tick adds 100 × 250
        // / convertMs percent; for example, convertMs 1000 adds 25 a tick, so the task finishes on
        // its fourth tick. A convertMs below 250 counts as 250, so a task never takes less than
        // one tick.
        goingPercent += 100.0 * 250 / Math.max(250, nas.settings.get("convertMs"));
        if (goingPercent >= 100) finishTask(t, convert(t) ? 0 : 1);
    }

    /** Writes the converted file: the source's header at the new quality, next to it or in save_path. */
    private boolean convert(JsonObject t) {
        Path src = nas.resolve(str(t, "file_path", ""));
        if (src == null || !Files.isRegularFile(src)) return false;
        Path dir = num(cfg(), "save_option", 0) == 1 ? nas.resolve(str(cfg(), "save_path", "")) : src.getParent();
        if (dir == null || !Files.isDirectory(dir)) return false;
        String pq = str(t, "pq", "720p");
        String height = pq.replace("p", "");
        JsonObject pr = probe(src);
        // Only a one-line header is written, with the height taken from pq and the width as height
        // × 16 / 9 (720p gives 1280x720), plus one line of text. A real converter writes
        // transcoded video; this one copies only the source's duration, fps and audio into the
        // header.
        String header = "STANDIN-MEDIA duration=" + num(pr, "duration", 0) + " codec=h264 res="
                + (Integer.parseInt(height) * 16 / 9) + "x" + height + " fps=" + str(pr, "fps", "30") + " bitrate=2000000 audio="
                + str(pr, "audio", "und:aac:2") + "\nConverted by the NAS stand-in used by tests.\n";
        try {
            Files.writeString(dir.resolve(str(t, "output_name", "out.mp4")), header);
            return true;
        } catch (IOException | RuntimeException e) {
            return false;
        }
    }

    private void finishTask(JsonObject t, int result) {
        long now = System.currentTimeMillis(), began = goingStarted == 0 ? now : goingStarted;
        logs.add(obj("task_id", num(t, "task_id", 0), "file_path", str(t, "file_path", ""), "samba_path", str(t, "samba_path", ""),
                "pq", str(t, "pq", ""), "result", result, "start_time", Http.time(began), "finish_time", Http.time(now),
                "time_spent", (double) (now - began)));
        tasks.remove(t);
        goingStarted = 0;
        goingPercent = 0;
        emit("converter", 1, 0, result, "task");
    }

    private JsonObject newTask(Path file, String pq, String format) {
        String n = file.getFileName().toString(), fmt = format.startsWith(".") ? format : "." + format;
        return obj("task_id", next(), "file_path", nas.physicalPath(file), "samba_path", nas.sambaPath(file), "pq", pq,
                "output_format", fmt, "output_name", n.replaceFirst("\\.[^.]+$", "") + "_" + pq + fmt,
                "added_time", Http.now(), "retry", 0, "stage", 0, "state", 0);
    }

    private List<Path> videosIn(Path dir) {
        try (Stream<Path> w = Files.walk(dir)) {
            return w.filter(p -> Files.isRegularFile(p) && VIDEO.contains(ext(p))).sorted().collect(Collectors.toList());
        } catch (IOException e) {
            return List.of();
        }
    }

    private JsonObject converterAct(String user, String act, Map<String, String> a) {
        switch (act) {
            case "get_state": {
                JsonObject going = new JsonObject();
                if (goingStarted > 0 && !tasks.isEmpty()) {
                    JsonObject t = tasks.get(0);
                    long total = nas.settings.get("convertMs");
                    going = obj("task_id", num(t, "task_id", 0), "file_path", str(t, "file_path", ""),
                            "output_name", str(t, "output_name", ""), "completed_percent", Math.min(100, goingPercent),
                            "time_left", Math.max(0, (100 - goingPercent) * total / 100.0), "fps", 30,
                            "length", num(probe(nas.resolve(str(t, "file_path", ""))), "duration", 0), "retry", 0, "stage", 1);
                }
                return obj("service_state", serviceState(), "scanning_src", 0, "going_task", going,
                        "schedule_state", bool(cfg(), "enable_schedule") ? (inSchedule() ? 1 : 2) : 0,
                        "smart_state", bool(cfg(), "enable_smart") && !smart.isEmpty() ? 1 : 0);
            }
            case "get_task": return obj("tasks", arr(tasks).deepCopy());
            case "get_log": return obj("log", arr(logs).deepCopy());
            case "clean_log":
                logs.clear();
                return new JsonObject();
            case "resume": case "suspend":
                converter.addProperty("running", act.equals("resume"));
                return obj("service_state", serviceState());
            case "abort_going_task":
                if (goingStarted == 0 || tasks.isEmpty()) throw new Nas.Fail(450101, "nothing is converting");
                finishTask(tasks.get(0), 2);
                return new JsonObject();
            case "del_task": case "edit_task": {
                JsonObject t = null;
                for (JsonObject x : tasks) if (num(x, "task_id", -1) == l(a, "task_id", -2)) t = x;
                if (t == null) throw new Nas.Fail(450101, "no such task");
                if (act.equals("del_task")) {
                    if (tasks.indexOf(t) == 0 && goingStarted > 0) finishTask(t, 2);
                    else tasks.remove(t);
                    return new JsonObject();
                }
                String pq = s(a, "pq", "");
                if (!pq.isEmpty()) {
                    t.addProperty("pq", pq);
                    t.addProperty("output_name", str(t, "output_name", "").replaceFirst("_[^_]+(\\.[^.]+)$", "_" + pq + "$1"));
                }
                boolean going = tasks.indexOf(t) == 0 && goingStarted > 0;
                if (!going && a.containsKey("task_order")) {
                    tasks.remove(t);
                    int min = goingStarted > 0 ? 1 : 0;
                    tasks.add(Math.max(min, Math.min(tasks.size(), i(a, "task_order", tasks.size()))), t);
                }
                return new JsonObject();
            }
            case "add_task": {
                Path p = nas.resolve(s(a, "path", ""));
                if (p == null || !Files.exists(p)) p = nas.resolve(s(a, "samba_path", ""));
                if (p == null || !Files.exists(p)) throw new Nas.Fail(450, "no such file");
                List<Path> files = Files.isDirectory(p) ? videosIn(p) : VIDEO.contains(ext(p)) ? List.of(p) : List.of();
                if (files.isEmpty() && !Files.isDirectory(p)) throw new Nas.Fail(450, "not a video");
                if (tasks.size() + files.size() > num(cfg(), "max_task", 100)) throw new Nas.Fail(450, "task queue is full");
                String first = "";
                for (Path f : files) {
                    JsonObject t = newTask(f, s(a, "pq", "720p"), s(a, "output_format", ".mp4"));
                    tasks.add(t);
                    if (first.isEmpty()) first = str(t, "task_id", "");
                }
                return obj("task_id", first);
            }
            case "add_source": {
                Path p = nas.resolve(s(a, "folder_path", ""));
                if (p == null || !Files.isDirectory(p)) p = nas.resolve(s(a, "samba_folder_path", ""));
                if (p == null || !Files.isDirectory(p)) throw new Nas.Fail(450, "no such folder");
                for (JsonObject x : smart)
                    if (str(x, "folder_path", "").equals(nas.physicalPath(p))) throw new Nas.Fail(450, "already a smart folder");
                if (smart.size() >= num(cfg(), "max_source", 10)) throw new Nas.Fail(450, "too many smart folders");
                long id = next();
                smart.add(obj("src_id", id, "folder_path", nas.physicalPath(p), "samba_folder_path", nas.sambaPath(p),
                        "pq", s(a, "pq", "720p"), "output_format", s(a, "output_format", ".mp4")));
                cfg().addProperty("enable_smart", true);
                for (Path f : videosIn(p)) tasks.add(newTask(f, s(a, "pq", "720p"), s(a, "output_format", ".mp4")));
                return obj("src_id", id);
            }
            case "set_dest": {
                if (!nas.isAdmin(user)) throw new Nas.Fail(450103, "administrators only");
                int option = i(a, "option", 0);
                String dest = s(a, "dest", "");
                if (option == 1 && (nas.resolve(dest) == null || !Files.isDirectory(nas.resolve(dest))))
                    throw new Nas.Fail(450101, "no such folder");
                cfg().addProperty("save_option", option);
                cfg().addProperty("save_path", option == 1 ? dest : "");
                emit("converter", 0, 0, 0, "set_dest");
                return new JsonObject();
            }
            case "set_schedule": {
                if (!nas.isAdmin(user)) throw new Nas.Fail(450103, "administrators only");
                boolean on = b(a, "enable", false);
                String from = s(a, "start", str(cfg(), "schedule_start", "")), to = s(a, "end", str(cfg(), "schedule_end", ""));
                if (on) try {
                    LocalTime.parse(from);
                    LocalTime.parse(to);
                } catch (RuntimeException e) {
                    throw new Nas.Fail(450106, "times are HH:mm");
                }
                cfg().addProperty("enable_schedule", on);
                cfg().addProperty("schedule_start", from);
                cfg().addProperty("schedule_end", to);
                emit("converter", 0, 0, 0, "set_schedule");
                return new JsonObject();
            }
            default:
                throw new Nas.Fail(450106, "unknown act " + act);
        }
    }
}
