/*
 * Combines many unrelated callback roles in one class, so which methods work depends on what was
 * stored in multiCallbackClass when the instance was built. The constructors pick that holder: a
 * header store for request headers, an XML pull-parser factory for manifest parsing, a spring spec
 * delegate for animation, a long list, a string array for a binder request, or an injected Cast
 * client, tracker, activity, fragment or toolbar. The Cast position methods form a chain in which
 * every position is measured from getStreamStart and clamped by getDuration and the seekable
 * window. Most methods cast the holder without checking, so calling a method on an instance built
 * for another role throws at that cast.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.RectF
import android.net.Uri
import android.os.BaseBundle
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.text.format.DateUtils
import android.view.MenuItem
import android.view.View

import androidx.appcompat.widget.Toolbar
import androidx.viewpager2.widget.ViewPager2

import com.velveza.aivideo.entities.PlaylistItemEntity
import com.velveza.aivideo.entities.data.Language
import com.velveza.aivideo.ui.home.playlist.PlaylistContentFragment
import com.velveza.aivideo.ui.settings.mediasource.SourceContentActivity
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity
import com.velveza.libraryasustorlogin.ui.kt.EditServerActivity
import com.velveza.libraryasustorlogin.ui.kt.ServerListActivity
import com.velveza.libraryasustorlogin.ui.kt.ServerManagerActivity
import com.google.android.exoplayer2.ParserException
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaLiveSeekableRange
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.MediaQueueItem
import com.google.android.gms.cast.MediaStatus
import com.google.android.gms.common.api.ApiMetadata
import com.google.android.gms.common.api.ComplianceOptions

import java.io.IOException
import java.text.DateFormat
import java.util.Collections
import java.util.Date
import java.util.concurrent.CopyOnWriteArrayList

import org.xmlpull.v1.XmlPullParserException
import org.xmlpull.v1.XmlPullParserFactory

/**
 * type records the role and is read only in the session callbacks, where 18 sends events to a
 * TransferController and any other value reports them to a SessionTracker. The tracker event codes
 * are 2 starting, 3 started, 4 resumed, 5 start failed, 6 suspended, 7 resuming, 8 resume failed
 * and 9 ended. multiCallbackClass is the one shared holder, and every role reads it.
 */
