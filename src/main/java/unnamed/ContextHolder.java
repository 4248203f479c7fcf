/*
 * Adapts one delegate object to many unrelated callback interfaces. Most methods cast the shared
 * delegate field to the type they need and forward to it, so an instance supports only the methods
 * that match how it was built; any other call fails with ClassCastException. The int type chooses
 * the default delegate in the one-argument constructor and the branch taken in y(). One group of
 * methods drives an RTSP client through track selection, session setup, load errors and a single
 * TCP fallback retry. Others aggregate an array of rl4 elements, route RecyclerView animations and
 * menu panels, build Tink key data, parse JSON bodies and pick launcher screens.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;

import androidx.compose.ui.platform.AndroidComposeView;
import androidx.recyclerview.widget.RecyclerView;

import com.velveza.aivideo.R;
import com.velveza.aivideo.launcher.LauncherActivity;
import com.velveza.aivideo.ui.MainActivity;
import com.velveza.aivideo.ui.home.group.MediaGroupFragment;
import com.velveza.aivideo.ui.instruction.InstructionActivity;
import com.velveza.ui.GdprActivity;
import com.google.android.exoplayer2.source.dash.DashManifestStaleException;
import com.google.android.exoplayer2.source.rtsp.RtspMediaSource$RtspPlaybackException;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;
import com.google.gson.JsonIOException;

import java.io.IOException;
import java.net.BindException;
import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.Provider;
import java.security.Security;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ContextHolder implements TrackOutputProvider, ActivityCallback, rl4, ActionDispatcher, hc2, o31, CastCallbacks, StartupCallbacks, ci2, ResultListener, cl2, d81, dc2, ServiceCallbacks {
    /**
     * Chosen at construction. Besides picking the default delegate, only y() reads it again.
     */
    public final int type;
    /**
     * Neither final nor synchronized, and its runtime type must match every method called on this
     * instance.
     */
    public Object delegate;
    public static final Object lock = new Object();
    public static final r31 defaultPool = new r31(19);

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable e) throws T {
        // Generic erasure makes this cast unchecked, so the original throwable, checked or not,
        // propagates unchanged. The RuntimeException return type only lets callers write throw
        // rethrow(e).
        throw (T) e;
    }

    /**
     * Type 5 leaves delegate null, and 16, 18 and 27 get their own objects. Every other value,
     * including 22, gets an empty CopyOnWriteArrayList. y() with type 22 expects a Bundle, so that
     * type must come through the two-argument constructor.
     */
    public ContextHolder(int type) {
        this.type = type;
        switch (type) {
            case 5:
                break;
            case 16:
                this.delegate = new oi1(5, 1.0f, false);
                break;
            case 18:
                this.delegate = j90.a();
                break;
            case 27:
                this.delegate = new yg2(null);
                break;
            default:
                this.delegate = new CopyOnWriteArrayList();
                break;
        }
    }

    /**
     * Stores any delegate as given, with no check against the type code.
     */
    public ContextHolder(int i, Object delegate) {
        this.type = i;
        this.delegate = delegate;
    }

    /**
     * Always records type 0, and a null keyset name is rejected before any preference access. With
     * no preference file name the default shared preferences are used, otherwise the named file in
     * private mode. Only field p of the view model becomes the delegate.
     */
    public ContextHolder(LoginViewModel loginViewModel) {
        this.type = 0;
        Context context = (Context) loginViewModel.j;
        String str = (String) loginViewModel.k;
        String str2 = (String) loginViewModel.l;
        if (str == null) {
            throw new IllegalArgumentException("keysetName cannot be null");
        }
        Context applicationContext = context.getApplicationContext();
        if (str2 == null) {
            PreferenceManager.getDefaultSharedPreferences(applicationContext).edit();
        } else {
            applicationContext.getSharedPreferences(str2, 0).edit();
        }
        this.delegate = (u2) loginViewModel.p;
    }

    /**
     * Type 17. The first argument is ignored, and the adapter becomes the delegate that j() uses
     * to read JSON.
     */
    public ContextHolder(com.google.gson.a aVar, com.google.gson.b bVar) {
        this.type = 17;
        this.delegate = bVar;
    }

    /**
     * Type 20. A primitive class is rejected unless it is a key of the manager's map b; Void.class
     * is always accepted.
     */
    public ContextHolder(u22 keyManager, Class<?> cls) {
        this.type = 20;
        if (!keyManager.b.keySet().contains(cls) && !Void.class.equals(cls)) {
            throw new IllegalArgumentException("Given internalKeyMananger " + keyManager.toString() + " does not support primitive class " + cls.getName());
        }
        this.delegate = keyManager;
    }

    /**
     * Type 1. Each argument is passed to my1.q with its label before the three are wrapped in one
     * mn5.
     */
    public ContextHolder(wp5 viewModelStore, up5 viewModelStoreOwner, nj0 creationExtras) {
        this.type = 1;
        my1.q(viewModelStore, "store");
        my1.q(viewModelStoreOwner, "factory");
        my1.q(creationExtras, "defaultCreationExtras");
        mn5 viewModelProvider = new mn5(viewModelStore, viewModelStoreOwner, creationExtras);
        this.delegate = viewModelProvider;
    }

    @Override
    public bf5 A(int i, int i2) {
        // Looks up by index i alone; i2 is unused.
        xc4 rtspTrack = (xc4) ((yc4) this.delegate).m.get(i);
        // getClass() forces a NullPointerException for a null entry instead of reading a field of
        // null.
        rtspTrack.getClass();
        return rtspTrack.c;
    }

    @Override
    public void C(vj4 vj4Var) {
    }

    /**
     * Passes j to each array element in order; an empty array does nothing.
     */
    @Override
    public void D(long j) {
        for (rl4 loader : (rl4[]) this.delegate) {
            loader.D(j);
        }
    }

    public void applyTypeface(Typeface typeface) {
        v70 textStyleHolder = (v70) this.delegate;
        // h(false) runs only when j accepts the typeface.
        if (textStyleHolder.j(typeface)) {
            textStyleHolder.h(false);
        }
    }

    @Override
    public boolean B(dw2 menuNode) {
        Window.Callback callback;
        xh panelHost = (xh) this.delegate;
        // Only a root menu qualifies, meaning k() must return the node itself. O must also be set,
        // the window callback present and Z clear before onMenuOpened is sent with feature id 108.
        if (menuNode == menuNode.k() && panelHost.O && (callback = panelHost.t.getCallback()) != null && !panelHost.Z) {
            callback.onMenuOpened(108, menuNode);
        }
        // Reports handled in every case, whether or not the callback ran.
        return true;
    }

    /**
     * The entry's size is a long packing two float bit patterns, the first value in the high 32
     * bits and the second in the low 32. The insets are subtracted, the result is repacked and
     * stored, then the origin moves by (f, f2). Example: size 100 by 50 with insets 10, 5, 20, 5
     * gives 70 by 40 and a shift of (10, 5).
     */
    public void setBounds(float f, float f2, float f3, float f4) {
        CacheEntry cacheEntry = (CacheEntry) this.delegate;
        k00 r = cacheEntry.r();
        float intBitsToFloat = Float.intBitsToFloat((int) (cacheEntry.t() >> 32)) - (f + f3);
        long j = cacheEntry.t() & 4294967295L;
        float intBitsToFloat2 = Float.intBitsToFloat((int) j) - (f2 + f4);
        long floatToRawIntBits = ((long) Float.floatToRawIntBits(intBitsToFloat) << 32) | (Float.floatToRawIntBits(intBitsToFloat2) & 4294967295L);
        // Both packed values are unpacked again, and if either is negative hw1.a gets the message.
        if ((Float.intBitsToFloat((int) (floatToRawIntBits >> 32)) >= 0.0f && Float.intBitsToFloat((int) (4294967295L & floatToRawIntBits)) >= 0.0f) == false) {
            hw1.a("Width and height must be greater than or equal to zero");
        }
        cacheEntry.M(floatToRawIntBits);
        r.k(f, f2);
    }

    /**
     * Turns a key template into key data. The manager's factory parses the format, validates it
     * with v and creates a key with b. The key is written as bytes alongside the manager's type
     * URL and its e() value. A protobuf parse failure becomes GeneralSecurityException, and an
     * IOException while writing becomes RuntimeException.
     */
    public d22 buildKeysetProto(my keyTemplate) throws GeneralSecurityException {
        u22 keyManager = (u22) this.delegate;
        try {
            s96 keyFactory = keyManager.d();
            com.google.crypto.tink.shaded.protobuf.a keyFormat = keyFactory.q(keyTemplate);
            keyFactory.v(keyFormat);
            com.google.crypto.tink.shaded.protobuf.a aVarQ = keyFactory.b(keyFormat);
            qj1 keyDataBuilderD = d22.D();
            String type_url = keyManager.b();
            keyDataBuilderD.f();
            d22.w((d22) keyDataBuilderD.j, type_url);
            try {
                com.google.crypto.tink.shaded.protobuf.e eVar = (com.google.crypto.tink.shaded.protobuf.e) aVarQ;
                // b(null) returns the serialized size, so the array is sized exactly.
                int iB = eVar.b(null);
                byte[] bArr = new byte[iB];
                t70 codedOutput = new t70(bArr, iB);
                aVarQ.f(codedOutput);
                // A - B is the space left in the buffer. Anything left means fewer bytes were
                // written than the size promised.
                if (codedOutput.A - codedOutput.B != 0) {
                    throw new IllegalStateException("Did not write as much data as expected.");
                }
                ky byteBlob = new ky(bArr);
                keyDataBuilderD.f();
                d22.x((d22) keyDataBuilderD.j, byteBlob);
                c22 strType = keyManager.e();
                keyDataBuilderD.f();
                d22.y((d22) keyDataBuilderD.j, strType);
                return (d22) keyDataBuilderD.b();
            } catch (IOException e) {
                throw new RuntimeException(aVarQ.c("ByteString"), e);
            }
        } catch (InvalidProtocolBufferException e2) {
            throw new GeneralSecurityException("Unexpected proto", e2);
        }
    }

    /**
     * Runs in stages. It collects the selected track paths, disables entries in n whose path is no
     * longer selected, and pushes each selection's start values into its matching stream. It then
     * settles v, u and w. The value -9223372036854775807L, which is Long.MIN_VALUE + 1, marks an
     * unset time throughout.
     */
    public void onTracksSelected(long j, wu1 trackSelectionList) {
        ArrayList arrayList = new ArrayList(trackSelectionList.size());
        for (int i = 0; i < trackSelectionList.size(); i++) {
            String strC0 = ((jd4) trackSelectionList.get(i)).c.getPath();
            // getClass() makes a null path fail at once with NullPointerException.
            strC0.getClass();
            arrayList.add(strC0);
        }
        for (int i2 = 0; i2 < ((yc4) this.delegate).n.size(); i2++) {
            // Paths are compared, not full URIs, so an entry differing only outside the path still
            // counts as selected.
            if (!arrayList.contains(((wc4) ((yc4) this.delegate).n.get(i2)).b.j.b.getPath())) {
                ad4 readyState = (ad4) ((yc4) this.delegate).o.i;
                readyState.v = false;
                readyState.t();
                // When b() holds, y is set and v, u and w are all cleared to unset.
                if (((yc4) this.delegate).b()) {
                    yc4 rtspClient = (yc4) this.delegate;
                    rtspClient.y = true;
                    rtspClient.v = -9223372036854775807L;
                    rtspClient.u = -9223372036854775807L;
                    rtspClient.w = -9223372036854775807L;
                }
            }
        }
        for (int i3 = 0; i3 < trackSelectionList.size(); i3++) {
            jd4 rtspTrackInfo = (jd4) trackSelectionList.get(i3);
            yc4 rtspClient2 = (yc4) this.delegate;
            Uri uri = rtspTrackInfo.c;
            ArrayList arrayList2 = rtspClient2.m;
            gc4 rtspSampleStream = null;
            int i4 = 0;
            while (true) {
                if (i4 >= arrayList2.size()) {
                    break;
                }
                // Skips entries flagged d and stops at the first remaining one whose URI equals
                // the selection's. If none is found, the selection is not applied.
                if (((xc4) arrayList2.get(i4)).d || !((xc4) arrayList2.get(i4)).a.b.j.b.equals(uri)) {
                    i4++;
                } else {
                    rtspSampleStream = ((xc4) arrayList2.get(i4)).a.b;
                    break;
                }
            }
            if (rtspSampleStream != null) {
                long j2 = rtspTrackInfo.a;
                // The start time is applied only when it is not the unset value.
                if (j2 != -9223372036854775807L) {
                    hc4 sampleInfo = rtspSampleStream.o;
                    sampleInfo.getClass();
                    // o.i and o.j are written only while o.h is false.
                    if (!sampleInfo.h) {
                        rtspSampleStream.o.i = j2;
                    }
                }
                int i5 = rtspTrackInfo.b;
                hc4 sampleInfo2 = rtspSampleStream.o;
                sampleInfo2.getClass();
                if (!sampleInfo2.h) {
                    rtspSampleStream.o.j = i5;
                }
                if (((yc4) this.delegate).b()) {
                    yc4 rtspClient3 = (yc4) this.delegate;
                    // q and r are set only when v equals u.
                    if (rtspClient3.v == rtspClient3.u) {
                        long jA = rtspTrackInfo.a;
                        rtspSampleStream.q = j;
                        rtspSampleStream.r = jA;
                    }
                }
            }
        }
        // With b() true, equal v and u are both cleared; otherwise v is cleared and m(u) is
        // called. Without b(), a pending w is passed to m and then cleared.
        if (((yc4) this.delegate).b()) {
            yc4 rtspClient4 = (yc4) this.delegate;
            long j3 = rtspClient4.v;
            long j4 = rtspClient4.u;
            if (j3 == j4) {
                rtspClient4.v = -9223372036854775807L;
                rtspClient4.u = -9223372036854775807L;
                return;
            } else {
                rtspClient4.v = -9223372036854775807L;
                rtspClient4.m(j4);
                return;
            }
        }
        yc4 rtspClient5 = (yc4) this.delegate;
        long j5 = rtspClient5.w;
        if (j5 != -9223372036854775807L) {
            rtspClient5.m(j5);
            ((yc4) this.delegate).w = -9223372036854775807L;
        }
    }

    /**
     * A null cause gives a plain IOException carrying only the message.
     */
    public void setPlaybackError(String str, IOException iOException) {
        ((yc4) this.delegate).s = iOException == null ? new IOException(str) : new IOException(str, iOException);
    }

    /**
     * Appends one track per media description, numbered by position and built with factory p, and
     * starts each with O. Afterwards it updates the ready state. Example: a = 2000 and b = 12000
     * give u = il5.G(10000).
     */
    public void addPeriods(id4 sessionInfo, m54 mediaDescriptionList) {
        long j = sessionInfo.b;
        yc4 rtspClient = (yc4) this.delegate;
        for (int i = 0; i < mediaDescriptionList.l; i++) {
            bd4 mediaDescription = (bd4) mediaDescriptionList.get(i);
            xc4 rtspTrack = new xc4(rtspClient, mediaDescription, i, rtspClient.p);
            rtspClient.m.add(rtspTrack);
            rtspTrack.b.O(rtspTrack.a.b, rtspClient.k, 0);
        }
        ad4 readyState = (ad4) rtspClient.o.i;
        readyState.u = il5.G(j - sessionInfo.a);
        // A known b sets v and clears w, and an unset b does the reverse. x is always cleared, and
        // t() runs last.
        readyState.v = !(j == -9223372036854775807L);
        readyState.w = j == -9223372036854775807L;
        readyState.x = false;
        readyState.t();
    }

    /**
     * Animates a move when earlier bounds exist and the position changed. Otherwise the holder is
     * reset, its view made fully transparent and queued in list i.
     */
    public void animateChange(androidx.recyclerview.widget.o oVar, bq2 viewBounds, bq2 viewBounds2) {
        RecyclerView recyclerView = (RecyclerView) this.delegate;
        recyclerView.getClass();
        oVar.p(false);
        gp0 defaultAnimator = (gp0) recyclerView.U;
        if (viewBounds != null) {
            defaultAnimator.getClass();
            int i = viewBounds.b;
            int i2 = viewBounds2.b;
            if (i != i2 || viewBounds.c != viewBounds2.c) {
                // Y() is called only when g reports work to run.
                if (defaultAnimator.g(oVar, i, viewBounds.c, i2, viewBounds2.c)) {
                    recyclerView.Y();
                    return;
                }
                return;
            }
        }
        defaultAnimator.l(oVar);
        oVar.a_2.setAlpha(0.0f);
        defaultAnimator.i.add(oVar);
        recyclerView.Y();
    }

    /**
     * The holder is removed via k_2.l and h before animating. The target is viewBounds2, or the
     * view's current left and top when that is null.
     */
    public void animateMove(androidx.recyclerview.widget.o oVar, bq2 viewBounds, bq2 viewBounds2) {
        RecyclerView recyclerView = (RecyclerView) this.delegate;
        recyclerView.k_2.l(oVar);
        recyclerView.h(oVar);
        oVar.p(false);
        gp0 defaultAnimator = (gp0) recyclerView.U;
        defaultAnimator.getClass();
        int i = viewBounds.b;
        int i2 = viewBounds.c;
        View view = oVar.a_2;
        int left = viewBounds2 == null ? view.getLeft() : viewBounds2.b;
        int top = viewBounds2 == null ? view.getTop() : viewBounds2.c;
        // When j() holds or the position is unchanged, the holder goes to list h without motion.
        // Otherwise the view is laid out at its target first and g animates from the old spot.
        // Example: old (0, 0) and target (0, 120) lay out at top 120 and call g(oVar, 0, 0, 0,
        // 120).
        if (oVar.j() || (i == left && i2 == top)) {
            defaultAnimator.l(oVar);
            defaultAnimator.h.add(oVar);
            recyclerView.Y();
        } else {
            view.layout(left, top, view.getWidth() + left, view.getHeight() + top);
            if (defaultAnimator.g(oVar, i, i2, left, top)) {
                recyclerView.Y();
            }
        }
    }

    /**
     * Joins each pointer in the batch with the state kept for its id from the previous call. It
     * builds a new id-keyed map of zr3 records and returns that map with the batch in a ju0.
     */
    public ju0 toPointerEvents(ex2 pointerEventBatch, AndroidComposeView androidComposeView) {
        yg2 longArrayMap = (yg2) this.delegate;
        List list = (List) pointerEventBatch.j;
        yg2 longArrayMap2 = new yg2(list.size());
        int size = list.size();
        for (int i = 0; i < size; i++) {
            bs3 bs3Var = (bs3) list.get(i);
            long j = bs3Var.a;
            as3 as3Var = (as3) longArrayMap.b(j);
            // With no stored entry, the previous values fall back to the pointer's own b and d and
            // a false flag. Otherwise they come from the entry, with its b converted by
            // androidComposeView.D.
            long j2 = as3Var == null ? bs3Var.b : as3Var.a;
            boolean z = as3Var == null ? false : as3Var.c;
            long j3 = as3Var == null ? bs3Var.d : androidComposeView.D(as3Var.b);
            long j4 = bs3Var.a;
            longArrayMap2.f(j4, new zr3(j4, bs3Var.b, bs3Var.d, bs3Var.e, bs3Var.f, j2, j3, z, bs3Var.g, bs3Var.i, bs3Var.j, bs3Var.k));
            // While e is true, the entry is replaced with this pointer's b, c and e. Otherwise the
            // id is removed, so a reused id starts fresh.
            if (bs3Var.e) {
                longArrayMap.f(j, new as3(bs3Var.b, bs3Var.c, bs3Var.e));
            } else {
                longArrayMap.h(j);
            }
        }
        return new ju0(17, longArrayMap2, pointerEventBatch);
    }

    /**
     * The pivot is packed in j, x in the high 32 bits and y in the low. Translating to it,
     * applying a(f, f2) and translating back makes a act around the pivot. Example: pivot (50, 20)
     * gives k(50, 20), a(f, f2), k(-50, -20).
     */
    public void transformBy(float f, float f2, long j) {
        CacheEntry cacheEntry = (CacheEntry) this.delegate;
        k00 r = cacheEntry.r();
        r.k(Float.intBitsToFloat((int) (j >> 32)), Float.intBitsToFloat((int) (j & 4294967295L)));
        r.a(f, f2);
        r.k(-Float.intBitsToFloat((int) (j >> 32)), -Float.intBitsToFloat((int) (j & 4294967295L)));
    }

    public void translateBy(float f, float f2) {
        ((CacheEntry) this.delegate).r().k(f, f2);
    }

    @Override
    public void a(androidx.recyclerview.widget.o oVar) {
        ((b02) this.delegate).s(oVar);
    }

    @Override
    public void b() {
        // I.b() runs first, and a stored K is thrown afterwards.
        try {
            il0 resolverHolder = (il0) this.delegate;
            resolverHolder.I.b();
            DashManifestStaleException dashManifestStaleException = resolverHolder.K;
            if (dashManifestStaleException != null) {
                throw dashManifestStaleException;
            }
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * Closing a submenu is redirected to its root menu. The first panel state in U whose h is that
     * menu is closed: a submenu first calls p and then r with true, while a root uses the caller's
     * flag. A null U or no match does nothing.
     */
    @Override
    public void d(dw2 menuNode, boolean z) {
        wh panelFeatureState;
        xh panelHost = (xh) this.delegate;
        dw2 rootMenu = menuNode.k();
        boolean z2 = rootMenu != menuNode;
        if (z2) {
            menuNode = rootMenu;
        }
        wh[] panelFeatureStateArr = panelHost.U;
        int length = panelFeatureStateArr != null ? panelFeatureStateArr.length : 0;
        int i = 0;
        while (true) {
            if (i >= length) {
                panelFeatureState = null;
                break;
            } else {
                panelFeatureState = panelFeatureStateArr[i];
                if (panelFeatureState == null || panelFeatureState.h != menuNode) {
                    i++;
                } else if (panelFeatureState != null) {
                    if (z2) {
                        panelHost.p(panelFeatureState.a, panelFeatureState, rootMenu);
                        panelHost.r(panelFeatureState, true);
                        return;
                    }
                    panelHost.r(panelFeatureState, z);
                    return;
                }
            }
        }
    }

    @Override
    public void e(Object obj, Object obj2) {
        // Needs a non-null action. The listener gets it together with y0, the second argument is
        // ignored, and i0() runs only after a listener was called.
        my1.q(obj, "action");
        BottomSheetActionMenu bottomSheetActionMenu = (BottomSheetActionMenu) this.delegate;
        ActivityCallback onMenuItemClickListener = bottomSheetActionMenu.E0;
        if (onMenuItemClickListener != null) {
            onMenuItemClickListener.e(obj, bottomSheetActionMenu.y0);
            bottomSheetActionMenu.i0();
        }
    }

    @Override
    public void f(fc2 loadableHolder, long j, long j2, boolean z) {
        // Only the cast runs, which throws ClassCastException for a holder that is not a gc4.
        gc4 rtspLoader = (gc4) loadableHolder;
    }

    /**
     * Decides the response to a load error. With A set, a BindException cause is retried: C counts
     * attempts, so values 0, 1 and 2 return CacheEntry.q and the fourth falls through. Other
     * causes are saved in t. Without A, the exception is saved in s. Anything not retried returns
     * CacheEntry.r.
     */
    @Override
    public sb2 g(fc2 loadableHolder, IOException iOException, int i) {
        gc4 rtspLoader = (gc4) loadableHolder;
        yc4 rtspClient = (yc4) this.delegate;
        if (rtspClient.A) {
            if (!(iOException.getCause() instanceof BindException)) {
                rtspClient.t = new RtspMediaSource$RtspPlaybackException(rtspLoader.j.b.toString(), iOException);
            } else {
                int i2 = rtspClient.C;
                rtspClient.C = i2 + 1;
                if (i2 < 3) {
                    return CacheEntry.q;
                }
            }
        } else {
            rtspClient.s = iOException;
        }
        return CacheEntry.r;
    }

    @Override
    public Object get() {
        // Builds a new holder on each call from the provider's context field i.
        return new ContainerHolder((Context) ((ContextProvider) this.delegate).i, new SettingsHolder(19), new AppProvider(18));
    }

    /**
     * Minimum of i() over all elements, skipping Long.MIN_VALUE. If every element returns
     * Long.MIN_VALUE, or the array is empty, Long.MIN_VALUE is returned. Example: 500, MIN_VALUE
     * and 300 give 300.
     */
    @Override
    public long i() {
        long jMin = Long.MAX_VALUE;
        for (rl4 loader : (rl4[]) this.delegate) {
            long jI = loader.i();
            if (jI != Long.MIN_VALUE) {
                jMin = Math.min(jMin, jI);
            }
        }
        return jMin == Long.MAX_VALUE ? Long.MIN_VALUE : jMin;
    }

    @Override
    public Object j(Object obj) {
        t84 responseBody = (t84) obj;
        r84 bufferedSourceReader = responseBody.i;
        // The reader is created once and cached in responseBody.i. Its charset comes from the
        // media type, falling back to f50.a.
        if (bufferedSourceReader == null) {
            ax bufferedSourceG = responseBody.g();
            gv2 mediaTypeD = responseBody.d();
            Charset charset = f50.a;
            if (mediaTypeD != null && (charset = gv2.a(mediaTypeD)) == null) {
                charset = f50.a;
            }
            bufferedSourceReader = new r84(bufferedSourceG, charset);
            responseBody.i = bufferedSourceReader;
        }
        m12 jsonReaderHolder = new m12(bufferedSourceReader);
        jsonReaderHolder.w = 2;
        try {
            Object objB = ((com.google.gson.b) this.delegate).b(jsonReaderHolder);
            // After the value, c0() must report 10. Any other result means content remains, and a
            // JsonIOException follows.
            if (jsonReaderHolder.c0() == 10) {
                return objB;
            }
            throw new JsonIOException("JSON document was not fully consumed.");
        } finally {
            responseBody.close();
        }
    }

    /**
     * On load completion with x() non-zero, a() is called on the track owning this loader and the
     * method stops. With x() zero, a one-time fallback runs: the session is restarted and every
     * track not flagged d is rebuilt on the factory from p.c(). D keeps the fallback from running
     * twice.
     */
    @Override
    public void l(fc2 loadableHolder, long j, long j2) {
        gc4 rtspLoader = (gc4) loadableHolder;
        yc4 rtspClient = (yc4) this.delegate;
        if (rtspClient.x() != 0) {
            for (int i = 0; i < rtspClient.m.size(); i++) {
                xc4 rtspTrack = (xc4) rtspClient.m.get(i);
                if (rtspTrack.a.b == rtspLoader) {
                    rtspTrack.a();
                    return;
                }
            }
            return;
        }
        if (rtspClient.D) {
            return;
        }
        ArrayList arrayList = rtspClient.n;
        ArrayList arrayList2 = rtspClient.m;
        tc4 rtspStream = rtspClient.l;
        rtspStream.getClass();
        try {
            rtspStream.close();
            (rtspStream.q = new ed4(new ex2(rtspStream))).a(rtspStream.l(rtspStream.p));
            rtspStream.s = null;
            rtspStream.x = false;
            rtspStream.u = null;
        } catch (IOException e) {
            ((yc4) rtspStream.j.delegate).t = new RtspMediaSource$RtspPlaybackException(e);
        }
        ec4 rtspChannelFactoryC = rtspClient.p.c();
        // With no fallback factory the error is stored and D is set, so no later completion
        // retries.
        if (rtspChannelFactoryC == null) {
            rtspClient.t = new RtspMediaSource$RtspPlaybackException("No fallback data channel factory for TCP retry");
            rtspClient.D = true;
            return;
        }
        ArrayList arrayList3 = new ArrayList(arrayList2.size());
        ArrayList arrayList4 = new ArrayList(arrayList.size());
        for (int i2 = 0; i2 < arrayList2.size(); i2++) {
            xc4 rtspTrack2 = (xc4) arrayList2.get(i2);
            if (rtspTrack2.d) {
                arrayList3.add(rtspTrack2);
            } else {
                // Each rebuilt track keeps its index i2 and is started with O at once. Its loader
                // joins the new selection list only if the old loader was selected.
                xc4 rtspTrack3 = new xc4(rtspClient, rtspTrack2.a.a, i2, rtspChannelFactoryC);
                arrayList3.add(rtspTrack3);
                rtspTrack3.b.O(rtspTrack3.a.b, rtspClient.k, 0);
                wc4 rtspLoader2 = rtspTrack2.a;
                if (arrayList.contains(rtspLoader2)) {
                    arrayList4.add(rtspTrack3.a);
                }
            }
        }
        // Old tracks are copied before the lists are swapped in place, so a() runs on them after
        // they have left m.
        wu1 wuP = wu1.p(arrayList2);
        arrayList2.clear();
        arrayList2.addAll(arrayList3);
        arrayList.clear();
        arrayList.addAll(arrayList4);
        for (int i3 = 0; i3 < wuP.size(); i3++) {
            ((xc4) wuP.get(i3)).a();
        }
        rtspClient.D = true;
    }

    /**
     * Repeats in passes. Each pass finds the minimum i() and calls o(j) on elements at that
     * minimum or at or below j. It stops once no call returns true or all elements report
     * Long.MIN_VALUE, then returns whether any pass made progress. Example: j = 1000 with elements
     * at 800 and 1200 calls only the first, then recomputes.
     */
    @Override
    public boolean o(long j) {
        boolean z = false;
        while (true) {
            long jI = i();
            if (jI == Long.MIN_VALUE) {
                return z;
            }
            boolean z2 = false;
            for (rl4 loader : (rl4[]) this.delegate) {
                long jI2 = loader.i();
                if (jI2 == jI || (jI2 != Long.MIN_VALUE && jI2 <= j)) {
                    z2 |= loader.o(j);
                }
            }
            z |= z2;
            if (!z2) {
                return z;
            }
        }
    }

    @Override
    public void p(ResultRecord result) {
        // Passes result as a ResultRecordBase when it is one, otherwise null, along with the
        // original wrapped in a z.
        ResultCallbackHolder resultCallbackHolder = ((ResultHost) this.delegate).e;
        resultCallbackHolder.getClass();
        ((ResultDispatcher) resultCallbackHolder.j).R(result instanceof ResultRecordBase ? (ResultRecordBase) result : null, new z(6, result));
    }

    @Override
    public boolean q() {
        // Returns true as soon as one element's q() is true; an empty array yields false.
        for (rl4 loader : (rl4[]) this.delegate) {
            if (loader.q()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Picks the launcher's next screen. While the GDPR flag is true, which is its default,
     * GdprActivity starts through launcher M if present.
     */
    @Override
    public void r() {
        LauncherActivity launcherActivity = (LauncherActivity) this.delegate;
        int i = LauncherActivity.REQUEST_GDPR;
        if (launcherActivity.getSharedPreferences("GDPR", 0).getBoolean("ShouldShow", true)) {
            Intent intent = new Intent(launcherActivity, (Class<?>) GdprActivity.class);
            h5 activityResultLauncher = launcherActivity.M;
            if (activityResultLauncher != null) {
                activityResultLauncher.a(intent, null);
                return;
            }
            return;
        }
        SharedPreferences sharedPreferences = (SharedPreferences) LoginViewModel.t.get(launcherActivity).preferences;
        // The instruction flag defaults to true, but missing preferences count as false. A false
        // flag goes straight to MainActivity and finishes the launcher; otherwise
        // InstructionActivity starts through launcher N when present.
        if (!(sharedPreferences != null ? sharedPreferences.getBoolean("KEY_SHOWN_INSTRUCTION", true) : false)) {
            launcherActivity.startActivity(new Intent(launcherActivity, (Class<?>) MainActivity.class));
            launcherActivity.finish();
            return;
        }
        h5 activityResultLauncher2 = launcherActivity.N;
        if (activityResultLauncher2 != null) {
            activityResultLauncher2.a(new Intent(launcherActivity, (Class<?>) InstructionActivity.class), null);
        }
    }

    @Override
    public void u() {
        yc4 rtspClient = (yc4) this.delegate;
        // Work is deferred by posting a vc4 with code 0 to j instead of running inline; z() posts
        // code 1 the same way.
        rtspClient.j.post(new vc4(rtspClient, 0));
    }

    /**
     * Tries the named JCE providers in a fixed order, skipping those not installed, and returns
     * the first result d gives without throwing. The first exception becomes the cause, and if no
     * provider is installed the cause is null.
     */
    @Override
    public Object w(String str) throws GeneralSecurityException {
        String[] strArr = {"GmsCore_OpenSSL", "AndroidOpenSSL", "Conscrypt"};
        ArrayList arrayList = new ArrayList();
        for (int i = 0; i < 3; i++) {
            Provider provider = Security.getProvider(strArr[i]);
            if (provider != null) {
                arrayList.add(provider);
            }
        }
        ArrayList arrayList2 = arrayList;
        Exception e = null;
        for (int i2 = 0; i2 < arrayList2.size(); i2++) {
            try {
                return ((d41) this.delegate).d(str, (Provider) arrayList2.get(i2));
            } catch (Exception e2) {
                if (e == null) {
                    e = e2;
                }
            }
        }
        throw new GeneralSecurityException("No good Provider found.", e);
    }

    @Override
    public long x() {
        // Same as i() but over x(): Long.MIN_VALUE values are skipped and returned only when
        // nothing else remains.
        long jMin = Long.MAX_VALUE;
        for (rl4 loader : (rl4[]) this.delegate) {
            long jX = loader.x();
            if (jX != Long.MIN_VALUE) {
                jMin = Math.min(jMin, jX);
            }
        }
        return jMin == Long.MAX_VALUE ? Long.MIN_VALUE : jMin;
    }

    @Override
    public void y() {
        // Type 22 pops CacheEntry.p until u() is at most 2, then opens the login destination with
        // argument 4 and the Bundle delegate. Other types need a MediaGroupFragment delegate, and
        // after LoginManager.a.i() the result of f() picks movies or login.
        switch (this.type) {
            case 22:
                while (CacheEntry.p.u() > 2) {
                    CacheEntry.p.C();
                }
                CacheEntry.B(R.id.bottom_nav_login, 4, (Bundle) this.delegate);
                break;
            default:
                MediaGroupFragment mediaGroupFragment = (MediaGroupFragment) this.delegate;
                LoginManager.a.i();
                mediaGroupFragment.w0(LoginManager.f() ? R.id.bottom_nav_movies : R.id.bottom_nav_login, null);
                break;
        }
    }

    @Override
    public void z() {
        yc4 rtspClient = (yc4) this.delegate;
        rtspClient.j.post(new vc4(rtspClient, 1));
    }
}
