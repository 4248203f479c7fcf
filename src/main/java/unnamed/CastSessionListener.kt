/*
 * Implements nine callback and cache interfaces in one class, and only `apply` and `sendRequest`
 * branch on the constructor value `kind`; fixed instances live in the companion object. Cast
 * session callbacks write 0, 1 or 2 into CastManager's connection state. For end, failure and
 * suspend events, they first pass the reason code to `checkReason`, which must run on the main
 * thread. The file and bitmap members keep nothing: lookups miss, and bitmaps are made fresh and
 * recycled on return. `sendRequest` picks one of two parsers, which turn an HTTP response into a
 * success wrapper, a failure callback's own result, or an ErrorResponse with a numeric code.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.util.Log

import com.velveza.aivideo.R
import com.velveza.aivideo.application.AiVideoApplication
import com.velveza.connection.kt.VelvezaConnectionException

import java.io.File
import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.Arrays
import java.util.concurrent.CancellationException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.json.JSONException
import org.json.JSONObject

/**
 * `kind` selects the behaviour of `apply` and `sendRequest`; all other members ignore it.
 */
class CastSessionListener(val kind: Int) :
    CastCallbacks,
    CastEventHandler,
    CastStateListener,
    CastRequestHandler,
    CastSessionStore,
    CastMediaHandler,
    CastErrorHandler,
    CastDeviceListener<AppCastSession>,
    CastRouteListener {

    /**
     * Starting writes 0 like the end and failure events. Only `onSessionStarted` (through
     * `logSessionEvent`) and `onSessionResumed` write 1, and only suspended and resuming write 2.
     */
    override fun onSessionStarting(session: AppCastSession) {
        CastManager.instance.connectionState()?.value = 0
    }

    override fun onSessionEnded(session: AppCastSession, reason: Int) {
        // The reason is checked before the state write, and since `checkReason` requires the main
        // thread, this callback has to arrive there.
        checkReason(reason)
        CastManager.instance.connectionState()?.value = 0
    }

    override fun onSessionResumeFailed(session: AppCastSession, reason: Int) {
        checkReason(reason)
        CastManager.instance.connectionState()?.value = 0
    }

    override fun onSessionEnding(session: AppCastSession) {
        CastManager.instance.connectionState()?.value = 0
        // Launches SessionCoroutine on the main dispatcher with this session and listener; the
        // scope is made per call, so nothing here keeps or cancels the launched job.
        CoroutineScope(Dispatchers.Main).launch(block = SessionCoroutine(session, this, null))
    }

    override fun onSessionSuspended(session: AppCastSession, reason: Int) {
        checkReason(reason)
        // Suspension writes 2, the same value `onSessionResuming` writes, so observers of the
        // state see both phases alike.
        CastManager.instance.connectionState()?.value = 2
    }

    override fun onNavigate() {
        Stride.navigateTo(R.id.bottom_nav_movies)
    }

    override fun onSessionStartFailed(session: AppCastSession, reason: Int) {
        checkReason(reason)
        CastManager.instance.connectionState()?.value = 0
    }

    override fun onSessionResumed(session: AppCastSession, wasSuspended: Boolean) {
        CastManager.instance.connectionState()?.value = 1
    }

    override fun onSessionResuming(session: AppCastSession, sessionId: String) {
        CastManager.instance.connectionState()?.value = 2
    }

    override fun clear() {}

    override fun onSessionStarted(session: AppCastSession, sessionId: String) {
        logSessionEvent(session, sessionId)
    }

    override fun clearMemory() {}

    /**
     * Writes 1, the same value as `onSessionResumed`; `sessionId` is not read.
     */
    fun logSessionEvent(session: AppCastSession, sessionId: String) {
        CastManager.instance.connectionState()?.value = 1
    }

    override fun cancel() {
    }

    override fun copyRange(bytes: ByteArray, offset: Int, length: Int): ByteArray {
        // The end index is exclusive and equals offset + length, e.g. offset 2, length 3 copies
        // indices 2, 3 and 4. If that end passes the array size, `copyOfRange` pads with zero
        // bytes, and an offset beyond the size throws.
        return Arrays.copyOfRange(bytes, offset, length + offset)
    }

    override fun getFile(key: CacheKey): File? {
        // Nothing is stored, so every lookup misses.
        return null
    }

    override fun putFile(key: CacheKey, writer: Stride) {}

    override fun getBitmap(width: Int, height: Int, config: Bitmap.Config): Bitmap {
        // Allocates a new bitmap on each call rather than reusing one; `getDirtyBitmap` does the
        // same.
        return Bitmap.createBitmap(width, height, config)
    }

    override fun getDirtyBitmap(width: Int, height: Int, config: Bitmap.Config): Bitmap {
        return Bitmap.createBitmap(width, height, config)
    }

    override fun putBitmap(bitmap: Bitmap) {
        // A returned bitmap is recycled at once, so the caller must not read or draw it after
        // handing it back.
        bitmap.recycle()
    }

    override fun trimMemory(level: Int) {}

    /**
     * Kind 0 turns the input into text. Every other kind treats the input as an HttpBody, closes
     * it and returns null; an input of another type causes a ClassCastException.
     */
    override fun apply(input: Any): Any? {
        return when (kind) {
            0 -> input.toString()
            else -> {
                (input as HttpBody).close()
                null
            }
        }
    }

    override fun transcode(resource: DecodedResource, options: DecodeOptions): DecodedResource {
        return resource
    }

    /**
     * The low 32 bits of the scale's raw bit pattern fill both the upper and lower halves of the
     * result, e.g. a pattern of 0x3F800000 yields 0x3F8000003F800000.
     */
    fun computeScaleFactor(srcSize: Long, dstSize: Long): Long {
        val scale = ScaleMath.computeScale(srcSize, dstSize)
        // Same scale packed into both halves (x and y)
        return (scale.toRawBits().toLong() shl 32) or (scale.toRawBits().toLong() and 0xffffffffL)
    }

    /**
     * Returns the shared EncryptedSharedPrefHolder and makes sure the static `prefs` exist, named
     * ENCRYPT_SHARED_PREF, with a key from SharedPrefUtils.
     */
    fun getInstance(context: AiVideoApplication): EncryptedSharedPrefHolder {
        val current = EncryptedSharedPrefHolder.instance
        // Fast path without locking: an existing holder is returned, but `prefs` is still built
        // here if it is null at this point.
        if (current != null) {
            val applicationContext: Context = context.applicationContext
            if (EncryptedSharedPrefHolder.prefs == null) {
                val masterKey = SharedPrefUtils.getOrCreateKey(SharedPrefUtils.keySpec)
                EncryptedSharedPrefHolder.prefs =
                    EncryptedSharedPrefUtils.create(applicationContext.applicationContext, "ENCRYPT_SHARED_PREF", masterKey)
            }
            return current
        }
        // Locks on this listener and reads `instance` again, so a caller that lost the race
        // returns the holder another thread stored instead of making a second one.
        return synchronized(this) {
            val existing = EncryptedSharedPrefHolder.instance
            if (existing != null) {
                existing
            } else {
                val created = EncryptedSharedPrefHolder()
                EncryptedSharedPrefHolder.instance = created
                val applicationContext: Context = context.applicationContext
                if (EncryptedSharedPrefHolder.prefs == null) {
                    val masterKey = SharedPrefUtils.getOrCreateKey(SharedPrefUtils.keySpec)
                    EncryptedSharedPrefHolder.prefs =
                        EncryptedSharedPrefUtils.create(applicationContext.applicationContext, "ENCRYPT_SHARED_PREF", masterKey)
                }
                created
            }
        }
    }

    /**
     * Kind 1 parses with `handleLoginResponse`, which judges the body by "ret". Every other kind
     * uses `handleResponse`, which judges by "success" and also maps a 502 status. In both, the
     * wrapper built here is the failure callback and `wi` handles success.
     */
    suspend fun sendRequest(p: CastRequest, wi: suspend (jsonResponse: JSONObject) -> Any?): Any? {
        return when (kind) {
            1 -> handleLoginResponse(
                p,
                o = CastRequestWrapper(RequestData(3, null, 0), null),
                wi = wi
            )
            else -> handleResponse(
                p,
                wi = RequestWrapper(RequestData(3, null, 1), null),
                wi2 = wi
            )
        }
    }

    suspend fun handleLoginResponse(
        p: CastRequest,
        o: suspend (jsonResponse: JSONObject) -> Any?,
        wi: suspend (jsonResponse: JSONObject) -> Any?
    ): Any? {
        return try {
            // The body is preferred, and `errorBody` is parsed only when the body is null; both
            // null raise a NullPointerException that becomes ErrorResponse 9000.
            val b = p.body
            val c = p.errorBody
            if (b == null && c == null) {
                throw NullPointerException()
            }
            val body = b as HttpBody?
            val jsonObject: JSONObject? = if (body != null) {
                JSONObject(body.text())
            } else if (c != null) {
                JSONObject(c.text())
            } else {
                null
            }
            if (jsonObject == null) {
                throw JSONException("response Json error!")
            }
            // A missing "ret" reads as 500 and takes the failure path: {"ret":200} reaches `wi`,
            // while {"ret":404} or {} goes to `o`.
            val returnCode = jsonObject.optInt("ret", 500)
            if (returnCode != 200) {
                // The failure callback's result is returned as it is, without the
                // LoginResultSuccess wrapper.
                return o(jsonObject)
            }
            val defaultValue = wi(jsonObject)
            LoginResultSuccess(defaultValue)
        } catch (e: NullPointerException) {
            ErrorResponse(9000, e.message)
        } catch (e: JSONException) {
            ErrorResponse(9001, e.message)
        } catch (e: IOException) {
            ErrorResponse(9002, e.message)
        } catch (e: VelvezaConnectionException) {
            ErrorResponse(e.errorCode, e.message)
        }
    }

    suspend fun handleResponse(
        p: CastRequest,
        wi: suspend (jsonResponse: JSONObject) -> Any?,
        wi2: suspend (jsonResponse: JSONObject) -> Any?
    ): Any? {
        return try {
            val b = p.body
            val z = p.errorBody
            if (b == null && z == null) {
                throw NullPointerException()
            }
            // A 502 status raises a connection error with code 9018 before any body is parsed.
            if (p.code() == 502) {
                throw VelvezaConnectionException(9018, "Bad gateway")
            }
            val body = p.body as HttpBody?
            val jsonObject: JSONObject? = if (body != null) {
                JSONObject(body.text())
            } else if (z != null) {
                JSONObject(z.text())
            } else {
                null
            }
            if (jsonObject == null) {
                throw JSONException("response Json error!")
            }
            // "success" defaults to false, so a body without it goes to the failure callback `wi`,
            // and that result is returned unwrapped.
            val success = jsonObject.optBoolean("success", false)
            if (!success) {
                return wi(jsonObject)
            }
            val defaultValue = wi2(jsonObject)
            LoginResultSuccess(defaultValue)
        } catch (e: Error) {
            ErrorResponse(8888, e.message)
        } catch (e: NullPointerException) {
            ErrorResponse(9000, e.message)
        } catch (e: SocketTimeoutException) {
            ErrorResponse(9000, e.message)
        } catch (e: UnknownHostException) {
            ErrorResponse(9000, e.message)
        } catch (e: ConnectException) {
            ErrorResponse(9000, e.message)
        } catch (e: JSONException) {
            e.printStackTrace()
            ErrorResponse(9001, e.message)
        } catch (e: IOException) {
            ErrorResponse(9002, e.message)
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the catch-all Exception clause below cannot turn it into
            // ErrorResponse 9013; on the JVM, kotlinx's CancellationException is this same class.
            throw e
        } catch (e: VelvezaConnectionException) {
            ErrorResponse(e.errorCode, e.message)
        } catch (e: Exception) {
            // Any other Exception maps to 9013.
            ErrorResponse(9013, e.message)
        }
    }

    /**
     * One fixed instance per listed kind value; only `kind`, not the field name, changes
     * behaviour.
     */
    companion object {
        @JvmField
        val allRelevant: CastSessionListener = CastSessionListener(0)

        @JvmField
        val captionState: CastSessionListener = CastSessionListener(1)

        @JvmField
        val captionAudio: CastSessionListener = CastSessionListener(2)

        @JvmField
        val captionVideo: CastSessionListener = CastSessionListener(3)

        @JvmField
        val captionAudioTrack: CastSessionListener = CastSessionListener(4)

        @JvmField
        val captionAudioSession: CastSessionListener = CastSessionListener(5)

        @JvmField
        val captionAudioQueue: CastSessionListener = CastSessionListener(7)

        @JvmField
        val captionAudioSignal: CastSessionListener = CastSessionListener(8)

        @JvmField
        val captionAudioSubtitle: CastSessionListener = CastSessionListener(9)

        @JvmField
        val captionAudioDirector: CastSessionListener = CastSessionListener(10)

        @JvmField
        val captionAudioWriter: CastSessionListener = CastSessionListener(11)

        @JvmField
        val captionAudioRequest: CastSessionListener = CastSessionListener(12)

        @JvmField
        val captionFragment: CastSessionListener = CastSessionListener(13)

        @JvmField
        val captionFeature: CastSessionListener = CastSessionListener(14)

        @JvmField
        val captionState2: CastSessionListener = CastSessionListener(15)

        @JvmField
        val captionAudio2: CastSessionListener = CastSessionListener(16)

        @JvmField
        val captionVideo2: CastSessionListener = CastSessionListener(17)

        @JvmField
        val captionAudioTrack2: CastSessionListener = CastSessionListener(18)

        @JvmField
        val captionAudioSession2: CastSessionListener = CastSessionListener(19)

        @JvmStatic
        fun encode(s: String): String {
            // With a null allow list, `Uri.encode` percent-encodes every character except letters,
            // digits and "_-!.~'()*".
            return Uri.encode(s, null)
        }

        @JvmStatic
        fun checkReason(code: Int) {
            // Runs the main-thread check before the cast context is touched.
            ThreadChecks.checkMainThread("Must be called from the main thread.")
            val context = CastContextHolder.instance
            if (context != null) {
                val reasonCodes = context.reasonCodes
                // Until reason codes are set up, only a warning is logged and the code is not
                // looked up.
                if (reasonCodes == null) {
                    val logger = CastContextHolder.logger
                    Log.w(logger.tag, logger.format("castReasonCodes hasn't been initialized yet"))
                    return
                }
                val codes = reasonCodes.codes
                if (codes != null && codes.containsKey(code)) {
                    codes[code]
                }
            }
        }
    }
}
