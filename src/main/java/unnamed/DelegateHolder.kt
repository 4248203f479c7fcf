/*
 * Wraps one arbitrary object in delegate and implements many unrelated callback interfaces, each
 * override casting delegate to the type it expects and forwarding to it. The constructor decides
 * which methods are usable: the Int one builds a LinkedHashMap, SparseArray or IntList, the Float
 * one a ThresholdAnimation, and the View one a controller chosen by API level. Callers must pair a
 * method with a constructor that built a matching delegate, or the cast throws ClassCastException.
 * Several overrides ignore their arguments and return fixed values.
 */
package unnamed

import android.app.Activity
import android.graphics.Bitmap
import android.os.Build
import android.os.Parcel
import android.util.Log
import android.util.SparseArray
import android.view.View
import android.view.WindowManager

import androidx.profileinstaller.ProfileInstallReceiver
import androidx.recyclerview.widget.RecyclerView

import com.velveza.aivideo.R
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity
import com.velveza.libraryasustorlogin.ui.kt.ServerManagerActivity
import com.google.android.gms.auth.blockstore.RetrieveBytesRequest
import com.google.android.gms.cast.framework.media.widget.ExpandedControllerActivity
import com.google.android.gms.common.api.Status
import com.google.android.gms.internal.cast.zzws

import java.lang.reflect.Field
import java.util.LinkedHashMap
import java.util.TreeMap

