/*
 * Wraps a single untyped delegate object behind many small callback interfaces, so one class can
 * serve as a consent handler, a SQL file opener, a splash installer, a digest updater, a toolbar
 * panel toggler or a cast seek-bar listener. Each constructor stores a different kind of object in
 * delegate, and each override casts delegate back to the one type it needs. An instance therefore
 * only works for the methods that match the constructor that built it. No state is shared beyond
 * that one field.
 */
package unnamed

import android.graphics.Bitmap
import android.os.Build
import android.view.MenuItem
import android.view.Window

import com.velveza.aivideo.launcher.LauncherActivity
import com.google.android.gms.cast.framework.media.widget.CastSeekBar
import com.google.android.gms.common.api.ApiMetadata
import com.google.android.gms.common.api.ComplianceOptions

import java.nio.Buffer
import java.nio.ByteBuffer
import java.security.MessageDigest
import java.util.HashSet

class DelegateHolder3 : ConsentCallback, FileOpener, Acceptor, Runner, DigestUpdater,
    FlowFactory, SyncListener, BitmapSink, PanelCallback, ItemGetter {
    /**
     * Assigned exactly once by whichever constructor ran; its runtime type decides which overrides
     * can be called without a ClassCastException.
     */
    val delegate: Any

    constructor(flag: Boolean) {
        this.delegate = FlagState(this, flag)
    }

    override fun onCheckboxConsentFailed(exception: Exception) {
        with((delegate as ResultSource)) {
            // Logs the failure and then completes the delegate's result with false, so a waiter
            // sees a negative answer rather than an exception.
            ConsentLogging.logger.error(exception, "get checkbox consent failed")
            trySetResult(false)
        }
    }

    override fun openFile(fileName: String): SqlConnection {
        // The fileName argument is ignored; the connection always wraps whatever database the
        // stored helper opens.
        return HelperSqlConnection((delegate as SqlOpenHelper).openDatabase())
    }

    override fun onMenuItemSelected(menu: MenuModel, item: MenuItem): Boolean {
        // Always reports the selection as not handled.
        return false
    }

    override fun get(i: Int): ScalarAnimation {
        // Indexes the array built by the Float/ValueVector constructor, so i must lie in 0 until
        // vector.size().
        return (this.delegate as Array<ScalarSpec>)[i]
    }

    constructor(f: Float, vector: ValueVector) {
        val b = vector.size()
        // Builds one ScalarSpec per vector entry, all sharing f; a vector of size 3 yields specs
        // at indices 0, 1 and 2 with values valueAt(0..2).
        this.delegate = Array(b) { ScalarSpec(f, vector.valueAt(it)) }
    }

    override fun joinApplication(result: AppConnectionResult) {
        AppCastSession.handleConnectionResult(
            (delegate as SessionCallbackHolder).session as AppCastSession,
            "joinApplication",
            result
        )
    }

    override fun setBitmap(bitmap: Bitmap) {
        (this.delegate as BitmapHandler).deliver(bitmap, 3)
    }

    override fun refresh() {
        (delegate as RefreshTarget).refresh()
    }

    constructor(activity: LauncherActivity) {
        // API 31 and above gets SplashScreenImpl31, older versions SplashScreenImpl; install()
        // runs before the object is stored, so the splash is active once construction returns.
        val delegate = if (Build.VERSION.SDK_INT >= 31) {
            SplashScreenImpl31(activity)
        } else {
            SplashScreenImpl(activity)
        }.apply { install() }

        this.delegate = delegate
    }

    override fun accept(clientObject: Any?, resultObject: Any?) {
        // Sends two one-way transactions in order: code 18 carrying the delegate's binder callback
        // plus metadata, then code 17 carrying metadata only. The result is completed with null
        // right after, without waiting for any reply.
        val client: com.google.android.gms.common.internal.a = clientObject as ConsentClient
        val consentCallback = resultObject as ResultSource
        val context = client.c
        val options = ComplianceOptions(-1, -1, 0, true)
        val service: BaseServiceProxy = client.r() as ConsentServiceProxy
        val apiMetadata = ApiMetadata(options)
        val binderCallback = (delegate as ConsentRequest).binderCallback
        val data = service.obtainParcel().apply {
            ParcelWriter.writeStrongBinder(this, binderCallback)
            ParcelWriter.writeParcelable(this, apiMetadata)
        }

        service.transactOneway(data, 18)
        val service2: BaseServiceProxy = client.r() as ConsentServiceProxy
        val apiMetadata2 = ApiMetadata(options)
        val data2 = service2.obtainParcel().apply {
            ParcelWriter.writeParcelable(this, apiMetadata2)
        }
        service2.transactOneway(data2, 17)
        consentCallback.setResult(null)
    }

    // Runs the job and swallows only the abort thrown on behalf of this instance.
    suspend fun runUntilAborted(collector: FlowSink) {
        try {
            runScoped(ScopedJobRunner(this, collector))
        } catch (abort: AbortException) {
            // Identity check: only an abort raised for this exact instance ends the run quietly;
            // aborts belonging to other owners keep propagating.
            if (abort.owner !== this) {
                throw abort
            }
        }
    }

    constructor(o: Any) {
        // Generic constructor used when the delegate is already the target object, such as a
        // RefreshTarget, BitmapHandler, ResultSource or ToolbarController.
        this.delegate = o
    }

    override fun togglePanel(menu: MenuModel) {
        val controller: ToolbarController = delegate as ToolbarController
        val callback: Window.Callback = controller.windowCallback
        // With the overflow menu open, the panel with id 108 is closed; otherwise it is opened
        // only if onPreparePanel for feature 0 returns true.
        if (controller.toolbarWrapper.toolbar.isOverflowMenuShowing()) {
            callback.onPanelClosed(108, menu)
        } else if (callback.onPreparePanel(0, null, menu)) {
            callback.onMenuOpened(108, menu)
        }
    }

    override fun updateDigest(keyBytes: ByteArray, value: Any?, messageDigest: MessageDigest) {
        // A null value leaves the digest untouched, so not even keyBytes are added.
        if ((value as Int?) != null) {
            messageDigest.update(keyBytes)
            // The 4-byte buffer is shared between calls. Rewinding to 0 before putInt is required
            // because putInt advances the position, and a second write without the rewind would
            // overflow. The lock keeps the rewind and write together. Because ByteBuffer defaults
            // to big-endian, the value 1 contributes bytes 00 00 00 01.
            synchronized(this.delegate) {
                (this.delegate as Buffer).position(0)
                messageDigest.update(
                    (this.delegate as ByteBuffer).putInt(value).array()
                )
            }
        }
    }

    fun onSyncChanged(booleanValue: Boolean) {
        val controller = delegate as SeekBarController
        // Only a true value refreshes the listeners; false does nothing.
        if (booleanValue) {
            for (listener in controller.listeners as HashSet<SeekListener>) {
                controller.mediaProgress.getStartTime()
                listener.update()
            }
        }
    }

    override fun createFlow(size: Long, direction: LayoutDir, density: DensityInfo): OutlineShape {
        // size, direction and density are ignored; the outline always comes from the stored path.
        return PathOutlineShape(this.delegate as DrawPath)
    }

    constructor() {
        // Four bytes hold exactly one Int, the buffer that updateDigest rewinds and fills.
        this.delegate = ByteBuffer.allocate(4)
    }

    constructor(openHelper: SqlOpenHelper) {
        this.delegate = openHelper
    }

    fun seekTo(bar: CastSeekBar) {
        with((delegate as SeekBarController)) {
            val progress = bar.progress
            // Every listener is marked as seeking and refreshed before any remote call, even when
            // no seek is sent afterward.
            for (listener in listeners as HashSet<SeekListener>) {
                listener.isSeeking = true
                listener.update()
            }
            // A seek is issued only when a remote client exists and reports media status;
            // otherwise only the listeners change.
            getRemoteClient()?.takeIf {
                it.hasMediaStatus()
            }?.let { castClient ->
                // The target position is the start time plus the bar's progress.
                val mediaManager = mediaProgress
                val seekPosition = mediaManager.getStartTime() + progress
                // Live mode is requested only when the stream is live and the target is near the
                // live edge. For example, a start time of 1000 and progress 500 give a seek
                // position of 1500.
                val isLive = castClient.isLiveStream() && mediaManager.isNearLiveEdge(seekPosition)
                castClient.seek(SeekRequest(seekPosition, isLive))
            }
        }
    }
}
