/*
 * Groups helpers that share only static state. getInstance picks a shared instance and opens the
 * certificate preferences file; loadCertificates later copies that file's stored values into
 * CertificateTrustStore.savedCertificates, so getInstance must run first or the saved list comes
 * out empty. enterTimeout and awaitTimeout keep a queue of TimeoutNode entries sorted by deadline
 * under TimeoutNode.lock, which a watchdog thread drains. filterShowFlags clears per-app show
 * flags whose package is not found. Other methods build ByteString values from hex, UTF-8 text or
 * raw bytes, and answer callbacks for outlines, window insets and lifecycle stops.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.view.View;

import androidx.compose.ui.platform.AndroidComposeView;
import androidx.fragment.app.FragmentActivity;

import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity;

import java.lang.reflect.Method;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

public class CertificateStore implements CastEventHandler, MutationPolicy, OutlineShape, LifecycleStateCallback, WindowInsetsListener, ActivityCallback, ValueEquivalence {

    /**
     * Null until getInstance opens SHARED_PREF_CERTIFICATE from the application context with mode
     * 0; loadCertificates reads it and treats null as no saved values.
     */
    public static SharedPreferences prefs;
    /**
     * Volatile so that the unlocked read at the start of getInstance sees an instance fully
     * published by another thread.
     */
    public static volatile CertificateStore instance;
    /**
     * Tells the shared instances apart; toString gives a readable name only for policy 6.
     */
    public final int policyId;
    /**
     * Nine preset points combining -1, 0 and 1 on each axis; each name gives the first value, then
     * the second, with MIN meaning -1.
     */
    public static final BiasPoint MIN_MIN = new BiasPoint(-1.0f, -1.0f);
    public static final BiasPoint ZERO_MIN = new BiasPoint(0.0f, -1.0f);
    public static final BiasPoint ONE_MIN = new BiasPoint(1.0f, -1.0f);
    public static final BiasPoint MIN_ZERO = new BiasPoint(-1.0f, 0.0f);
    public static final BiasPoint ZERO_ZERO = new BiasPoint(0.0f, 0.0f);
    public static final BiasPoint ONE_ZERO = new BiasPoint(1.0f, 0.0f);
    public static final BiasPoint MIN_ONE = new BiasPoint(-1.0f, 1.0f);
    public static final BiasPoint ZERO_ONE = new BiasPoint(0.0f, 1.0f);
    public static final BiasPoint ONE_ONE = new BiasPoint(1.0f, 1.0f);


    /**
     * Single-value biases at -1 and 0.
     */
    public static final LineBias NEG_ONE_FLOAT = new LineBias(-1.0f);
    public static final LineBias ZERO_FLOAT = new LineBias(0.0f);



    public static final EdgeBias NEG_ONE_CONSTRAINT = new EdgeBias(-1.0f);
    /**
     * Assigned in the static block below, after an EdgeBias at 0 is constructed.
     */
    public static final EdgeBias ONE_CONSTRAINT;

    /**
     * Policy 2, which getInstance also hands out as the singleton.
     */
    public static final CertificateStore FIRST_POLICY;

    public static final CertificateStore POLICY_3;

    public static final CertificateStore POLICY_4;

    public static final CertificateStore POLICY_5;

    public static final CertificateStore POLICY_6;

    public static final CertificateStore POLICY_7;

    public static final CertificateStore POLICY_8;

    public static final CertificateStore POLICY_9;

    public static final CertificateStore POLICY_10;

    public static final CertificateStore POLICY_11;

    public static final CertificateStore POLICY_12;

    public static final CertificateStore POLICY_13;

    public static final CertificateStore POLICY_14;

    public static final CertificateStore POLICY_15;

    public static final CertificateStore POLICY_16;

    public static final CertificateStore POLICY_17;

    public static final CertificateStore POLICY_18;

    public static final CertificateStore POLICY_19;

    static {
        new EdgeBias(0.0f);
        ONE_CONSTRAINT = new EdgeBias(1.0f);
        // Ids run from 2 to 19 with no instance for 0 or 1, so toString can map an id to a policy
        // name.
        FIRST_POLICY = new CertificateStore(2);
        POLICY_3 = new CertificateStore(3);
        POLICY_4 = new CertificateStore(4);
        POLICY_5 = new CertificateStore(5);
        POLICY_6 = new CertificateStore(6);
        POLICY_7 = new CertificateStore(7);
        POLICY_8 = new CertificateStore(8);
        POLICY_9 = new CertificateStore(9);
        POLICY_10 = new CertificateStore(10);
        POLICY_11 = new CertificateStore(11);
        POLICY_12 = new CertificateStore(12);
        POLICY_13 = new CertificateStore(13);
        POLICY_14 = new CertificateStore(14);
        POLICY_15 = new CertificateStore(15);
        POLICY_16 = new CertificateStore(16);
        POLICY_17 = new CertificateStore(17);
        POLICY_18 = new CertificateStore(18);
        POLICY_19 = new CertificateStore(19);
    }

    public CertificateStore(int policyId){
        this.policyId = policyId;

    }


    /**
     * Reads the system property debug.layout through reflection on
     * android.os.SystemProperties.getBoolean. The class and method are cached in
     * AndroidComposeView's static fields, so the lookup is done once. A missing class or method, a
     * failed call or a non-Boolean result all give false.
     */
    public static final boolean isDebugLayoutEnabled() {
        Class cachedClass = AndroidComposeView.H0;
        try {
            if (AndroidComposeView.H0 == null) {
                Class<?> clazz = Class.forName("android.os.SystemProperties");
                AndroidComposeView.H0 = clazz;
                AndroidComposeView.I0 = clazz.getDeclaredMethod("getBoolean", new Class[]{String.class, Boolean.TYPE});
            }
            Method method = AndroidComposeView.I0;
            Object obj = null;
            // Passing false as the default makes an unset property read as false; a null cached
            // method skips the call.
            Object invoke = method != null ? method.invoke(null, new Object[]{"debug.layout", Boolean.FALSE}) : null;
            if (invoke instanceof Boolean) {
                obj = invoke;
            }
            Boolean bool = (Boolean) obj;
            if (bool != null) {
                return bool.booleanValue();
            }
            return false;
        } catch (Exception ignored) {
            return false;
        }
    }

    /**
     * Computes an absolute timeoutAt for node and links it into the list behind the sentinel
     * TimeoutNode.head, ordered by time left. All of this happens under TimeoutNode.lock, so the
     * watchdog never sees a half-linked list.
     */
    public static final void enterTimeout(TimeoutNode node, long timeoutNanos, boolean hasDeadline) {
        ReentrantLock reentrantLock = TimeoutNode.lock;
        reentrantLock.lock();
        try {
            // The first call creates the sentinel head and starts the watchdog as a daemon thread,
            // so the thread does not keep the process alive on its own.
            if (TimeoutNode.head == null) {
                TimeoutNode.head = new TimeoutNode();
                WatchdogThread watchdogThread = new WatchdogThread("Okio Watchdog");
                watchdogThread.setDaemon(true);
                watchdogThread.start();
            }
            long nanoTime = System.nanoTime();
            // With both a timeout and a deadline, the sooner one wins: a 5 s timeout and a
            // deadline 3 s away give now plus 3 s. A node with neither has nothing to wait for, so
            // callers must not enqueue it.
            if (timeoutNanos != 0 && hasDeadline) {
                node.timeoutAt = Math.min(timeoutNanos, node.deadlineNanos() - nanoTime) + nanoTime;
            } else if (timeoutNanos != 0) {
                node.timeoutAt = timeoutNanos + nanoTime;
            } else if (hasDeadline) {
                node.timeoutAt = node.deadlineNanos();
            } else {
                throw new AssertionError();
            }
            // nanoTime values only mean something as differences, so ordering compares time left
            // from the same instant rather than raw timeoutAt values.
            long remaining = node.timeoutAt - nanoTime;
            TimeoutNode timeoutNode = TimeoutNode.head;
            Intrinsics.checkNotNull(timeoutNode);
            // Keep the queue sorted by remaining time.
            while (true) {
                TimeoutNode timeoutNode2 = timeoutNode.next;
                // Stops before the first node with more time left. Nodes with equal time stay
                // ahead of the new one, so equal deadlines keep insertion order.
                if (timeoutNode2 == null || remaining < timeoutNode2.timeoutAt - nanoTime) {
                    break;
                }
                Intrinsics.checkNotNull(timeoutNode2);
                timeoutNode = timeoutNode2;
            }
            node.next = timeoutNode.next;
            timeoutNode.next = node;
            // Only a new front entry moves the earliest deadline, so only then is the waiting
            // watchdog woken to work out its wait again.
            if (timeoutNode == TimeoutNode.head) {
                TimeoutNode.condition.signal();
            }
        } finally {
            reentrantLock.unlock();
        }
    }

    /**
     * Callers must hold the lock that TimeoutNode.condition belongs to, as Condition.await
     * requires. Returns null after waiting, so the caller can loop and check again. Returns the
     * head sentinel when the queue stayed empty for the full idle period. Returns the first node
     * once its time has passed, after unlinking it and setting its state to 2.
     */
    public static TimeoutNode awaitTimeout() throws InterruptedException {
        TimeoutNode timeoutNode = TimeoutNode.head;
        Intrinsics.checkNotNull(timeoutNode);
        TimeoutNode timeoutNode2 = timeoutNode.next;
        if (timeoutNode2 == null) {
            long nanoTime = System.nanoTime();
            TimeoutNode.condition.await(TimeoutNode.IDLE_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS);
            TimeoutNode timeoutNode3 = TimeoutNode.head;
            Intrinsics.checkNotNull(timeoutNode3);
            // A node arriving, or an early wake-up before IDLE_TIMEOUT_NANOS have passed, gives
            // null. Only a full idle period with the queue still empty returns head as the signal
            // to stop.
            if (timeoutNode3.next != null || System.nanoTime() - nanoTime < TimeoutNode.IDLE_TIMEOUT_NANOS) {
                return null;
            }
            return TimeoutNode.head;
        } else {
            long nanoTime2 = System.nanoTime();
            long waitNanos = timeoutNode2.timeoutAt - nanoTime2;
            // The first node is not yet due, so wait only until its timeoutAt. Null is then
            // returned because the queue may have changed during the wait.
            if (waitNanos > 0L) {
                TimeoutNode.condition.await(waitNanos, TimeUnit.NANOSECONDS);
                return null;
            }
            TimeoutNode timeoutNode4 = TimeoutNode.head;
            Intrinsics.checkNotNull(timeoutNode4);
            // Unlinks the expired node from the front. Clearing its next pointer detaches it from
            // the rest of the queue.
            timeoutNode4.next = timeoutNode2.next;
            timeoutNode2.next = null;
            timeoutNode2.state = 2;
            return timeoutNode2;
        }
    }
    /**
     * Double-checked lazy singleton: the fast path reads the volatile field without locking, and
     * the slow path checks again inside the lock before assigning. Both paths open the preferences
     * from the application context if they are not open yet, so prefs is set whenever this
     * returns.
     */
    public CertificateStore getInstance(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        CertificateStore current = instance;
        if(current!=null){
            Context appContext = context.getApplicationContext();
            Intrinsics.checkNotNullExpressionValue(appContext, "getApplicationContext(...)");
            if (prefs == null)
                prefs = appContext.getSharedPreferences("SHARED_PREF_CERTIFICATE", 0);
            return current;
        }
        CertificateStore created;
        synchronized (this) {
            created = instance;
            if (created == null) {
                // The singleton is the existing FIRST_POLICY constant, not a newly built object.
                created = FIRST_POLICY;
                instance = created;
                Context appContext = context.getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(appContext, "getApplicationContext(...)");
                if (prefs == null)
                    prefs = appContext.getSharedPreferences("SHARED_PREF_CERTIFICATE", 0);
            }
        }
        return created;
    }

    /**
     * showFlag is a comma-separated list in which position i stands for one companion package,
     * positions 0 to 7. A "1" at a position is kept only if findInstalledPackage finds that
     * package. A null context or an empty flag string returns without change.
     */
    public static void filterShowFlags(Context context, NasLoginInfoEntity nasLoginInfoEntity) {
        if (context == null) {
            return;
        }
        String showFlag = nasLoginInfoEntity.getShowFlag();
        if (showFlag == null || showFlag.length() == 0) {
            return;
        }
        // Example: "1,0,1" with the package for position 0 not found becomes "0,0,1". That string
        // is saved back to the entity, and updatePackages then runs over the known package list if
        // it is not empty.
        String[] split = ComposeSurfaceKt.split(showFlag, ",");
        int i = 0;
        for (String flag : split) {
            if (Intrinsics.areEqual(flag, "1")) {
                String packageName = null;
                switch (i) {
                    case 0:
                        packageName = "com.velveza.aidata.plus";
                        break;
                    case 1:
                        packageName = "as.arc.aicontrol";
                        break;
                    case 2:
                        packageName = "com.velveza.aifoto.plus";
                        break;
                    case 3:
                        packageName = "com.velveza.aivideo";
                        break;
                    case 4:
                        packageName = "com.velveza.airemote";
                        break;
                    case 5:
                        packageName = "com.velveza.aidownload";
                        break;
                    case 6:
                        packageName = "com.velveza.aimusics";
                        break;
                    case 7:
                        packageName = "com.velveza.aisecure.plus";
                        break;
                }
                // A "1" past position 7 has no package, so it becomes "0" only in the local
                // string. Only a package that is not found writes the result back with
                // setShowFlag.
                if (packageName == null) {
                    split[i] = "0";
                    showFlag = ComposeSurfaceKt.join(",", split);
                } else if (AppPackageUtils.findInstalledPackage(context, packageName, nasLoginInfoEntity) == null) {
                    split[i] = "0";
                    showFlag = ComposeSurfaceKt.join(",", split);
                    nasLoginInfoEntity.setShowFlag(showFlag);
                    ArrayList<String> packageNames = Errors.getPackageNames(context);
                    if (packageNames != null && !packageNames.isEmpty()) {
                        ComposeRootKey.updatePackages(context, packageNames, nasLoginInfoEntity);
                    }
                }
            }
            i++;
        }
        Intrinsics.checkNotNull(showFlag);
        // When no position in the local string is still "1", each package from getPackageNames is
        // passed to applyPackageFlag with the entity. A null or empty list returns without doing
        // anything.
        if (!StringSearch.contains(showFlag, "1", false)) {
            ArrayList<String> packageNames2 = Errors.getPackageNames(context);
            if (packageNames2 == null || packageNames2.isEmpty()) {
                return;
            }
            for (String installedPackage : packageNames2) {
                AppPackageUtils.applyPackageFlag(context, installedPackage, nasLoginInfoEntity);
                nasLoginInfoEntity.getHostId();
                nasLoginInfoEntity.getAccount();
            }
        }
    }

    /**
     * Decodes two hex digits per byte, high digit first, so "a1f0" gives the bytes 0xA1 and 0xF0.
     * A string of odd length throws IllegalArgumentException before anything is decoded.
     */
    public static ByteString hexToBytes(String str) {
        if (str.length() % 2 != 0) {
            throw new IllegalArgumentException("Unexpected hex string: ".concat(str).toString());
        }
        byte[] bytes = new byte[str.length() / 2];
        int length = bytes.length;
        for (int i = 0; i < length; i++) {
            int i2 = i * 2;
            // The first digit's value is shifted into the high nibble and the second is added; &
            // 255 keeps the result within a byte before the cast.
            bytes[i] = (byte) ((ComposeSurfaceKt.hexDigitValue(str.charAt(i2 + 1)) + (ComposeSurfaceKt.hexDigitValue(str.charAt(i2)) << 4)) & 255);
        }
        return new ByteString(bytes);
    }

    /**
     * Rebuilds CertificateTrustStore.savedCertificates from every value stored in prefs; the keys
     * are dropped. Values go through a set, so duplicates collapse, and each is turned into text
     * with String.valueOf. Unset prefs or an empty file give an empty list.
     */
    public static void loadCertificates() {
        X509Certificate[] certificates = CertificateTrustStore.certificates;
        SharedPreferences sharedPreferences = prefs;
        ArrayList arrayList = new ArrayList();
        Map<String, ?> all = sharedPreferences != null ? sharedPreferences.getAll() : null;
        if (all != null) {
            Collection<?> values = all.values();
            if (values != null) {
                Set set = ListUtilsKt.toSet(values);
                ArrayList savedValues = new ArrayList();
                for (Object obj : set) {
                    savedValues.add(String.valueOf(obj));
                }
                arrayList = savedValues;
            }
        }
        CertificateTrustStore.savedCertificates = arrayList;
    }

    /**
     * Encodes the text as UTF-8 bytes and keeps the source string in the ByteString's utf8 field
     * next to those bytes.
     */
    public static ByteString encodeUtf8(String str) {
        Intrinsics.checkNotNullParameter(str, "<this>");
        byte[] bytes = str.getBytes(TextCharsets.UTF_8);
        Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
        ByteString byteString = new ByteString(bytes);
        byteString.utf8 = str;
        return byteString;
    }





    /**
     * Tries the app's own package first, then each other package from getPackageNames in list
     * order. Returns the first non-empty result of findPackageName, or null when the context is
     * null or nothing matches.
     */
    public static String findValidPackageName(Context context) {
        String str;
        if (context == null) {
            return null;
        }
        int defaultFlag = AppPackageUtils.DEFAULT_FLAG;
        String findPackageName = AppPackageUtils.findPackageName(context, context.getPackageName());
        if (findPackageName != null && findPackageName.length() != 0) {
            str = findPackageName;
        } else {
            ArrayList<String> packageNames = Errors.getPackageNames(context);
            if (packageNames != null && !packageNames.isEmpty()) {
                // Removes the app's own package, which has already been checked above, so it is
                // not looked up a second time.
                packageNames.remove(context.getPackageName());
                Iterator<String> it = packageNames.iterator();
                while (it.hasNext()) {
                    String findPackageName2 = AppPackageUtils.findPackageName(context, it.next());
                    if (findPackageName2 != null && findPackageName2.length() != 0) {
                        return findPackageName2;
                    }
                }
            }
            str = null;
        }
        return str;
    }


    /**
     * Checks the range 0 to bytes.length with checkBounds, then wraps the bytes returned by
     * CoroutineLauncher.of for that range in a new ByteString.
     */
    public static ByteString toByteString(byte[] bytes) {
        ByteString empty = ByteString.EMPTY;
        int length = bytes.length;
        int length2 = bytes.length;
        ComposeKt.checkBounds(length, 0, length2);
        return new ByteString(CoroutineLauncher.of(bytes, 0, length2));
    }

    @Override
    public  void onStateStart(StateListener listener){

    }
    @Override
    public  void onActivityAttached(FragmentActivity activity){

    }

    /**
     * Of the lifecycle callbacks here, only stop reaches the listener; start and activity attach
     * do nothing.
     */
    @Override
    public void onStateStop(StateListener listener){
        listener.onStop();
    }
    /**
     * Reports false for every pair of values, even the same object passed twice.
     */
    @Override
    public  boolean equivalent(Object first, Object second){
        return false;
    }

    /**
     * The GET_SIGNATURES flag makes PackageInfo.signatures filled in; a package that is not
     * installed throws NameNotFoundException.
     */
    public Signature[] getPackageSignatures(PackageManager pm, String packageName)
            throws PackageManager.NameNotFoundException {
        PackageInfo packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
        return packageInfo.signatures;
    }


    /**
     * size packs the width into its high 32 bits and the height into its low 32 bits, each stored
     * as float bits. The rectangle is widened by SIDE_OFFSET, in pixels, on both sides. For
     * example, a width of 100 px and an offset of 8 give left -8 and right 108, with the height
     * unchanged.
     */
    @Override
    public ComposeKt createOutline(long size, LayoutDirectionMode layoutDirection, PixelDensity density) {
        float offset = density.toPx(OutlineDefaults.SIDE_OFFSET);
        float right = Float.intBitsToFloat((int) (size >> 32)) + offset;
        float bottom = Float.intBitsToFloat((int) (size & 4294967295L));
        return new RectangleOutline(
                new RectBounds(-offset, 0.0f, right, bottom)
        );
    }



    /**
     * Bottom, start and end of initialPadding are overwritten with padding plus inset, and those
     * sums are what the view receives. In right-to-left layout the start side takes the right
     * inset: start 16 with a right inset of 10 gives 26. The same insets object is returned.
     */
    @Override
    public InsetsSnapshot onApplyWindowInsets(View view, final InsetsSnapshot insets, final RelativePadding initialPadding) {

        final int i = initialPadding.bottom;

        initialPadding.bottom = (i + insets.bottomInset());


        WeakHashMap tags = ViewTagStore.TAGS;
        boolean isRtl = view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        final int left = insets.leftInset();
        final int right = insets.rightInset();
        int start = initialPadding.start += isRtl ? right : left;
        int end = initialPadding.end += isRtl ? left : right;
        view.setPaddingRelative(start, initialPadding.top, end, initialPadding.bottom);


        return insets;
    }
    /**
     * Only policy 6 has a readable name; every other id falls back to Object.toString.
     */
    @Override
    public String toString(){

        switch(this.policyId){
            case 6: return "NeverEqualPolicy";
        }
        return super.toString();
    }


}
