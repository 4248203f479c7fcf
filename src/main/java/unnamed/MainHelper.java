/*
 * Gathers many small helpers in one class. An int tag distinguishes shared constant instances.
 * Static methods build the app's server URLs from login state, map ports through a local port
 * table, and compose padding defaults inside balanced composer groups. Instance methods serve
 * several callback interfaces: byte slicing, result dispatch, task creation, circular outlines and
 * equality. They also keep a registry of cipher suite entries keyed by name and a lazily created
 * SharedState singleton. URL building reads LoginManager only after ensureLoaded, picks a
 * remote-access form or a host-and-port form, and passes every port through mapPort.
 */
package unnamed;

import com.velveza.libraryasustorlogin.login.database.LoginInfo;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.Executor;

public class MainHelper implements ByteSlicer, CastEventHandler, ResultCallback5, ShapeProvider, CastErrorHandler, TaskFactory {
    /**
     * Tag that tells the shared constants apart. toString reports 7 as StructuralEqualityPolicy,
     * and the no-argument constructor uses 22.
     */
    public final int value;
    public final static MainHelper CONST_2 = new MainHelper(2);
    public final static MainHelper CONST_3 = new MainHelper(3);
    public final static MainHelper CONST_4 = new MainHelper(4);
    public final static MainHelper CONST_6 = new MainHelper(6);
    public final static MainHelper CONST_7 = new MainHelper(7);
    public static final SentinelValue SENTINEL = new SentinelValue();
    public final static MainHelper CONST_9 = new MainHelper(9);
    public final static MainHelper CONST_10 = new MainHelper(10);
    public final static MainHelper CONST_11 = new MainHelper(11);
    public final static MainHelper CONST_12 = new MainHelper(12);
    public final static MainHelper CONST_13 = new MainHelper(13);
    public final static MainHelper CONST_14 = new MainHelper(14);
    public final static MainHelper CONST_15 = new MainHelper(15);
    public final static MainHelper CONST_16 = new MainHelper(16);
    public final static MainHelper CONST_17 = new MainHelper(17);
    public final static MainHelper CONST_18 = new MainHelper(18);

    public MainHelper(int value) {
        this.value = value;
    }

    public MainHelper() {
        value = 22;
        new GrowableIntArray(16);
        long[] emptyLongs = EmptyArrays.LONGS;
        new ScatterTable();
    }

    /**
     * Always creates a new entry and overwrites any entry already stored under that name in the
     * shared INSTANCES map. In contrast, cipherSuiteForName reuses existing entries.
     */
    public static final CipherSuiteEntry createCipherSuite(MainHelper receiver, String javaName) {
        CipherSuiteEntry instance = new CipherSuiteEntry(javaName);
        CipherSuiteEntry.INSTANCES.put(javaName, instance);
        return instance;
    }

    /**
     * Bit 1 of defaults replaces padding with a preset. The inner insets are always 6 horizontal
     * and 0 vertical. The startGroup and endGroup calls must stay paired around the body.
     */
    public static InsetPair defaultPadding(PaddingInsets padding, GroupComposer composer, int defaults) {
        composer.startGroup(697830065);
        if ((defaults & 1) != 0) {
            padding = androidx.compose.foundation.layout.a.a(0.0f, 8, 4, 9);
        }
        float horizontal = 6;
        float vertical = 0;
        PaddingInsets inner = new PaddingInsets(horizontal, vertical, horizontal, vertical);
        InsetPair pair = new InsetPair(padding, inner);
        composer.endGroup(false);
        return pair;
    }

    /**
     * Returns the app's root address, or an empty string when not logged in or loginInfo is null.
     * Remote access appends looksgood/ to the IP URL. Otherwise the text after the last colon is
     * dropped: an IP URL ending in :8001 becomes the same host with :9907 for an HTTPS login or
     * :9900 otherwise, after mapPort.
     */
    public static String buildBaseUrl() {
        LoginLock lock = LoginManager.lock;
        String host;
        lock.ensureLoaded();
        if (LoginManager.isLoggedIn()) {
            LoginInfo loginInfo = LoginManager.loginInfo;
            if (loginInfo != null) {
                if (ConnectionMode.isRemoteAccess()) {
                    return loginInfo.getIpUrl() + "looksgood/";
                }
                String ipUrl = loginInfo.getIpUrl();
                Intrinsics.checkNotNullExpressionValue(ipUrl, "getIpUrl(...)");
                host = StringSlicing.substringBeforeLast(ipUrl, ':');
                LoginManager.lock.ensureLoaded();
                LoginInfo current = LoginManager.loginInfo;
                // The HTTPS flag comes from loginInfo reread after another ensureLoaded. If that
                // is now null, the plain port is used.
                boolean https = current != null ? current.isLoginByHttps() : false;
                return host + ":" + mapPort(https ? 9907 : 9900);
            }
        }

        return "";
    }

