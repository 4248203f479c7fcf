/*
 * One class plays many unrelated roles: kind fixes what target holds, and each method casts target
 * to the type it needs. Calling a method whose role does not match target throws
 * ClassCastException. The kind-only constructor fills target for a few kinds. The audio
 * constructor always uses kind 6 and stores built AudioAttributes. Some methods branch on kind
 * rather than on target's type. sendWakeSignals can replace target after construction. The
 * companion keeps one lazily created kind-0 instance.
 */
package unnamed

import android.content.ComponentName
import android.content.ContentResolver
import android.content.res.Resources
import android.database.Cursor
import android.media.AudioAttributes
import android.net.Uri
import android.os.Handler
import android.provider.MediaStore
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.viewModelScope
import com.velveza.aivideo.entities.data.ConvertTask
import com.velveza.aivideo.ui.home.converter.ConverterListFragment
import com.velveza.connection.kt.VelvezaConnectionException
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity
import com.bumptech.glide.load.resource.bitmap.DefaultImageHeaderParser.Reader.EndOfFileException
import java.io.IOException
import java.io.InputStream
import java.security.NoSuchAlgorithmException
import java.security.Provider
import java.security.Security
import java.util.ArrayDeque
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList
import javax.crypto.NoSuchPaddingException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import retrofit2.HttpException

/**
 * Multipurpose class that will hold different types
 */