class DelegateHolder(val delegate: Any) : SegmentTimeline, CueTimeline, ServerRefreshListener,
    BlockstoreCall, BitmapListener, RefreshAction, InstallResultListener, DisplayConsumer,
    CloseListener, ServerActionListener, MediaRequestCallback {
        /**
         * Sets the reflected field accessible once at construction, so later reflective access
         * through it skips Java access checks.
         */
        constructor(field: Field) : this(field as Any) {
            field.isAccessible = true
        }

        /**
         * Registers this holder as the output's writer, so schemas handed delegate.writer in
         * writeGroup and writeLengthDelimited write back through this holder.
         */
        constructor(output: ProtoOutput) : this(output as Any) {
            // forces class initialisation
            ProtoInternals.charset
            output.writer = this
        }

        /**
         * The delegate is a ProviderBinding over the shared DefaultProvider instance, not the
         * source itself.
         */
        constructor(source: BindingSource) : this(ProviderBinding(DefaultProvider.instance, source))

        /**
         * Code 4 gives the LinkedHashMap that addMigration casts to, 13 a SparseArray, and any
         * other value, including 0 or negatives, an IntList built with 3, which setFlag casts to.
         */
        constructor(type: Int) : this(
            when (type) {
                4 -> LinkedHashMap<Any, Any>()
                13 -> SparseArray<Any>()
                else -> IntList(3)
            }
        )

        /**
         * get(Int) returns this ThresholdAnimation for every index.
         */
        constructor(f: Float) : this(ThresholdAnimation(f, 0.01f))

        /**
         * Needs a ServerManagerActivity delegate; refresh gets the application context, while the
         * callback is built from the activity itself.
         */
        override fun onServerRefresh() {
            Diagnostics.record()
            val context = delegate as ServerManagerActivity
            ServerRefresher.refresh(context.applicationContext, ServerRefreshCallback(context))
        }

        /**
         * The caller is dropped; only the request is kept, for accept to serialize.
         */
        constructor(caller: BlockstoreCaller, request: RetrieveBytesRequest) : this(request)

        /**
         * Builds the IBlockstoreService transaction by hand: interface token, a callback stub with
         * code 1 wrapping p1 so the result reaches that task source, then the non-null marker 1
         * and the request, sent as code 12. The write order must match what the service reads.
         */
        override fun accept(p0: Any?, p1: Any?) {
            val client = p0 as BlockstoreGmsClient
            val callback = BlockstoreCallbackStub(1, p1 as TaskResultSource)
            (client.r() as BlockstoreServiceProxy).sendTransaction(Parcel.obtain().apply {
                writeInterfaceToken("com.google.android.gms.auth.blockstore.internal.IBlockstoreService")
                // forces class initialisation
                ParcelHelper.flags
                writeStrongBinder(callback)
                writeInt(1)
                (delegate as RetrieveBytesRequest).writeToParcel(this, 0)
            }, 12)
        }

        /**
         * From here the timeline overrides ignore their arguments and return fixed values, such as
         * zero offsets and delays, always seekable, index -1, and clampToRange passing p1 through.
         */
        override fun getBufferedDuration() = 0L
        override fun clampOffset(p0: Long) = 1L
        override fun computeStep(p0: Long, p1: Long) = 1L
        override fun getStartOffset(p0: Long) = 0L
        override fun onFinished() {
            Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
        }

        override fun getSkipAmount(p0: Long, p1: Long) = 0L
        override fun getOffset(p0: Int) = 0L
        /**
         * Segments and chunk come straight from delegate, so these calls need a holder built
         * around a List or a SegmentUri.
         */
        override fun getSegments(p0: Long) = delegate as List<*>
        override fun getDelay(p0: Long, p1: Long) = 0L
        override fun isSeekable() = true
        override fun getLastTime(p0: Long, p1: Long) = -9223372036854775807L
        override fun getChunk(p0: Long) = delegate as SegmentUri
        override fun findIndex(p0: Long) = -1
        override fun clampToRange(p0: Long, p1: Long) = p1
        override fun onClose() = Unit
        override fun getVersion() = 1
        override fun get(p0: Int): FloatAnimation = delegate as ThresholdAnimation

        constructor(b: View) : this(
            if (Build.VERSION.SDK_INT >= 30) ViewControllerApi30(b).also {
                it.view = b
            } else ViewControllerBase(b)
        )

        /**
         * A null bitmap is ignored and the placeholder stays. Otherwise the placeholder is hidden
         * (4 is INVISIBLE), the image is shown (0 is VISIBLE), and o0 is called on the listener's
         * ExpandedControllerActivity if a listener exists.
         */
        override fun setPreviewBitmap(bitmap: Bitmap?) {
            if (bitmap != null) {
                val holder = delegate as CastImageBinding
                (holder.placeholder as View?)?.setVisibility(4)
                val imageView = holder.imageView
                imageView.setVisibility(0)
                imageView.setImageBitmap(bitmap)
                val listener = holder.listener as ExpandedImageListener?
                if (listener != null) {
                    val activity = listener.activity as ExpandedControllerActivity
                    // forces class initialisation
                    ExpandedControllerActivity.y0
                    activity.o0()
                }
            }
        }

        override fun refresh() {
            (delegate as Refreshable).refresh()
        }

        /**
         * Completes the request with a Status built from code p2, then notifies every client
         * listener. If the result was already set, the IllegalStateException is logged and
         * listeners are still notified; p3 is unused.
         */
        override fun onRequestCompleted(p0: String?, p1: Long, p2: Int, p3: Any?, p4: Long, p5: Long) {
            delegate as CastRequestResult
            try {
                delegate.setResult(CastStatusResult(Status(p2, null, null, null), 2))
            } catch (e: IllegalStateException) {
                Log.e(
                    MediaRequestTracker.logger.tag,
                    MediaRequestTracker.logger.format("Result already set when calling onRequestCompleted", arrayOfNulls<Any>(0)),
                    e
                )
            }
            for (listener in delegate.client.listeners) {
                listener.onRequestFinished(p0, p1, p2, p4, p5)
            }
        }

        /**
         * Same flow as onRequestCompleted, but with fixed code 2103 for both the status and the
         * listeners, and result kind 1 instead of 2.
         */
        override fun onRequestReplaced(p0: String?, p1: Long, p2: Long, p3: Long) {
            delegate as CastRequestResult
            try {
                delegate.setResult(CastStatusResult(Status(2103, null, null, null), 1))
            } catch (e: IllegalStateException) {
                Log.e(
                    MediaRequestTracker.logger.tag,
                    MediaRequestTracker.logger.format("Result already set when calling onRequestReplaced", arrayOfNulls<Any>(0)),
                    e
                )
            }
            for (listener in delegate.client.listeners) {
                listener.onRequestFinished(p0, p1, 2103, p2, p3)
            }
        }

        override fun applyDisplay(p0: BufferedStreamFactory) {
            p0.onDisplay((delegate as WindowManager).defaultDisplay)
        }

        /**
         * Adds only when set is true; false never removes a flag added earlier.
         */
        fun setFlag(flag: Int, set: Boolean) {
            delegate as IntList
            if (set) delegate.add(flag)
        }

        /**
         * Indexes migrations by start version, then by end version in a TreeMap, so ends stay
         * sorted. Registering the same pair twice logs a warning and the later one wins; adding 1
         * to 2 twice leaves only the second.
         */
        fun addMigration(migration: SchemaMigration) {
            val start = migration.startVersion
            val end = migration.endVersion
            val targetMap = delegate as LinkedHashMap<Int, TreeMap<Int, SchemaMigration>>
            val map = targetMap.getOrPut(start) { TreeMap() }
            if (map.containsKey(end)) {
                Log.w("ROOM", "Overriding migration ${map[end]} with $migration")
            }
            map[end] = migration
        }

        /**
         * The dialog's context must be an Activity; the click action carries code 6 and the login
         * info.
         */
        override fun showWakeOnLanDialog(loginInfo: NasLoginInfoEntity) {
            val dialog = delegate as NasSwitchDialog
            val activity = dialog.context as Activity
            activity.alertNeutralDialog(
                title = dialog.context.getString(R.string.confirmation),
                message = dialog.context.getString(R.string.wake_on_lan),
                positiveButtonString = activity.getString(SharedStrings.ok),
                DialogClickAction(6, loginInfo)
            )
        }

        /**
         * If a child exists at that index, r is called on it and its animation cleared before
         * removeViewAt runs.
         */
        fun removeItemAt(position: Int) {
            val recyclerView = delegate as RecyclerView
            val holder = recyclerView.getChildAt(position)
            if (holder != null) {
                recyclerView.r(holder)
                holder.clearAnimation()
            }
            recyclerView.removeViewAt(position)
        }

        /**
         * Group framing: a start tag (wire type 3), the body written by the schema through this
         * holder, then an end tag (wire type 4) with the same field number.
         */
        @Throws(zzws::class)
        fun writeGroup(fieldNumber: Int, value: Any?, schema: ProtoSchema) {
            val message = value as ProtoMessage?
            delegate as ProtoOutput
            delegate.writeTag(fieldNumber, 3)
            schema.writeTo(message, delegate.writer)
            delegate.writeTag(fieldNumber, 4)
        }

        /**
         * The key is fieldNumber shl 3 or 2, so field 5 gives 42. The size is written before the
         * body, so it must be computed first.
         */
        @Throws(zzws::class)
        fun writeLengthDelimited(fieldNumber: Int, value: Any?, schema: ProtoSchema) {
            val message = value as ProtoMessage
            delegate as ProtoOutput
            delegate.writeVarint32(fieldNumber shl 3 or 2)
            delegate.writeVarint32(message.serializedSize(schema))
            schema.writeTo(message, delegate.writer)
        }

        /**
         * Code 9 and unknown codes log an empty message. Codes 6, 7 and 8 log at error level with
         * p1 as the throwable, others at debug, and the raw code is always stored as the
         * receiver's result code.
         */
        override fun onEvent(p0: Int, p1: Any?) {
            val eventType = when (p0) {
                1 -> "RESULT_INSTALL_SUCCESS"
                2 -> "RESULT_ALREADY_INSTALLED"
                3 -> "RESULT_UNSUPPORTED_ART_VERSION"
                4 -> "RESULT_NOT_WRITABLE"
                5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
                6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
                7 -> "RESULT_IO_EXCEPTION"
                8 -> "RESULT_PARSE_EXCEPTION"
                10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
                11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
                else -> ""
            }
            if (p0 == 7
                || p0 == 8
                || p0 == 6
            ) {
                p1 as Throwable?
                Log.e("ProfileInstaller", eventType, p1)
            } else {
                Log.d("ProfileInstaller", eventType)
            }
            (delegate as ProfileInstallReceiver).resultCode = p0
        }
    }