    /**
     * Builds a full URL for a server path, or an empty string when not logged in. In remote
     * access, paths under /index_data/ or /stream_data/ become CGI query parameters:
     * /index_data/a/b/c.jpg gives &path=a/b, then &file= with the last segment of a/b/c.jpg, after
     * the sid. Other paths are joined to the CGI base.
     */
    public static String buildUrl(String path) {
        Intrinsics.checkNotNullParameter(path, "path");
        String host;
        boolean https;
        LoginLock lock = LoginManager.lock;
        lock.ensureLoaded();
        if (LoginManager.isLoggedIn()) {
            LoginInfo loginInfo = LoginManager.loginInfo;
            if (loginInfo != null) {
                if (ConnectionMode.isRemoteAccess()) {
                    String base = loginInfo.getIpUrl() + "apps/looksgood/looksgood.cgi?sid=" + loginInfo.getSid();
                    Iterator prefixes = CoroutineLauncher.listOf(new String[]{"/index_data/", "/stream_data/"}).iterator();

                    // First known data prefix that the path starts with, if any.
                    String prefix;
                    while (true) {
                        if (!prefixes.hasNext()) {
                            prefix = null;
                            break;
                        }

                        String candidate = (String) prefixes.next();
                        // Prefixes are tried in list order and the first match wins, so
                        // /index_data/ is checked before /stream_data/.
                        if (StringMatching.startsWith(path, candidate, false)) {
                            prefix = candidate;
                            break;
                        }
                    }

                    if (prefix != null) {
                        String relative = StringSlicing.substringAfter(path, prefix);
                        return base + "&path=" + StringSlicing.substringBeforeLast(relative, '/') + "&file=" + StringSlicing.lastSegment(relative);
                    } else {
                        return StringJoin.join(base, path);
                    }
                }
                String ipUrl = loginInfo.getIpUrl();
                Intrinsics.checkNotNullExpressionValue(ipUrl, "getIpUrl(...)");
                host = StringSlicing.substringBeforeLast(ipUrl, ':');
                lock.ensureLoaded();
                LoginInfo current = LoginManager.loginInfo;
                if (current != null) {
                    https = current.isLoginByHttps();
                } else {
                    https = false;
                }
                // The path is appended right after the mapped port with no separator, so it must
                // start with a slash to form a valid URL.
                return host + ":" + mapPort(https ? 9908 : 9901) + path;
            }
        }

        return "";
    }

    /**
     * A port changes only when the connection uses a local IP and a port table is loaded. In that
     * case a string key such as "9900" is looked up. A missing key or a null mapping leaves the
     * port unchanged.
     */
    public static int mapPort(int port) {
        LoginManager.lock.ensureLoaded();
        if (LoginManager.isLocalIp()) {
            HashMap mappings = PortMappings.mappings;
            if (mappings != null) {
                String key = String.valueOf(port);
                if (mappings.containsKey(key)) {
                    String lookupKey = String.valueOf(port);
                    Integer mapped = (Integer) mappings.get(lookupKey);
                    if (mapped != null) {
                        port = mapped;
                    }
                }
            }
        }

        return port;
    }

    /**
     * Outer padding is 16 on every side and inner padding is zero, plus three InsetPairs from
     * defaultPadding. Passing 3 sets bit 1, so the null padding is replaced by the preset. The
     * first call passes 2, which leaves bit 1 clear, so its explicit insets are kept.
     */
    public static PaddingSpec contentPadding(int changed, GroupComposer composer) {
        composer.startGroup(-344310198);
        float outer = 16;
        PaddingInsets padding = new PaddingInsets(outer, outer, outer, outer);
        float none = 0;
        PaddingInsets zero = new PaddingInsets(none, none, none, none);
        InsetPair first = defaultPadding(androidx.compose.foundation.layout.a.a(8, 0.0F, 0.0F, 14), composer, 2);
        InsetPair second = defaultPadding(null, composer, 3);
        InsetPair third = defaultPadding(null, composer, 3);
        PaddingSpec paddingSpec = new PaddingSpec(padding, zero, first, second, third, 2, 8);
        composer.endGroup(false);
        return paddingSpec;
    }

    /**
     * Each set bit turns its argument into null: 0x2 the first, 0x10 the second, 0x100 the third
     * and 0x400 the fourth. For example, defaults 0x12 lets only the third and fourth through.
     */
    public static ContentLambda createOptions(ContentNodeMatcher first, ContentNodeMatcher second,
                                              ContentNodeMatcher third, ContentNodeMatcher fourth,
                                              GroupComposer composer, int defaults) {
        composer.startGroup(-235742573);
        ContentNodeMatcher firstValue = (defaults & 2) != 0 ? null : first;
        ContentNodeMatcher secondValue = (defaults & 0x10) != 0 ? null : second;
        ContentNodeMatcher thirdValue = (defaults & 0x100) != 0 ? null : third;
        ContentNodeMatcher fourthValue = (defaults & 0x400) != 0 ? null : fourth;

        ContentLambda options = new ContentLambda(firstValue, secondValue, thirdValue, fourthValue);
        composer.endGroup(false);
        return options;
    }