class MultiCallback(@JvmField var type: Int, @JvmField var multiCallbackClass: Any?) :
    SessionEventListener,
    ServiceCall,
    ItemMoveListener,
    PagerAction,
    BundleConsumer,
    MenuCallback,
    VectorAnimationSpec,
    ItemClickListener,
    BitmapCallback,
    UriParser,
    EntitySelectedListener,
    ServerActionListener {
    /**
     * The Boolean is not stored; only type is kept, and the holder stays null until someone
     * assigns it.
     */
    constructor(type: Int, flag: Boolean) : this(type, null)

    /**
     * Creates the type-19 role whose holder is the names array that accept writes into its parcel;
     * the api argument only selects this overload.
     */
    constructor(api: ClientApi, names: Array<String>?) : this(19, names)

    /**
     * The primary constructor first sets the holder to null and this body then replaces it. 1
     * gives Api28Impl on SDK 28 and up, otherwise BaseImpl. 5 gives the HeaderStore that addHeader
     * needs, and 11 gives the factory that parse needs. Any other number gives an empty HashMap.
     */
    constructor(num: Int) : this(num, null) {
        multiCallbackClass = when (num) {
            1 -> {
                if (Build.VERSION.SDK_INT >= 28) {
                    Api28Impl()
                } else {
                    BaseImpl()
                }
            }
            5 -> {
                HeaderStore(18)
            }
            11 -> {
                try {
                    XmlPullParserFactory.newInstance()
                } catch (e: XmlPullParserException) {
                    // Wraps the checked parser error in an unchecked exception, so construction
                    // fails at once instead of leaving a null factory for parse.
                    throw RuntimeException("Couldn't create XmlPullParserFactory instance", e)
                }
            }
            else -> {
                HashMap<Any?, Any?>()
            }
        }
    }

    /**
     * Builds a type-5 header store and seeds it through addHeader, so the same trimming and
     * validation apply. A Session header is added only when an id is known, so a first request
     * carries just User-Agent and CSeq.
     */
    constructor(userAgent: String, sessionId: String?, cseq: Int) : this(5) {
        addHeader("User-Agent", userAgent)
        addHeader("CSeq", cseq.toString())

        if (sessionId != null) {
            addHeader("Session", sessionId)
        }
    }

    /**
     * Builds a type-9 instance whose holder is a LongArrayList with the given values in order;
     * null input gives an empty list with room for 16.
     */
    constructor(values: LongArray?) : this(9, null) {
        val list: LongArrayList
        if (values != null) {
            // Copies the caller's array, so later writes to it do not reach the list.
            val copy = values.copyOf()
            list = LongArrayList(copy.size)
            val start = list.size
            if (start < 0) {
                IndexErrors.raise("")
                throw NullPointerException()
            }
            // An empty array skips all copying and leaves the new list empty.
            if (copy.size != 0) {
                val newSize = copy.size + start
                val current = list.content
                if (current.size < newSize) {
                    // Grows to the larger of the needed size and one and a half times the current
                    // capacity; for example, capacity 4 that needs 5 grows to 6, and capacity 4
                    // that needs 10 grows to 10.
                    list.content = current.copyOf(Math.max(newSize, current.size * 3 / 2))
                }
                val content = list.content
                val size = list.size
                // Shifts any elements at or after start up by copy.size to open a gap of the right
                // width before the copy.
                if (start != size) {
                    content.copyInto(content, copy.size + start, start, size)
                }
                // Writes the values into the gap and only then raises size, so size never counts
                // unfilled slots.
                copy.copyInto(content, start, 0, copy.size)
                list.size += copy.size
            }
        } else {
            list = LongArrayList(16)
        }
        multiCallbackClass = list
    }

    /**
     * Creates the type-14 animation role. The vector spring is used when a threshold vector is
     * given, otherwise the float spring, and both receive the same ratio.
     */
    constructor(ratio: Float, threshold: AnimVector?) : this(
        14,
        SpecDelegate(if (threshold != null) SpringVectorSpec(ratio, threshold) else SpringFloatSpec(ratio))
    )

    companion object {
        @JvmStatic
        fun formatElapsed(j: Long): String {
            var j = j
            var str = ""
            if (j < 0) {
                j = -j
                str = "-"
            }
            return str + DateUtils.formatElapsedTime(j / 1000)
        }
    }

    /**
     * Each item must be a String such as "Name: value". The split stops after the first colon plus
     * at most one whitespace, so later colons stay in the value: "Range: npt=0-" gives name
     * "Range" and value "npt=0-". Items with no colon are skipped without error.
     */
    fun addHeaders(list: List<*>) {
        for (index in 0 until list.size) {
            val header = list[index] as String
            val parts = header.split(Regex(":\\s?"), 2)
            if (parts.size == 2) {
                addHeader(parts[0], parts[1])
            }
        }
    }

    /**
     * Returns milliseconds past getStreamStart. The value is clamped first to the seekable window
     * when the live stream is seekable, then to 0..getDuration. Example: position 125000, start
     * 100000 gives 25000; window 5000..20000 cuts it to 20000; duration 30000 leaves 20000. With
     * no session the result is 0.
     */
    fun getPosition(): Int {
        val mediaClient = this.multiCallbackClass as CastMediaClient?
        if (mediaClient != null && mediaClient.hasMediaSession()) {
            // Live streams always get a position; non-live media gets 0 while an ad plays.
            if (mediaClient.isLiveStream() || !mediaClient.isPlayingAd()) {
                val offset: Long = mediaClient.approximateStreamPosition() - this.getStreamStart()
                val seekable: Boolean = mediaClient.isLiveSeekable()
                var streamPosition = offset.toInt()
                if (seekable) {
                    val seekableStart = this.getSeekableStart()
                    val seekableEnd = this.getSeekableEnd()
                    streamPosition = Math.min(Math.max(streamPosition, seekableStart), seekableEnd)
                }
                val duration = this.getDuration()
                return Math.min(Math.max(streamPosition, 0), duration)
            }
        }
        return 0
    }

    /**
     * Starts at 1 and picks an end point. For non-live media during an ad it uses the loading
     * item's mediaInfo.m, otherwise the stream duration, each floored at 1. For live media it uses
     * the section end, then the live end, then the current position. It then subtracts
     * getStreamStart and floors at 1, so callers never get 0. Example: live section 60000..90000
     * gives 30000.
     */
    fun getDuration(): Int {
        var streamDuration: Long = 1
        val mediaClient = this.multiCallbackClass as CastMediaClient?
        if (mediaClient != null && mediaClient.hasMediaSession()) {
            if (!mediaClient.isLiveStream()) {
                if (mediaClient.isPlayingAd()) {
                    val mediaQueueItem: MediaQueueItem? = mediaClient.loadingItem()
                    if (mediaQueueItem != null) {
                        val mediaInfo: MediaInfo? = mediaQueueItem.i
                        if (mediaInfo != null) {
                            streamDuration = Math.max(mediaInfo.m, 1L)
                        }
                    }
                } else {
                    streamDuration = Math.max(mediaClient.streamDuration(), 1L)
                }
            } else {
                val sectionEnd: Long? = this.getSectionEnd()
                if (sectionEnd != null) {
                    streamDuration = sectionEnd
                } else {
                    val liveEnd: Long? = this.getLiveEnd()
                    streamDuration = liveEnd ?: Math.max(mediaClient.approximateStreamPosition(), 1L)
                }
            }
        }
        return Math.max((streamDuration - this.getStreamStart()).toInt(), 1)
    }

    /**
     * For non-live media, or with no session, the end is the whole duration. A live stream that is
     * not seekable gives 0. Otherwise the end is the live end measured from getStreamStart and
     * clamped to 0..getDuration.
     */
    fun getSeekableEnd(): Int {
        val mediaClient = this.multiCallbackClass as CastMediaClient?
        if (mediaClient != null && mediaClient.hasMediaSession() && mediaClient.isLiveStream()) {
            if (!mediaClient.isLiveSeekable()) {
                return 0
            }
            val liveEnd: Long = this.getLiveEnd()!!
            val diffMs: Long = liveEnd - this.getStreamStart()
            val duration = this.getDuration()
            return Math.min(Math.max(diffMs.toInt(), 0), duration)
        }
        return this.getDuration()
    }

    /**
     * Non-zero only for seekable live streams: the live start measured from getStreamStart,
     * clamped to 0..getDuration.
     */
    fun getSeekableStart(): Int {
        val mediaClient = this.multiCallbackClass as CastMediaClient?
        if (mediaClient != null && mediaClient.hasMediaSession() && mediaClient.isLiveStream() && mediaClient.isLiveSeekable()) {
            val liveStart: Long = this.getLiveStart()!!
            val diffMs: Long = liveStart - this.getStreamStart()
            val duration = this.getDuration()
            return Math.min(Math.max(diffMs.toInt(), 0), duration)
        }
        return 0
    }

    /**
     * The origin for every relative position here. For live streams it is the section start, then
     * the live start, then the current position; otherwise it is 0, so positions of non-live media
     * stay absolute.
     */
    fun getStreamStart(): Long {
        val mediaClient = this.multiCallbackClass as CastMediaClient?
        if (mediaClient != null && mediaClient.hasMediaSession() && mediaClient.isLiveStream()) {
            val sectionStart: Long? = this.getSectionStart()
            if (sectionStart != null) {
                return sectionStart
            }
            val liveStart: Long? = this.getLiveStart()
            if (liveStart != null) {
                return liveStart
            }
            return mediaClient.approximateStreamPosition()
        }
        return 0
    }

    /**
     * The outer checks only decide whether to look. The status is read again from the channel
     * under mediaClient.lock, on the main thread, and the result is 0 if that status or its range
     * is gone by then. When range.l is false, the end comes from channel.estimatePosition applied
     * to range.j; otherwise range.j is used as it is.
     */
    fun getLiveEnd(): Long? {
        val mediaClient = this.multiCallbackClass as CastMediaClient?
        if (mediaClient != null && mediaClient.hasMediaSession() && mediaClient.isLiveStream() && mediaClient.isLiveSeekable()) {
            val mediaStatus: MediaStatus? = mediaClient.mediaStatus()
            if (mediaStatus != null && mediaStatus.C != null) {
                val liveEnd: Long = synchronized(mediaClient.lock) {
                    Utils.checkMainThread("Must be called from the main thread.")
                    val channel = mediaClient.channel
                    val currentStatus: MediaStatus? = channel.status
                    var end = 0L
                    if (currentStatus != null) {
                        val range: MediaLiveSeekableRange? = currentStatus.C
                        if (range != null) {
                            val rangeEnd = range.j
                            end = if (!range.l) channel.estimatePosition(1.0, rangeEnd, -1L) else rangeEnd
                        }
                    }
                    end
                }
                return liveEnd
            }
        }
        return null
    }

    /**
     * Reads range.i under the same lock and main-thread rule as getLiveEnd. The value goes through
     * channel.estimatePosition when range.k is set, and is capped at range.j when range.l is set.
     * It returns 0 if the status vanished and null when the stream is not live and seekable.
     */
    fun getLiveStart(): Long? {
        val mediaClient = this.multiCallbackClass as CastMediaClient?
        if (mediaClient != null && mediaClient.hasMediaSession() && mediaClient.isLiveStream() && mediaClient.isLiveSeekable()) {
            val mediaStatus: MediaStatus? = mediaClient.mediaStatus()
            if (mediaStatus != null && mediaStatus.C != null) {
                val liveStart: Long = synchronized(mediaClient.lock) {
                    Utils.checkMainThread("Must be called from the main thread.")
                    val channel = mediaClient.channel
                    val currentStatus: MediaStatus? = channel.status
                    var start = 0L
                    if (currentStatus != null) {
                        val range: MediaLiveSeekableRange? = currentStatus.C
                        if (range != null) {
                            start = range.i
                            if (range.k) {
                                start = channel.estimatePosition(1.0, start, -1L)
                            }
                            if (range.l) {
                                start = Math.min(start, range.j)
                            }
                        }
                    }
                    start
                }
                return liveStart
            }
        }
        return null
    }

    /**
     * The section start plus the SECTION_DURATION value from the metadata bundle, for example
     * 60000 + 30000 = 90000. It returns null if either part is missing, so getDuration falls back
     * to the live end.
     */
    fun getSectionEnd(): Long? {
        val mediaClient = this.multiCallbackClass as CastMediaClient?
        if (mediaClient != null && mediaClient.hasMediaSession() && mediaClient.isLiveStream()) {
            var mediaMetadata: MediaMetadata? = null
            if (mediaClient.hasMediaSession()) {
                val mediaInfo: MediaInfo? = mediaClient.mediaInfo()
                if (mediaInfo != null) {
                    mediaMetadata = mediaInfo.l
                }
            }
            if (mediaMetadata != null) {
                val bundle: BaseBundle = mediaMetadata.j
                if (bundle.containsKey("com.google.android.gms.cast.metadata.SECTION_DURATION")) {
                    val sectionStart: Long? = this.getSectionStart()
                    if (sectionStart != null) {
                        val start: Long = sectionStart
                        MediaMetadata.k0(5, "com.google.android.gms.cast.metadata.SECTION_DURATION")
                        return bundle.getLong("com.google.android.gms.cast.metadata.SECTION_DURATION") + start
                    }
                }
            }
        }
        return null
    }

    /**
     * Needs the start key and also either a duration key or a seekable live stream, so a start
     * value without a duration is ignored for a fixed live stream. mediaInfo is fetched twice, and
     * both results must be non-null.
     */
    fun getSectionStart(): Long? {
        val mediaClient = this.multiCallbackClass as CastMediaClient?
        if (mediaClient != null && mediaClient.hasMediaSession() && mediaClient.isLiveStream()) {
            val mediaInfo: MediaInfo? = mediaClient.mediaInfo()
            var mediaMetadata: MediaMetadata? = null
            if (mediaClient.hasMediaSession()) {
                val currentInfo: MediaInfo? = mediaClient.mediaInfo()
                if (currentInfo != null) {
                    mediaMetadata = currentInfo.l
                }
            }
            if (mediaInfo != null && mediaMetadata != null) {
                val bundle: BaseBundle = mediaMetadata.j
                if (bundle.containsKey("com.google.android.gms.cast.metadata.SECTION_START_TIME_IN_MEDIA")
                    && (bundle.containsKey("com.google.android.gms.cast.metadata.SECTION_DURATION") || mediaClient.isLiveSeekable())
                ) {
                    MediaMetadata.k0(5, "com.google.android.gms.cast.metadata.SECTION_START_TIME_IN_MEDIA")
                    return bundle.getLong("com.google.android.gms.cast.metadata.SECTION_START_TIME_IN_MEDIA")
                }
            }
        }
        return null
    }

    /**
     * Returns mediaInfo.u for live streams, with -1 treated as absent; formatWallClock adds this
     * value to positions when it is present.
     */
    fun getStreamDuration(): Long? {
        val mediaClient = this.multiCallbackClass as CastMediaClient?
        if (mediaClient != null && mediaClient.hasMediaSession() && mediaClient.isLiveStream()) {
            val mediaInfo: MediaInfo? = mediaClient.mediaInfo()
            if (mediaInfo != null) {
                val value = mediaInfo.u
                if (value != -1L) {
                    return value
                }
            }
        }
        return null
    }

    /**
     * Three cases in order. A live stream with a base value shows clock time for base + j in the
     * default locale's time format. A live stream without a section start shows j as elapsed time.
     * Anything else shows j minus getStreamStart, so a non-live j of 90000 shows 90 seconds. It
     * returns null with no session.
     */
    fun formatWallClock(j: Long): String? {
        val mediaClient = this.multiCallbackClass as CastMediaClient?
        if (mediaClient != null && mediaClient.hasMediaSession()) {
            val showWallClock = mediaClient.hasMediaSession() && mediaClient.isLiveStream() && this.getStreamDuration() != null
            if (showWallClock) {
                val base: Long = this.getStreamDuration()!!
                return DateFormat.getTimeInstance().format(Date(base + j))
            }
            if (mediaClient.isLiveStream() && this.getSectionStart() == null) {
                return formatElapsed(j)
            }
            return formatElapsed(j - this.getStreamStart())
        }
        return null
    }

    /**
     * Compares in absolute terms: streamStart + seekableEnd - j must be under 10000. Example:
     * 100000 + 50000 - 145000 = 5000, which gives true. It always returns false when the stream is
     * not live-seekable.
     */
    fun isNearLive(j: Long): Boolean {
        val mediaClient = this.multiCallbackClass as CastMediaClient?
        if (mediaClient != null && mediaClient.hasMediaSession()) {
            if (!mediaClient.isLiveSeekable()) {
                return false
            }
            val seekableEnd: Long = this.getSeekableEnd().toLong()
            if (this.getStreamStart() + seekableEnd - j < 10000) {
                return true
            }
        }
        return false
    }

    /**
     * Instances built with the type-14 constructor pass; others throw at the cast.
     */
    override fun ensureDelegate() {
        // Fails fast when no delegate is set.
        this.multiCallbackClass as SpecDelegate
    }

    /**
     * Sends a one-way binder call with code 5. The callback stub wraps the task source, the names
     * come from the type-19 holder, and the metadata carries the compliance options. The binder,
     * the string array and the parcelable are written in that order, and the receiving side must
     * read them in the same order.
     */
    override fun accept(t: Any?, u: Any?) {
        val client = t as GmsServiceClient
        val taskSource = u as TaskSource
        val callback = ResultCallbackStub(0, taskSource)
        val context: Context = client.c
        val complianceOptions = ComplianceOptions(-1, -1, 0, true)
        val proxy: BinderProxy = client.r() as ServiceProxy
        val metadata = ApiMetadata(complianceOptions)
        val names = this.multiCallbackClass as Array<String>
        val parcel = proxy.obtainRequest()
        ParcelWriter.writeBinder(parcel, callback)
        parcel.writeStringArray(names)
        ParcelWriter.writeParcelable(parcel, metadata)
        proxy.transactOneway(parcel, 5)
    }

    /**
     * Swaps the fragment's backing list before notifying, so the adapter's move notice matches the
     * data; indexes out of range throw from Collections.swap.
     */
    override fun onItemMoved(i: Int, i2: Int) {
        val fragment = this.multiCallbackClass as PlaylistContentFragment
        Collections.swap(fragment.playlistItems, i, i2)
        fragment.adapter().changeNotifier.notifyMoved(i, i2)
    }

    /**
     * Calls host.b on the delegate's host pager with one less than the given view's current item,
     * so the first page passes -1. The call is made only when host.z is set, and the action always
     * reports true.
     */
    override fun performAction(view: View?): Boolean {
        val pager = view as ViewPager2
        val delegate = this.multiCallbackClass as SpecDelegate
        val position = pager.currentItem - 1
        val host = delegate.host as ViewPager2
        if (host.z) {
            host.b(position)
        }
        return true
    }

    /**
     * For type 18 a failed start is ignored. Otherwise code 5 with the error is reported before
     * endSession, while the tracker still holds the session.
     */
    override fun onSessionStartFailed(session: CastSessionBase, error: Int) {
        when (this.type) {
            18 -> {
                return
            }
            else -> {
                val builder = SessionEventBuilder(5)
                builder.code = error
                val event = SessionEvent(builder)
                val tracker = this.multiCallbackClass as SessionTracker
                SessionTracker.report(tracker, event)
                tracker.endSession()
                return
            }
        }
    }

    /**
     * Replaces the holder's state with a new ResultState; any argument that is not a Bundle throws
     * at the cast.
     */
    override fun onResult(bundle: Any?) {
        val holder = this.multiCallbackClass as ResultHolder
        val bundle2 = bundle as Bundle
        holder.state = ResultState(bundle2)
    }

    override fun valueAt(playTime: Long, initial: AnimVector, target: AnimVector, velocity: AnimVector): AnimVector {
        return (this.multiCallbackClass as SpecDelegate).valueAt(playTime, initial, target, velocity)
    }

    /**
     * Returns false, so the selection is not consumed here.
     */
    override fun onMenuItemSelected(menu: MenuModel, menuItem: MenuItem): Boolean {
        return false
    }

    /**
     * A null item is ignored. In select mode the login state is refreshed first, and the selection
     * is toggled unless the clicked server is the one currently logged in, whose click does
     * nothing. Outside select mode the entity is stored in LoginDialogs.editingServer before the
     * editor launches, so the editor can find it. With no launcher, nothing opens.
     */
    override fun onItemClick(v: View, t: Any?) {
        val activity = this.multiCallbackClass as ServerManagerActivity
        if (t != null) {
            val entity = t as NasLoginInfoEntity
            if (activity.viewModel().selectMode) {
                LoginState.instance.refresh()
                if (!LoginState.isLoggedIn()) {
                    ServerManagerActivity.toggleSelection(activity, entity)
                    return
                }
                if (LoginState.current != entity) {
                    ServerManagerActivity.toggleSelection(activity, entity)
                    return
                }
            } else {
                val intent = Intent(activity, EditServerActivity::class.java)
                LoginDialogs.editingServer = entity
                val launcher = activity.editLauncher
                launcher?.launch(intent, null)
            }
        }
    }

    /**
     * Type 18 only logs and completes the transfer. Other types report code 9 with the error and a
     * flag set when the tracker mode is 2, then end the tracked session.
     */
    override fun onSessionEnded(session: CastSessionBase, error: Int) {
        if (this.type != 18) {
            val builder = SessionEventBuilder(9)
            builder.code = error
            val tracker = this.multiCallbackClass as SessionTracker
            builder.flag = (tracker.options as TrackerOptions).mode == 2
            SessionTracker.report(tracker, SessionEvent(builder))
            tracker.endSession()
        } else {
            val logger: CastLogger = TransferController.LOGGER
            logger.debug("onSessionEnded with error = %d", error)
            val controller = this.multiCallbackClass as TransferController
            logger.debug("No need to notify transferred if the transfer type is unknown")
            controller.complete()
        }
    }

    /**
     * The name is trimmed and normalized and the value trimmed before validation, so " cseq " and
     * "CSeq" can share one entry. Values are appended per name, so duplicates are kept in the
     * order they were added.
     */
    fun addHeader(name: String, value: String) {
        val store = this.multiCallbackClass as HeaderStore
        val headerName: String = HeaderNames.normalize(name.trim())
        val headerValue: String = value.trim()
        EntryChecks.checkEntry(headerName, headerValue)
        val headers = store.entries as HeaderMap
        var values = headers.get(headerName) as MutableCollection<Any?>?
        if (values == null) {
            values = ArrayList()
            headers.put(headerName, values)
        }
        values.add(headerValue)
    }

    override fun onSessionEnding(session: CastSessionBase) {
        // Nothing to record while a session is ending.
    }

    /**
     * A null bitmap is passed on as null; the delivery call always runs.
     */
    override fun onBitmapLoaded(bitmap: Bitmap?) {
        var letterboxed: Bitmap? = null
        if (bitmap != null) {
            val width = bitmap.width
            val widthF = width.toFloat()
            val height = bitmap.height
            // Pad the image to a 16:9 frame and center it vertically.
            val targetHeight = (9.0f * widthF / 16.0f + 0.5f).toInt()
            val top = (targetHeight - height) / 2.0f
            val destination = RectF(0.0f, top, widthF, height + top)
            // When the source has no config the copy falls back to ARGB_8888.
            val config: Bitmap.Config? = bitmap.config
            letterboxed = Bitmap.createBitmap(width, targetHeight, config ?: Bitmap.Config.ARGB_8888)
            Canvas(letterboxed).drawBitmap(bitmap, null, destination, null)
        }
        (this.multiCallbackClass as ArtworkLoader).deliver(letterboxed, 0)
    }

    override fun velocityAt(playTime: Long, initial: AnimVector, target: AnimVector, velocity: AnimVector): AnimVector {
        return (this.multiCallbackClass as SpecDelegate).velocityAt(playTime, initial, target, velocity)
    }

    override fun onSessionResumeFailed(session: CastSessionBase, error: Int) {
        if (this.type != 18) {
            val builder = SessionEventBuilder(8)
            builder.code = error
            val event = SessionEvent(builder)
            val tracker = this.multiCallbackClass as SessionTracker
            SessionTracker.report(tracker, event)
            tracker.endSession()
        }
    }

    /**
     * Each call makes a new parser from the shared factory. A null encoding leaves detection to
     * the parser, and a parse error is rethrown through ParserException.b, so callers only see the
     * declared IOException.
     */
    @Throws(IOException::class)
    override fun parse(uri: Uri, inputStream: SourceStream): Any {
        try {
            val newPullParser = (this.multiCallbackClass as XmlPullParserFactory).newPullParser()
            newPullParser.setInput(inputStream, null)
            return ManifestReader(uri.toString()).read(newPullParser) as StreamManifest
        } catch (e: XmlPullParserException) {
            throw ParserException.b(null, e)
        }
    }

    /**
     * Other types report code 4 and bind the resumed session to the current record, which must
     * already exist or the !! throws; type 18 does nothing.
     */
    override fun onSessionResumed(session: CastSessionBase, wasSuspended: Boolean) {
        if (this.type != 18) {
            val castSession = session as ActiveCastSession
            val builder = SessionEventBuilder(4)
            val event = SessionEvent(builder)
            val tracker = this.multiCallbackClass as SessionTracker
            SessionTracker.report(tracker, event)
            val record = tracker.current as SessionRecord?
            record!!.attach(castSession)
        }
    }

    override fun endVelocity(initial: AnimVector, target: AnimVector, velocity: AnimVector): AnimVector {
        return (this.multiCallbackClass as SpecDelegate).endVelocity(initial, target, velocity)
    }

    /**
     * On first sight the record stores the session id; a later start with a different id calls
     * invalidate(4). TextUtils.equals also handles a null id. Type 18 logs and completes the
     * transfer.
     */
    override fun onSessionStarted(session: CastSessionBase, s: String?) {
        if (this.type != 18) {
            val castSession = session as ActiveCastSession
            val builder = SessionEventBuilder(3)
            val event = SessionEvent(builder)
            val tracker = this.multiCallbackClass as SessionTracker
            SessionTracker.report(tracker, event)
            val record = tracker.current as SessionRecord?
            record!!.attach(castSession)
            val currentRecord = tracker.current as SessionRecord?
            currentRecord!!
            val knownId = currentRecord.sessionId
            if (knownId == null) {
                currentRecord.sessionId = s
            } else if (!TextUtils.equals(s, knownId)) {
                currentRecord.invalidate(4)
            }
        } else {
            val logger: CastLogger = TransferController.LOGGER
            val controller = this.multiCallbackClass as TransferController
            logger.debug("onSessionStarted with transferType = %d", 0)
            if (controller.pending) {
                val ready = controller.manager.ready
            }
            controller.complete()
        }
    }

    /**
     * Reports code 2 with the mode-2 flag and attaches the session. It then installs the tracker's
     * callback on the session, so later events from that session reach the tracker.
     */
    override fun onSessionStarting(session: CastSessionBase) {
        if (this.type != 18) {
            val castSession = session as ActiveCastSession
            val builder = SessionEventBuilder(2)
            val tracker = this.multiCallbackClass as SessionTracker
            builder.flag = (tracker.options as TrackerOptions).mode == 2
            SessionTracker.report(tracker, SessionEvent(builder))
            val record = tracker.current as SessionRecord?
            record!!.attach(castSession)
            castSession.callback = tracker.callback as SessionCallback
        }
    }

    /**
     * Unless there is a presenter and presenter.k() returns true, every provider prepares its
     * menu, and the copy-on-write list lets providers change the list during the loop. The mode
     * change is then passed on to toolbar.W if set.
     */
    override fun onMenuModeChanged(menu: MenuModel) {
        val toolbar = this.multiCallbackClass as Toolbar
        val presenter = toolbar.i.B
        if (presenter == null || !presenter.k()) {
            for (entry in toolbar.O.k as CopyOnWriteArrayList<MenuProviderEntry>) {
                entry.provider.onPrepareMenu()
            }
        }
        val callback = toolbar.W
        callback?.onMenuModeChanged(menu)
    }

    /**
     * Reports code 7 and keeps the same id rule as onSessionStarted: it stores the first id and
     * invalidates the record on a different one.
     */
    override fun onSessionResuming(session: CastSessionBase, s: String?) {
        if (this.type != 18) {
            val castSession = session as ActiveCastSession
            val builder = SessionEventBuilder(7)
            val event = SessionEvent(builder)
            val tracker = this.multiCallbackClass as SessionTracker
            SessionTracker.report(tracker, event)
            val record = tracker.current as SessionRecord?
            record!!.attach(castSession)
            val currentRecord = tracker.current as SessionRecord?
            currentRecord!!
            val knownId = currentRecord.sessionId
            if (knownId == null) {
                currentRecord.sessionId = s
            } else if (!TextUtils.equals(s, knownId)) {
                currentRecord.invalidate(4)
            }
        }
    }

    /**
     * Only a Language is handled: it updates the label, sets the source language and then reloads,
     * so the reload sees the new language. Other entities are ignored.
     */
    override fun onEntitySelected(entity: Any) {
        val sourceContentActivity = this.multiCallbackClass as SourceContentActivity
        if (entity is Language) {
            val textLanguage = sourceContentActivity.mTextLanguage
            textLanguage.text = LanguageNames.of(entity)
            val source = sourceContentActivity.mGroupLibrarySource
            source.lang = entity
            sourceContentActivity.reloadContent()
            return
        }
    }

    /**
     * Shows a confirmation with the confirm, wake-on-LAN and ok strings, and passes a
     * ConfirmAction tagged 8 that holds the activity and the entity.
     */
    override fun onWakeOnLanRequested(nasLoginInfoEntity: NasLoginInfoEntity) {
        val serverListActivity = this.multiCallbackClass as ServerListActivity
        val string: String = serverListActivity.getString(LoginStrings.confirmation)
        val string1: String = serverListActivity.getString(LoginStrings.wake_on_lan)
        val action = ConfirmAction(8, serverListActivity, nasLoginInfoEntity)
        LoginDialogs.showConfirm(serverListActivity, string, string1, serverListActivity.getString(LoginStrings.ok), action)
    }

    override fun durationNanos(initial: AnimVector, target: AnimVector, velocity: AnimVector): Long {
        return (this.multiCallbackClass as SpecDelegate).durationNanos(initial, target, velocity)
    }

    /**
     * Reads the item's id by position and starts a background removal task with that id and
     * position; the fragment's list is not changed here.
     */
    override fun onItemSwiped(i: Int) {
        val fragment = this.multiCallbackClass as PlaylistContentFragment
        val entity = fragment.playlistItems[i] as PlaylistItemEntity
        FragmentUtil.prepare(fragment)
        val viewModel: PlaylistContentViewModel = fragment.viewModel()
        val plIId: Long = entity.plIId
        val scope: LaunchScope = ScopeUtil.scopeOf(viewModel)
        Utils.launchTask(scope, Dispatch.background, null, RemovePlaylistItemTask(plIId, i, viewModel, null), 2)
    }

    /**
     * Reports code 6 with the suspend reason and keeps the session attached to the current record;
     * type 18 does nothing.
     */
    override fun onSessionSuspended(session: CastSessionBase, i: Int) {
        if (this.type != 18) {
            val castSession = session as ActiveCastSession
            val builder = SessionEventBuilder(6)
            builder.code = i
            val event = SessionEvent(builder)
            val tracker = this.multiCallbackClass as SessionTracker
            SessionTracker.report(tracker, event)
            val record = tracker.current as SessionRecord?
            record!!.attach(castSession)
        }
    }
}