class MultiPurposeHolder(
    val kind: Int,
    var target: Any?
) : ThumbnailCursorQuery, MenuCallback, ImageHeaderReader, InsetsListener, ResourceConverter, ApiCallback,
    ItemMoveListener, FlingTarget, EngineLookup, RoutesChangedListener, ConvertTaskActionListener {
    /**
     * Only kinds 2, 9, 15, 20 and 28 get a preset target; every other kind keeps null until target
     * is assigned.
     */
    constructor(kind: Int) : this(kind, null) {
        when (kind) {
            2 -> target = IndexedHolder(24, arrayOf<MessageInfoSource>(MessageInfoSources.generatedSource, EMPTY_SOURCE))
            9 -> target = ArrayDeque<PooledParser>(0)
            15 -> target = SortedNodeSet(NodeComparators.depth)
            20 -> target = CapacityBuffer(10)
            28 -> target = SizedCache(500L)
        }

    }
    /**
     * Capture policy is applied only on SDK 29 and above, and spatialization only on 32 and above,
     * because older platform builders lack those setters.
     */
    constructor(attributes: AudioAttributesHolder) : this(6, null) {
        val builder = AudioAttributes.Builder()
            .setContentType(attributes.contentType)
            .setFlags(attributes.flags)
            .setUsage(attributes.usage)
        if (BuildInfo2.SDK_INT >= 29) {
            AudioAttributesApi29.setAllowedCapturePolicy(builder, attributes.allowedCapturePolicy)
        }
        if (BuildInfo2.SDK_INT >= 32) {
            AudioAttributesApi32.setSpatializationBehavior(builder, attributes.spatializationBehavior)
        }
        target = builder.build()
    }

    /**
     * Selects the _data column of thumbnail rows with kind = 1 whose image_id equals the uri's
     * last path segment; the caller owns the returned cursor.
     */
    override fun queryThumbnail(uri: Uri): Cursor? {
        val ss = arrayOf(uri.lastPathSegment)
        return (target as ContentResolver).query(
            MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI,
            DATA_COLUMNS,
            "kind = 1 AND image_id = ?",
            ss,
            null
        )
    }

    /**
     * The fragment's list is swapped first, then its adapter is called with the same positions;
     * Collections.swap throws IndexOutOfBoundsException for a position outside the list.
     */
    override fun onItemMove(from: Int, to: Int) {
        val fragment = target as ConverterListFragment
        Collections.swap(fragment.items, from, to)
        fragment.getListAdapter().i.c(from, to)
    }

    /**
     * The attachment check runs before the set is touched, and removeNode makes the same check.
     */
    fun addNode(node: OwnerView) {
        if (!node.isAttached()) {
            RuntimeChecks.throwIllegalState("DepthSortedSet.add called on an unattached node")
        }
        (target as SortedNodeSet).add(node)
    }

    fun removeNode(node: OwnerView): Boolean {
        if (!node.isAttached()) {
            RuntimeChecks.throwIllegalState("DepthSortedSet.remove called on an unattached node")
        }
        return (target as SortedNodeSet).remove(node)
    }

    /**
     * Every outcome becomes an ApiResult for the callback: a connection exception keeps its own
     * code and message, and any other Exception or Error becomes code 8888 with its message.
     */
    suspend fun logout(str: String, callback: ResultCallback) {
        val result: ApiResult = try {
            val response = (target as CgiService).request("logout", str)
            ResponseHandler.instance.parse(response, JsonResultParser(2, null)) as ApiResult
        } catch (e: VelvezaConnectionException) {
            ErrorResult(e.code, e.message)
        } catch (e: Exception) {
            ErrorResult(8888, e.message)
        } catch (e: Error) {
            ErrorResult(8888, e.message)
        }
        callback.onResult(result)
    }

    fun reload() {
        (target as ReloadableHost).delegate.reload()
    }

    /**
     * Each registered menu provider is tried in list order, and the first one whose
     * handleSelection returns true ends the search. If none does, the item goes to the toolbar's
     * window callback with feature id 0, or the result is false when no such listener is set. The
     * result is also false when the menu view has no listener.
     */
    override fun onMenuItemSelected(menu: MenuModel, item: MenuItem): Boolean {
        val listener = (target as ActionMenuView).I
        if (listener != null) {
            val toolbar = (listener as IndexedHolder).value as Toolbar
            val iterator = (toolbar.O.k as CopyOnWriteArrayList<*>).iterator()
            var handled = false
            while (true) {
                if (!iterator.hasNext()) {
                    // no menu provider took the item, fall back to the toolbar's own listener
                    val clickListener = toolbar.Q
                    handled = if (clickListener != null) {
                        ((clickListener as ListenerHolder).value as ToolbarWrapper).windowCallback.onMenuItemSelected(0, item)
                    } else {
                        false
                    }
                    break
                }
                if ((iterator.next() as MenuProviderEntry).provider.handleSelection()) {
                    handled = true
                    break
                }
            }
            if (handled) {
                return true
            }
            return false
        }
        return false
    }

    /**
     * Reads big-endian: the first byte is the high byte, so bytes 0x01 then 0x02 give 0x0102 =
     * 258, and either read can throw EndOfFileException.
     */
    @Throws(IOException::class)
    override fun readUInt16(): Int {
        return (readUInt8().toInt() shl 8) or readUInt8().toInt()
    }

    /**
     * The error is always logged, but the event is posted only when the dispatcher has a handler;
     * otherwise it is dropped.
     */
    fun addAudioError(error: Exception) {
        MediaLog.error("MediaCodecAudioRenderer", "Audio sink error", error)
        val dispatcher = (target as AudioCodecRenderer).eventDispatcher
        val handler: Handler? = dispatcher.handler
        handler?.post(AudioEventRunnable(dispatcher, error, 6))
    }

    /**
     * Clearing data and result before the parser goes back to the deque stops pooled parsers from
     * holding earlier inputs. The lock guards the deque, which is not thread-safe.
     */
    @Synchronized
    fun recycle(parser: PooledParser) {
        parser.data = null
        parser.result = null
        (target as ArrayDeque<PooledParser>).offer(parser)
    }

    /**
     * Zero velocity starts nothing and returns false. Otherwise any running fling is stopped
     * first, and the velocity is truncated toward zero, for example 1500.7f becomes 1500.
     */
    override fun startFling(velocity: Float): Boolean {
        if (velocity == 0.0f) {
            return false
        }
        stopFling()
        (target as NestedScrollView).j(velocity.toInt())
        return true
    }

    /**
     * Keeps reading until count bytes are filled or the stream ends, so short results are
     * possible. With count 10, reads of 4 and then -1 return 4; an immediate -1 throws
     * EndOfFileException. A count of 0 returns 0 without reading.
     */
    @Throws(IOException::class)
    override fun read(bytes: ByteArray, count: Int): Int {
        var total = 0
        var read = 0
        while (total < count) {
            read = (target as InputStream).read(bytes, total, count - total)
            if (read == -1) {
                break
            }
            total += read
        }
        if (total == 0 && read == -1) {
            throw EndOfFileException()
        }
        return total
    }

    /**
     * InputStream.read returns 0 to 255 or -1, so any byte fits in a Short.
     */
    @Throws(IOException::class)
    override fun readUInt8(): Short {
        val read = (target as InputStream).read()
        if (read == -1) {
            throw EndOfFileException()
        }
        return read.toShort()
    }

    /**
     * Kind 10 completes a DeferredResult with the whole response. Other kinds resume a
     * continuation with the body on success, or with an HttpException for non-success status
     * codes.
     */
    override fun onResponse(call: ApiCall, response: ApiResponse) {
        when (kind) {
            10 -> (target as DeferredResult).complete(response)
            else -> {
                val continuation = target as PendingContinuation
                if (response.raw.isSuccessful) {
                    continuation.resumeWith(Result.success(response.body))
                } else {
                    continuation.resumeWith(Result.failure(HttpException(response)))
                }
            }
        }
    }

    /**
     * target is cast before the null check, so it must be Resources even when resource is null,
     * which yields null.
     */
    override fun transcode(resource: ImageResource?, options: DecodeOptions): ImageResource? {
        val resources = target as Resources
        if (resource == null) {
            return null
        }
        return LazyBitmapResource(resources, resource)
    }

    /**
     * Failures follow the same kind split as onResponse.
     */
    override fun onFailure(call: ApiCall, error: Throwable) {
        when (kind) {
            10 -> (target as DeferredResult).completeExceptionally(error)
            else -> (target as PendingContinuation).resumeWith(Result.failure(error))
        }
    }

    /**
     * Only the bottom, left and right insets are stored. The insets are returned unchanged so they
     * keep dispatching to other views.
     */
    override fun onApplyInsets(view: View, insets: WindowInsetsSnapshot): WindowInsetsSnapshot {
        val bar = target as InsetAwareBar
        bar.extraBottomInset = insets.bottomInset()
        bar.extraLeftInset = insets.leftInset()
        bar.extraRightInset = insets.rightInset()
        bar.updateMargins()
        return insets
    }

    /**
     * A change from the requested controller with a descriptor builds a group route and moves to
     * it through a new pending transfer. A change from the selected controller updates the
     * selected route, plus its member list when it is a group route. Other controllers are
     * ignored.
     */
    override fun onRoutesChanged(controller: GroupRouteController, descriptor: RouteDescriptor?, routes: Collection<*>) {
        val router = target as GlobalRouter
        if (controller === router.requestedController && descriptor != null) {
            val provider = router.requestedRoute!!.provider
            val id = descriptor.id
            val uniqueId = router.assignRouteId(provider, id)
            val route: RouteInfo = GroupRouteInfo(provider, id, uniqueId)
            route.updateDescriptor(descriptor)
            if (router.selectedRoute !== route) {
                val requestedController = router.requestedController
                val requestedRoute = router.requestedRoute
                val transfer = router.pendingTransfer
                if (transfer != null) {
                    // cancel the transfer that is still pending
                    val transferController = transfer.controller as RouteController?
                    if (!transfer.finished && !transfer.cancelled) {
                        transfer.cancelled = true
                        if (transferController != null) {
                            transferController.onUnselect(0)
                            transferController.onRelease()
                        }
                    }
                    router.pendingTransfer = null
                }
                val newTransfer = PendingTransfer(router, route, requestedController, 3, true, requestedRoute, routes)
                router.pendingTransfer = newTransfer
                newTransfer.start()
                // The requested controller and route are cleared only after the new transfer has
                // captured them.
                router.requestedRoute = null
                router.requestedController = null
                return
            }
        } else if (controller === router.selectedController) {
            if (descriptor != null) {
                router.updateRoute(router.selectedRoute, descriptor)
            }
            val groupRoute = router.selectedRoute.asGroupRoute()
            groupRoute?.updateMembers(routes)
        }
    }

    /**
     * The scroll factor is negated before it is returned.
     */
    override fun scrollFactor(): Float {
        return -(target as NestedScrollView).verticalScrollFactorCompat
    }

    /**
     * A negative count skips nothing. When skip makes no progress, one byte is read to tell end of
     * stream from a stall. With count 100, skips of 60 and then 0, followed by a successful read,
     * leave n at 39 and keep going.
     */
    @Throws(IOException::class)
    override fun skip(count: Long): Long {
        val stream = target as InputStream
        if (count < 0) {
            return 0
        }
        var n = count
        while (n > 0) {
            val sk = stream.skip(n)
            if (sk <= 0) {
                // skip made no progress, read a single byte to detect the end of the stream
                if (stream.read() == -1) {
                    break
                }
                n--
            } else {
                n -= sk
            }
        }
        return count - n
    }

    /**
     * The mode change is forwarded only when the menu view has a callback set.
     */
    override fun onMenuModeChange(menu: MenuModel) {
        val callback = (target as ActionMenuView).D
        callback?.onMenuModeChange(menu)
    }

    /**
     * Kinds 15 and 27 describe their target; every other kind uses the default object text.
     */
    override fun toString(): String {
        return when (kind) {
            15 -> (target as SortedNodeSet).toString()
            27 -> "ProviderMetadata{ componentName=" + (target as ComponentName).flattenToShortString() + " }"
            else -> super.toString()
        }
    }

    override fun stopFling() {
        (target as NestedScrollView).l.abortAnimation()
    }

    /**
     * The two named security providers are tried in order, skipping any that are absent, and the
     * first engine obtained is returned. If every attempt throws or no provider exists, the final
     * call runs with a null provider, and its exceptions propagate.
     */
    @Throws(NoSuchAlgorithmException::class, NoSuchPaddingException::class)
    override fun getEngine(algorithm: String): Any? {
        val source = target as CryptoEngineSource
        val names = arrayOf("GmsCore_OpenSSL", "AndroidOpenSSL")
        val list = ArrayList<Provider>()
        var index = 0
        for (i in 0 until 2) {
            val provider = Security.getProvider(names[i])
            if (provider != null) {
                list.add(provider)
            }
        }
        val size = list.size
        var firstError: Exception? = null
        while (index < size) {
            val provider = list[index]
            index++
            try {
                return source.getEngine(algorithm, provider)
            } catch (e: Exception) {
                if (firstError == null) {
                    firstError = e
                }
            }
        }
        return source.getEngine(algorithm, null)
    }

    /**
     * The first part runs only when enableWol is exactly "true". The wake request is sent only
     * when enableWow parses as true and both the user name and password are non-empty. The client
     * is created lazily into target, and the request runs asynchronously through enqueue.
     */
    fun sendWakeSignals(entity: NasLoginInfoEntity) {
        if (entity.enableWol == "true") {
            val macAddresses = MacAddressParser.parse(entity.macArray)
            try {
                Thread(TaskRunnable(13, macAddresses)).start()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        if ((target as WowClient?) == null) {
            target = WowClient()
        }
        val api = target as WowClient
        val wakeState = WakeState()
        if (entity.enableWow != null && java.lang.Boolean.parseBoolean(entity.enableWow)) {
            val wowUserName = entity.wowUserName ?: ""
            val wowPwd = entity.wowPwd ?: ""
            if (wowUserName != "" && wowPwd != "") {
                val service = WowClient.createService()
                val map = HashMap<String, String>()
                map["sn"] = wowUserName
                // The password is lowercased with the default locale before it is sent.
                map["password"] = wowPwd.lowercase(Locale.getDefault())
                service.requestWakeup(map).enqueue(WakeCallback(api, entity, wakeState, 13))
            }
        }
    }

    /**
     * The loading dialog is shown on the calling thread before startConvert runs on the IO
     * dispatcher inside the view model's scope.
     */
    override fun startConvertTask(position: Int) {
        val fragment = target as ConverterListFragment
        val item = fragment.items[position]
        val task = item as ConvertTask
        BaseListFragment.showLoadingDialog(fragment)
        val viewModel = fragment.getViewModel()
        val taskId = task.taskId
        val pq = task.pq
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            viewModel.startConvert(taskId, pq, position)
        }
    }

    companion object {
        @Volatile
        var instance: MultiPurposeHolder? = null
        val DATA_COLUMNS = arrayOf("_data")
        val EMPTY_SOURCE = EmptyMessageInfoSource()

        /**
         * Creation is checked under the class lock, and instance is volatile, so threads see one
         * shared kind-0 holder.
         */
        fun getInstance(): MultiPurposeHolder {
            synchronized(MultiPurposeHolder::class.java) {
                if (instance == null) {
                    instance = MultiPurposeHolder(0)
                }
            }
            return instance!!
        }

    }

}
