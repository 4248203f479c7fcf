// Stand-in for the NAS, used by tests and by the README start command (see NasStub):
// the video app's media port - the files of open streams (/stream_data/<stream id>/<name>, with
// ranges) and their subtitles, posters, backdrops and profile pictures (/index_data/...), drawn at
// run time, and the pages of share links (/share/<token>).
package nasstub;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.*;
import java.nio.charset.*;
import java.nio.file.*;
import java.util.*;
import java.util.concurrent.*;
import javax.imageio.ImageIO;

/**
 * Answers the NAS media port: while nas.down is set each request is aborted, otherwise routed by
 * path, and the exchange is always closed. Open streams from the Library give their file by Range,
 * each read logged in nas.mediaReads, and their subtitles, with SubRip turned into WebVTT. Poster,
 * backdrop and profile JPEGs are drawn from a hash of kind and name, then cached. Share pages come
 * from the Library, other paths get 404, and setLibrary must come first.
 */
final class Media implements HttpHandler {
    private final Nas nas;
    private Library lib;
    private final Map<String, byte[]> images = new ConcurrentHashMap<>();

    Media(Nas nas) { this.nas = nas; }

    void setLibrary(Library lib) { this.lib = lib; }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            if (nas.down) Http.abort(ex);
            else serve(ex, ex.getRequestURI().getPath());
        } finally {
            ex.close();
        }
    }

    void serve(HttpExchange ex, String path) throws IOException {
        String[] p = path.split("/");
        if (path.startsWith("/stream_data/") && p.length == 4 && p[2].matches("\\d+")) {
            Library.OpenStream st = lib.stream(Long.parseLong(p[2]));
            if (st == null) {
                notFound(ex);
            } else if (p[3].matches("sub_\\d+\\.vtt")) {
                int i = Integer.parseInt(p[3].substring(4, p[3].length() - 4));
                Path sub = st.subs.get(i);
                if (sub == null || !Files.isRegularFile(sub)) notFound(ex);
                else Http.bytes(ex, 200, Http.mime(".vtt"), vtt(sub));
            } else if (!Http.bool(st.info, "can_remux") && st.pq.isEmpty()) {
                // a codec or container that is not remuxed streams only transcoded (a pq asked)
                Http.bytes(ex, 415, "text/plain", "cannot stream without transcoding".getBytes());
            } else if (Files.isRegularFile(st.file)) {
                String range = ex.getRequestHeaders().getFirst("Range");
                nas.mediaReads.add(path + " " + (range == null ? "-" : range));
                Http.file(ex, st.file, Http.mime(st.file.getFileName().toString()),
                        ex.getRequestHeaders().getFirst("Range"));
            } else {
                notFound(ex);
            }
        } else if (path.startsWith("/index_data/") && p.length == 4 && p[3].matches("\\d+\\.jpg")
                && (p[2].equals("poster") || p[2].equals("backdrop") || p[2].equals("profile"))) {
            Http.bytes(ex, 200, "image/jpeg", images.computeIfAbsent(p[2] + p[3], k -> draw(p[2], p[3])));
        } else if (path.startsWith("/share/") && p.length == 3) {
            JsonObject page = lib.sharePage(p[2]);
            if (page == null) notFound(ex);
            else Http.json(ex, page);
        } else {
            notFound(ex);
        }
    }

    private static void notFound(HttpExchange ex) throws IOException {
        Http.bytes(ex, 404, "text/plain", "not found".getBytes());
    }

    /** WebVTT as is; SubRip turned into WebVTT. */
    private static byte[] vtt(Path sub) throws IOException {
        String s = Files.readString(sub, StandardCharsets.UTF_8);
        if (!s.startsWith("WEBVTT"))
            s = "WEBVTT\n\n" + s.replaceAll("(\\d\\d:\\d\\d:\\d\\d),(\\d\\d\\d)", "$1.$2");
        return s.getBytes(StandardCharsets.UTF_8);
    }

    private static byte[] draw(String kind, String name) {
        int w = kind.equals("backdrop") ? 320 : kind.equals("profile") ? 120 : 200;
        int h = kind.equals("backdrop") ? 180 : kind.equals("profile") ? 120 : 300;
        int seed = (kind + name).hashCode();
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.getHSBColor((seed & 0xff) / 255f, 0.55f, 0.6f));
        g.fillRect(0, 0, w, h);
        g.setColor(Color.getHSBColor(((seed >> 8) & 0xff) / 255f, 0.4f, 0.9f));
        g.fillOval(w / 4, h / 4, w / 2, w / 2);
        g.dispose();
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "jpg", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