    @Override
    public byte[] copyBytes(byte[] source, int begin, int end) {
        byte[] dest = new byte[end];
        System.arraycopy(source, begin, dest, 0, end);
        return dest;
    }

    @Override
    public void onResult(ResultAction result) {
        // Runs the action at once on the calling thread.
        result.perform();
    }

    @Override
    public TaskInstance create(TaskType shape, TaskParams density) {
        return new TypedTask(shape, density);
    }

    @Override
    public ShapeOutline createBrush(long size, LayoutOrientation call, DisplayDensity raster) {
        // The corner radius is half the smaller side, giving a circle for a square size and
        // rounded ends otherwise. For example, 100 by 40 gives a radius of 20.
        float radius = SizeMath.minDimension(size) / 2.0F;
        // Same radius packed into both halves of the corner value.
        long cornerRadius = (long) Float.floatToRawIntBits(radius) << 32 | Float.floatToRawIntBits(radius) & 0xffffffffL;
        // The rectangle starts at offset zero and spans the whole size.
        Rectangle bounds = RectMath.fromOffsetAndSize(0L, size);
        RoundedRectangle roundRect = new RoundedRectangle(bounds.left, bounds.top, bounds.right, bounds.bottom,
                cornerRadius, cornerRadius, cornerRadius, cornerRadius);
        return new RoundedOutline(roundRect);
    }

    @Override
    public TaskInstance createDefault() {
        return new TypedTask(TaskType.DEFAULT, null);
    }

    @Override
    public boolean areEqual(Object a, Object b) {
        return Intrinsics.areEqual(a, b);
    }

    public List createCallbacks(Executor executor) {
        ExecutorCallAdapterFactory factory = new ExecutorCallAdapterFactory(executor);
        // Wraps the executor in one call adapter factory and returns it as an immutable
        // one-element list.
        return Collections.singletonList(factory);
    }

    public List getNoCipherSuites() {
        return Collections.EMPTY_LIST;
    }

    /**
     * On a miss, the lookup retries with the TLS_ and SSL_ prefixes swapped, so TLS_X and SSL_X
     * share one entry. Whatever is found or newly created is stored under the requested name, so
     * later lookups hit directly. The method is synchronized on this helper because INSTANCES is a
     * shared LinkedHashMap.
     */
    public synchronized CipherSuiteEntry cipherSuiteForName(String javaName) {
        Intrinsics.checkNotNullParameter(javaName, "javaName");
        LinkedHashMap instances = CipherSuiteEntry.INSTANCES;
        CipherSuiteEntry result = (CipherSuiteEntry) instances.get(javaName);
        if (result == null) {
            String alternateName;
            if (StringMatching.startsWith(javaName, "TLS_", false)) {
                String suffix = javaName.substring(4);
                Intrinsics.checkNotNullExpressionValue(suffix, "substring(...)");
                alternateName = "SSL_".concat(suffix);
            } else if (StringMatching.startsWith(javaName, "SSL_", false)) {
                String suffix = javaName.substring(4);
                Intrinsics.checkNotNullExpressionValue(suffix, "substring(...)");
                alternateName = "TLS_".concat(suffix);
            } else {
                // A name with neither prefix is looked up again unchanged, misses again, and falls
                // through to a new entry.
                alternateName = javaName;
            }

            CipherSuiteEntry alternate = (CipherSuiteEntry) instances.get(alternateName);
            result = alternate;
            if (alternate == null) {
                result = new CipherSuiteEntry(javaName);
            }

            instances.put(javaName, result);
        }

        return result;
    }

    /**
     * Double-checked lazy creation. The unlocked read skips locking once SharedState.instance is
     * set. The second read inside the lock stops two threads from both creating an instance.
     */
    public SharedState getInstance() {
        SharedState localInstance = SharedState.instance;
        if (localInstance == null) {
            synchronized (this) {
                localInstance = SharedState.instance;
                if (localInstance == null) {
                    localInstance = new SharedState();
                    SharedState.instance = localInstance;
                }
            }
        }

        return localInstance;
    }

    @Override
    public String toString() {
        // Only tag 7 has a custom name; every other tag falls back to Object's default text.
        switch (value) {
            case 7:
                return "StructuralEqualityPolicy";
            default:
                return super.toString();
        }
    }
}
