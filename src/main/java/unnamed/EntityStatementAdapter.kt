/*
 * Collects standalone helpers and ends with an abstract base class that writes entities through
 * prepared statements. The helpers are mostly independent: keyset entry checks, language display
 * names, progression and binary-search arithmetic, list and array builders, coroutine context and
 * flow construction, list scroll metrics, drawable-to-bitmap rendering, and JSON-based copying of
 * video entities. Shared state is limited to top-level constants such as the infinity sizes, the
 * Feature descriptors and DEFAULT_SLOT_23, which drawableToBitmap passes for bitmaps it must not
 * recycle. resumeWith relies on getUndispatchedCompletion to park thread-context state, and
 * createSharedFlowWithDefaults funnels into createSharedFlow's validation.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.drawable.Animatable
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.Log
import android.view.View
import android.view.Window
import androidx.recyclerview.widget.k
import com.velveza.aivideo.entities.EpisodeVideoEntity
import com.velveza.aivideo.entities.LocalVideoEntity
import com.velveza.aivideo.entities.NasVideoEntity
import com.velveza.aivideo.entities.data.FileInfo
import com.velveza.aivideo.entities.data.Language
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.gms.common.Feature
import com.google.gson.Gson
import java.math.BigDecimal
import java.nio.ByteBuffer
import java.security.GeneralSecurityException
import java.util.Arrays
import java.util.Collections
import java.util.Locale
import java.util.concurrent.ConcurrentMap
import java.util.concurrent.locks.Lock
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.math.abs

/**
 * Follows node, coordinator, layoutNode and owner with null-propagating calls, so any null link
 * ends the chain without an exception before getFocusOwner is reached.
 */
fun findFocusOwner(target: FocusTarget) {
    target.node.coordinator?.layoutNode?.owner?.getFocusOwner()
}

/**
 * Returns size minus one, so an empty list gives -1 rather than throwing.
 */
fun lastIndexOf(list: List<*>): Int {
    return list.size - 1
}

/**
 * Converts every key entry across all registry lists into a KeyEntryInfo, then checks that the
 * primary key's ID appears among them; an unknown status or a missing primary ID ends in
 * IllegalStateException.
 */
fun validateKeysetEntries(registry: KeyEntryRegistry) {
    var status: KeyState

    val list = ArrayList<KeyEntryInfo>()
    val empty = EmptyKeysetHolder.EMPTY

    for (entries in (registry.entries as ConcurrentMap<*, *>).values) {
        for (entry in entries as List<KeyEntry>) {
            // Only ordinals 1, 2 and 3 map to a state; ordinal 0 or anything higher throws, so a
            // new status value must be added here too.
            status =
                when (entry.status.ordinal) {
                    1 -> KeyState.ENABLED
                    2 -> KeyState.DISABLED
                    3 -> KeyState.DESTROYED
                    else -> throw IllegalStateException("Unknown key status")
                }
            val keyId = entry.keyId
            var typeUrl = entry.typeUrl

            // The prefix is exactly 34 characters ("type.googleapis.com/" is 20, "google.crypto."
            // is 14), so substring(34) strips it whole: "type.googleapis.com/google.crypto.Foo"
            // becomes "Foo", and other URLs are kept as they are.
            if (typeUrl.startsWith("type.googleapis.com/google.crypto.")) {
                typeUrl = typeUrl.substring(34)
            }

            val prefix = entry.outputPrefixType.name
            list.add(KeyEntryInfo(status, keyId, typeUrl, prefix))
        }
    }

    // With no primary set, primaryId is null and the membership check is skipped entirely.
    var primary = registry.primary as KeyEntry?
    val primaryId: Int? = primary?.keyId

    try {
        if (primaryId != null) {
            val intValue: Int = primaryId
            val size = list.size
            var index = 0

            // Linear scan that stops at the first entry with the primary's ID and throws once the
            // index passes the end, e.g. primary 7 with entries 3 and 5 throws after two steps.
            while (true) {
                if (index >= size) {
                    throw GeneralSecurityException("primary key ID is not present in entries")
                }
                val info: KeyEntryInfo = list[index]
                index++

                if (info.keyId == intValue) break
            }
        }
        Collections.unmodifiableList(list as List<KeyEntryInfo>)
    } catch (e: GeneralSecurityException) {
        throw IllegalStateException(e)
    }
}

/**
 * Lowercases with Locale.ROOT before matching, so "ZH-CN" and "zh-cn" give the same name whatever
 * the device locale; some entries return the language's own name rather than an English one.
 */
fun getLanguageDisplayName(language: Language): String {
    val code = language.code

    // Unknown codes fall through to language.code as it was passed in, not lowercased, e.g.
    // "XX-yy" comes back as "XX-yy".
    return when (code.lowercase(Locale.ROOT)) {
        "af" -> "Afrikaans"
        "sq" -> "Albanian"
        "ar-dz" -> "Arabic (Algeria)"
        "ar-bh" -> "Arabic (Bahrain)"
        "ar-eg" -> "Arabic (Egypt)"
        "ar-iq" -> "Arabic (Iraq)"
        "ar-jo" -> "Arabic (Jordan)"
        "ar-kw" -> "Arabic (Kuwait)"
        "ar-lb" -> "Arabic (Lebanon)"
        "ar-ly" -> "Arabic (Libya)"
        "ar-ma" -> "Arabic (Morocco)"
        "ar-om" -> "Arabic (Oman)"
        "ar-qa" -> "Arabic (Qatar)"
        "ar-sa" -> "Arabic (Saudi Arabia)"
        "ar-sy" -> "Arabic (Syria)"
        "ar-tn" -> "Arabic (Tunisia)"
        "ar-ae" -> "Arabic (U.A.E.)"
        "ar-ye" -> "Arabic (Yemen)"
        "eu" -> "Basque"
        "be" -> "Belarusian"
        "bg" -> "Bulgarian"
        "ca" -> "Catalan"
        "zh-cn" -> "简体中文"
        "zh-hk" -> "Chinese (Hong Kong SAR)"
        "zh-sg" -> "Chinese (Singapore)"
        "zh-tw" -> "繁體中文"
        "hr" -> "Croatian"
        "cs" -> "Czech"
        "da" -> "Dansk"
        "nl" -> "Dutch (Standard)"
        "nl-be" -> "Dutch (Belgium)"
        "nl-nl" -> "Nederlands"
        "en" -> "English"
        "en-au" -> "English (Australia)"
        "en-bz" -> "English (Belize)"
        "en-ca" -> "English (Canada)"
        "en-ie" -> "English (Ireland)"
        "en-jm" -> "English (Jamaica)"
        "en-nz" -> "English (New Zealand)"
        "en-tt" -> "English (Trinidad)"
        "en-gb" -> "English (United Kingdom)"
        "en-us" -> "English"
        "en-za" -> "English (South Africa)"
        "et" -> "Estonian"
        "fo" -> "Faeroese"
        "fi" -> "Finnish"
        "fr" -> "French (Standard)"
        "fr-be" -> "French (Belgium)"
        "fr-ca" -> "French (Canada)"
        "fr-fr" -> "Français"
        "fr-lu" -> "French (Luxembourg)"
        "fr-ch" -> "French (Switzerland)"
        "de" -> "German (Standard)"
        "de-at" -> "German (Austria)"
        "de-li" -> "German (Liechtenstein)"
        "de-lu" -> "German (Luxembourg)"
        "de-ch" -> "German (Switzerland)"
        "de-de" -> "Deutsch"
        "el" -> "Greek"
        "he" -> "Hebrew"
        "hi" -> "Hindi"
        "hu" -> "Hungarian"
        "is" -> "Icelandic"
        "id" -> "Indonesian"
        "ga" -> "Irish"
        "it" -> "Italian (Standard)"
        "it-ch" -> "Italian (Switzerland)"
        "it-it" -> "Italiano"
        "ja" -> "Japanese"
        "ja-jp" -> "日本語"
        "ko" -> "Korean"
        "ko-kr" -> "한국어"
        "lv" -> "Latvian"
        "lt" -> "Lithuanian"
        "mk" -> "Macedonian (FYROM)"
        "ms" -> "Malaysian"
        "mt" -> "Maltese"
        "no" -> "Norsk"
        "fa" -> "Farsi"
        "pl" -> "Polski"
        "pt-br" -> "Portuguese (Brazil)"
        "pt" -> "Portuguese (Portugal)"
        "rm" -> "Rhaeto-Romanic"
        "ro" -> "Romanian"
        "ro-mo" -> "Romanian (Republic of Moldova)"
        "ru" -> "Russian"
        "ru-mo" -> "Russian (Republic of Moldova)"
        "ru-ru" -> "Русский"
        "gd" -> "Gaelic (Scotland)"
        "sr" -> "Serbian (Cyrillic)"
        "sk" -> "Slovak"
        "sl" -> "Slovenian"
        "sb" -> "Sorbian"
        "es" -> "Español"
        "es-co" -> "Spanish (Colombia)"
        "es-cr" -> "Spanish (Costa Rica)"
        "es-do" -> "Spanish (Dominican Republic)"
        "es-ec" -> "Spanish (Ecuador)"
        "es-ar" -> "Spanish (Argentina)"
        "es-bo" -> "Spanish (Bolivia)"
        "es-cl" -> "Spanish (Chile)"
        "es-gt" -> "Spanish (Guatemala)"
        "es-hn" -> "Spanish (Honduras)"
        "es-mx" -> "Spanish (Mexico)"
        "es-ni" -> "Spanish (Nicaragua)"
        "es-pa" -> "Spanish (Panama)"
        "es-pr" -> "Spanish (Puerto Rico)"
        "es-py" -> "Spanish (Paraguay)"
        "es-pe" -> "Spanish (Peru)"
        "es-sv" -> "Spanish (El Salvador)"
        "es-uy" -> "Spanish (Uruguay)"
        "es-ve" -> "Spanish (Venezuela)"
        "sx" -> "Sutu"
        "sv" -> "Svenska"
        "sv-fi" -> "Swedish (Finland)"
        "th" -> "Thai"
        "ts" -> "Tsonga"
        "tn" -> "Tswana"
        "tr" -> "Türkçe"
        "uk" -> "Ukrainian"
        "ur" -> "Urdu"
        "ve" -> "Venda"
        "vi" -> "Vietnamese"
        "ji" -> "Yiddish"
        "xh" -> "Xhosa"
        "zu" -> "Zulu"
        "sz" -> "Sami (Lappish)"
        else -> language.code
    }
}

/**
 * Returns the last value that a progression from start toward end with this step actually reaches;
 * when the range is empty (start >= end for a positive step, start <= end for a negative one) end
 * itself is returned, and a zero step throws.
 */
fun lastProgressionValue(start: Int, end: Int, step: Int): Int {
    if (step > 0) {
        if (start < end) {
            // Kotlin's % keeps the dividend's sign, so a negative remainder is shifted up by step
            // to land in 0 until step.
            var endMod: Int = end % step

            if (endMod < 0) {
                endMod += step
            }

            var startMod: Int = start % step

            if (startMod < 0) {
                startMod += step
            }

            val diff: Int = (endMod - startMod) % step
            // Example: start 0, end 10, step 3 gives endMod 1, startMod 0, diff 1, so the last
            // value is 9; with start 1 the diff is 0 and 10 itself is reached.
            val last: Int = end - (if (diff < 0) diff + step else diff)

            return last
        }
    } else {
        // Reached only with step <= 0, so this test singles out zero.
        if (step >= 0) {
            throw IllegalArgumentException("Step is zero.")
        }

        if (start > end) {
            val negatedStep = -step
            var startMod: Int = start % negatedStep

            if (startMod < 0) {
                startMod += negatedStep
            }

            var endMod: Int = end % negatedStep

            if (endMod < 0) {
                endMod += negatedStep
            }

            val diff: Int = (startMod - endMod) % negatedStep

            // Example: start 10, end 0, step -3 gives negatedStep 3, startMod 1, endMod 0, diff 1,
            // so the progression 10, 7, 4, 1 ends at 1.
            return end + (if (diff < 0) diff + negatedStep else diff)
        }
    }

    return end
}

/**
 * Scans from inclusive to exclusive and returns the first matching index or -1; a to beyond
 * ints.size throws ArrayIndexOutOfBoundsException if the scan gets that far.
 */
fun indexOfInRange(ints: IntArray, value: Int, from: Int, to: Int): Int {
    var index = from
    while (index < to) {
        if (ints[index] == value) {
            return index
        }
        index++
    }

    return -1
}

/**
 * Chooses the lazy variant by the mode's ordinal: 0 synchronized, 1 publication, 2 unsafe; any
 * other ordinal throws NoWhenBranchMatchedException.
 */
fun createLazyValue(mode: LazyMode, initializer: Producer<Any?>): LazyValue {
    return when (mode.ordinal) {
        0 -> SynchronizedLazy(initializer)
        1 -> {
            val lazy = PublicationLazy()

            // Unlike SynchronizedLazy, these two variants receive their initializer and starting
            // marker by field assignment, so both fields must be set before the object is
            // returned.
            lazy.initializer = initializer
            lazy.value = UninitializedMarker.VALUE

            lazy
        }

        2 -> {
            val lazy = UnsafeLazy()

            lazy.initializer = initializer
            lazy.value = UninitializedMarker.VALUE

            lazy
        }

        else -> throw NoWhenBranchMatchedException()
    }
}

/**
 * Always builds the synchronized variant, the same one createLazyValue picks for ordinal 0.
 */
fun lazyOf(initializer: Producer<Any?>): SynchronizedLazy = SynchronizedLazy(initializer)

/**
 * Shared size constants with every component at positive infinity, one for each component count
 * from one to four.
 */
val POSITIVE_INFINITY_SIZE1 = SizeOne(Float.POSITIVE_INFINITY)
val POSITIVE_INFINITY_SIZE2 = SizeTwo(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY)
val POSITIVE_INFINITY_SIZE3 = SizeThree(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY)
val POSITIVE_INFINITY_SIZE4 = SizeFour(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY)

/**
 * Negative-infinity counterparts of the constants above, again for one to four components.
 */
val NEGATIVE_INFINITY_SIZE1 = SizeOne(Float.NEGATIVE_INFINITY)
val NEGATIVE_INFINITY_SIZE2 = SizeTwo(Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY)
val NEGATIVE_INFINITY_SIZE3 = SizeThree(Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY)
val NEGATIVE_INFINITY_SIZE4 =
    SizeFour(Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY)

/**
 * Collections.singletonList gives an immutable list, so despite the MutableList type any add,
 * remove or set throws UnsupportedOperationException.
 */
fun <T> singletonListOf(element: T): List<T> {
    val list: MutableList<T> = Collections.singletonList(element)

    return list
}

/**
 * An empty vararg maps to the shared CollectionDefaults.EMPTY_LIST instead of a new wrapper; a
 * non-empty one is handed to ArrayViews.asList.
 */
fun <T> listOfArray(vararg elements: T): List<T> =
    if (elements.size > 0) ArrayViews.asList(elements) else CollectionDefaults.EMPTY_LIST

/**
 * The ArrayList constructor copies the elements out of the ArrayCollectionView, so later changes
 * to the result do not write back into the vararg array.
 */
fun <T> arrayListOf(vararg elements: T): ArrayList<T> {
    return if (elements.size == 0)
        ArrayList()
    else
        ArrayList(ArrayCollectionView(elements, true))
}

/**
 * DEFAULT_SLOT_23 is what drawableToBitmap passes as the pool for bitmaps it did not create.
 */
val DEFAULT_SLOT_23 = DefaultSlot(23)
val DEFAULT_SLOT_9 = IndexedSlot(9)

/**
 * Binary search over the whole list that returns the match index or minus the insertion point
 * minus one; the list must be sorted in the order ComparableUtils.compareValues uses.
 */
fun binarySearchList(list: ArrayList<*>, comparable: Comparable<*>?): Int {
    var low: Int = 0
    val toIndex: Int = list.size

    if (list.size < 0) {
        throw IllegalArgumentException(
            "fromIndex (" + 0 + ") is greater than toIndex (" + toIndex + ")."
        )
    }

    if (toIndex > list.size) {
        throw IndexOutOfBoundsException(
            "toIndex (" + toIndex + ") is greater than size (" + list.size + ")."
        )
    }

    var high: Int = toIndex - 1

    while (low <= high) {
        // The unsigned shift halves the sum without an overflowed sum turning negative.
        val mid: Int = (low + high) ushr 1
        val midValue = list[mid] as Comparable<*>?

        val cmp: Int = ComparableUtils.compareValues(midValue, comparable)

        when {
            (cmp < 0) -> low = mid + 1
            (cmp > 0) -> high = mid - 1
            else -> return mid
        }
    }

    // Example: in [1, 3, 5] searching 4 probes 3 (low becomes 2), then 5 (high becomes 1), and
    // returns -(2 + 1) = -3, meaning insertion point 2.
    return -(low + 1)
}

val noValueSentinel = Sentinel("NO_VALUE", 1)

/**
 * Each Feature carries its name and version 1; the four kept as named constants are also listed in
 * ALL_FEATURES, so the same instances appear in both places.
 */
val CXLESS_CLIENT_MINIMAL = Feature(1L, "cxless_client_minimal")
val MODULE_FLAG_CONTROL = Feature(1L, "module_flag_control")
val ANALYTICS_PROTO_ENUM_TRANSLATION = Feature(1L, "analytics_proto_enum_translation")
val INTEGER_TO_INTEGER_MAP = Feature(1L, "integer_to_integer_map")

/**
 * Fourteen descriptors in total, in the order listed.
 */
val ALL_FEATURES: Array<Feature> = arrayOf(
    Feature(1L, "client_side_logging"),
    CXLESS_CLIENT_MINIMAL,
    Feature(1L, "cxless_caf_control"),
    MODULE_FLAG_CONTROL,
    Feature(1L, "discovery_hint_supply"),
    Feature(1L, "relay_casting_set_active_account"),
    ANALYTICS_PROTO_ENUM_TRANSLATION,
    INTEGER_TO_INTEGER_MAP,
    Feature(1L, "relay_casting_set_remote_casting_mode"),
    Feature(1L, "get_relay_access_token"),
    Feature(1L, "get_cast_settings"),
    Feature(1L, "set_bundle_setting"),
    Feature(1L, "get_client_updated_info"),
    Feature(1L, "device_suggestions")
)

/**
 * Same body as arrayListOf: an empty call gives a fresh empty ArrayList, otherwise a copy of the
 * elements.
 */
fun <T> toArrayListOf(vararg elements: T): ArrayList<T> {
    return if (elements.size == 0)
        ArrayList()
    else
        ArrayList(ArrayCollectionView(elements, true))
}

/**
 * Merges the scope's context with the given one through combineContexts, passing true for isNew.
 */
fun resolveContext(scope: ScopeHandle, context: CoroutineContext): CoroutineContext {
    val combined: CoroutineContext = combineContexts(scope.coroutineContext, context, true)
    val dispatcher: MainDispatcher = DispatcherHolder.DISPATCHER

    // fall back to the shared dispatcher when no interceptor is present
    return if ((combined !== dispatcher) && combined[InterceptorKeys.KEY] == null)
        // CoroutineContext plus replaces any element with the same key, so only the dispatcher is
        // added and the rest of combined stays.
        combined + dispatcher
    else
        combined
}

/**
 * checkMutable runs before readOnly is set; an empty builder is swapped for the shared
 * Accumulator.EMPTY, so callers must not expect the same instance back.
 */
fun finalizeOrEmpty(builder: Accumulator): Accumulator {
    builder.checkMutable()
    builder.readOnly = true

    return if (builder.size > 0)
        builder
    else
        Accumulator.EMPTY
}

/**
 * Empty becomes the shared empty list, one element becomes an immutable singleton, and anything
 * longer is returned as the same instance.
 */
fun compactList(list: List<Any?>): List<Any?> {
    when (list.size) {
        0 -> return CollectionDefaults.EMPTY_LIST
        1 -> return singletonListOf(list[0])

        else -> return list
    }
}

/**
 * Joins map entries as key=value pairs separated by "&" in the map's iteration order; e.g. {a=1,
 * b=2} becomes "a=1&b=2", and a null value prints as "null".
 */
fun buildQueryString(map: Map<*, *>): String {
    val builder = StringBuilder()

    for (next in map.entries) {
        val format = String.format("%s=%s", next.key, next.value)

        // The builder is empty only before the first pair, since every pair contains "=", so this
        // decides whether a separator is needed.
        if (builder.toString().length == 0) {
            builder.append(format)
        } else {
            builder.append("&")
            builder.append(format)
        }
    }

    return builder.toString()
}

/**
 * Rejects strings longer than 10000 characters before parsing; the message keeps only the first 30
 * characters, which always exist at that length.
 */
fun checkNumberLength(s: String) {
    if (s.length > 10000) {
        val substring = s.substring(0, 30)

        throw NumberFormatException("Number string too large: $substring...")
    }
}

/**
 * Narrows exactly: the value must survive the round trip, e.g. 2147483648L becomes -2147483648,
 * fails the comparison and throws.
 */
fun checkedCast(value: Long): Int {
    val result = value.toInt()

    if (result.toLong() != value) {
        throw IllegalArgumentException(LenientFormatter.format("Out of range: %s", value))
    }

    return result
}

/**
 * Length is checked before construction, then the scale: "1E-10000" parses with scale 10000 and
 * "1E+10000" with scale -10000, and both are rejected because the absolute value reaches 10000.
 */
fun parseBigDecimal(s: String): BigDecimal {
    checkNumberLength(s)

    val decimal = BigDecimal(s)

    if (abs(decimal.scale().toLong()) >= 10000) {
        throw NumberFormatException("Number has unsupported scale: $s")
    }

    return decimal
}

/**
 * Copies a NAS entity into the requested entity class through a JSON round trip and stamps it with
 * the current time.
 */
fun toLocalVideoEntity(
    context: Context,
    nasVideoEntity: NasVideoEntity,
    entityClass: Class<*>
): LocalVideoEntity {
    val json = Gson().toJson(nasVideoEntity)
    // Gson's b receives the JSON and a JsonTypeToken for entityClass; the cast requires
    // entityClass to yield a LocalVideoEntity, otherwise ClassCastException.
    val parsed: Any = Gson().b(json, JsonTypeToken(entityClass))
    val entity: LocalVideoEntity = parsed as LocalVideoEntity
    // Only the first file's path is used; an entity with no fileInfos throws
    // IndexOutOfBoundsException here.
    val path = nasVideoEntity.fileInfos[0].path

    entity.createTime = System.currentTimeMillis()
    entity.lastModifyTime = entity.createTime
    entity.physicalPath = StoragePaths.toPhysicalPath(context, path)

    return entity
}

/**
 * Reads the task's stored state once and derives both the failure check and the success value from
 * that same snapshot.
 */
fun resumeWith(task: JobHandle, continuation: Continuation<Any?>, resumeUndispatched: Boolean) {
    val stored: Any? = JobHandle.STATE_UPDATER.get(task)
    val failure = task.getExceptionalResult(stored)
    val result: Result<Any?> = if (failure != null)
        Result.failure(failure)
    else
        Result.success(task.getSuccessfulResult(stored))

    // In the undispatched path the continuation must be a DispatchedCont; its delegate is resumed
    // on the current thread with the context's thread state installed around it.
    if (resumeUndispatched) {
        val dispatched = continuation as DispatchedCont
        val delegate: Continuation2 = dispatched.delegate
        val savedState = dispatched.savedState
        val context = delegate.context
        val threadState = GlideModuleBase.updateThreadContext(context, savedState)
        val undispatched =
            if (threadState !== GlideModuleBase.NO_THREAD_ELEMENTS)
                // When getUndispatchedCompletion returns a completion, restoring the thread state
                // is left to it unless its clearThreadContext returns true.
                getUndispatchedCompletion(delegate, context, threadState)
            else
                null

        try {
            delegate.resumeWith(result)
        } finally {
            // Runs in finally so the thread context is restored even when the delegate throws.
            if (undispatched == null || undispatched.clearThreadContext()) {
                GlideModuleBase.restoreThreadContext(context, threadState)
            }
        }
    } else {
        continuation.resumeWith(result)
    }
}

/**
 * Saturates instead of wrapping, e.g. 3000000000L gives Int.MAX_VALUE where toInt() would give
 * -1294967296.
 */
fun Long.toIntClamped(): Int = when {
    this > Int.MAX_VALUE -> Int.MAX_VALUE
    this < Int.MIN_VALUE -> Int.MIN_VALUE
    else -> toInt()
}

/**
 * Picks the system-bar strategy by API level: 35 and up and 30 to 34 go to SystemBarsHelper, while
 * older releases change only the three legacy layout flags on the decor view and keep its other
 * visibility bits.
 */
fun setImmersiveMode(window: Window, immersive: Boolean) {
    val sdkInt = Build.VERSION.SDK_INT
    if (sdkInt >= 35) {
        SystemBarsHelper.applyForApi35(window, immersive)
    } else if (sdkInt >= 30) {
        SystemBarsHelper.applyForApi30(window, immersive)
    } else {
        val decorView = window.decorView
        val systemUiVisibility = decorView.systemUiVisibility
        val immersiveFlags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        decorView.systemUiVisibility = if (immersive) {
            systemUiVisibility and immersiveFlags.inv()
        } else {
            systemUiVisibility or immersiveFlags
        }
    }
}

/**
 * Rewrites values in place from the 3x3 row-major layout of Matrix.getValues into a 4x4
 * column-major matrix, so the array needs at least 16 slots.
 */
fun matrixToGlMatrix(values: FloatArray, matrix: Matrix) {
    matrix.getValues(values)
    // All nine inputs are read first because the writes below overwrite slots still needed, e.g.
    // values[1] receives v3 before v1 would be read.
    val v0 = values[0]
    val v1 = values[1]
    val v2 = values[2]
    val v3 = values[3]
    val v4 = values[4]
    val v5 = values[5]
    val v6 = values[6]
    val v7 = values[7]
    val v8 = values[8]
    // Columns 0 and 1 take the first two input columns, with 0 in the z row and the perspective
    // terms v6 and v7 in the last row.
    values[0] = v0
    values[1] = v3
    values[2] = 0.0f
    values[3] = v6
    values[4] = v1
    values[5] = v4
    values[6] = 0.0f
    values[7] = v7

    // Column 2 is the identity z axis, leaving depth untouched.
    values[8] = 0.0f
    values[9] = 0.0f
    values[10] = 1.0f
    values[11] = 0.0f

    // Column 3 holds the translations v2 and v5 and the scale term v8.
    values[12] = v2
    values[13] = v5
    values[14] = 0.0f
    values[15] = v8
}

/**
 * Returns the absolute triangle area from the first three x,y pairs by the shoelace formula; fewer
 * than six values give 0 and extra values are ignored.
 */
fun triangleArea(points: FloatArray): Float {
    if (points.size < 6) {
        return 0.0f
    }
    val x0 = points[0]
    val y0 = points[1]
    val x1 = points[2]
    val y1 = points[3]
    val x2 = points[4]
    val y2 = points[5]

    // Example: (0,0), (4,0), (0,3) leaves only x1 * y2 = 12, so the area is 6; reversing the
    // vertex order negates the sum, which the sign check undoes.
    val area = (x1 * y2 + (y0 * x2 + x0 * y1) - y1 * x2 - y0 * x1 - x0 * y2) * 0.5f

    return if (area < 0.0f) {
        -area
    } else {
        area
    }
}

fun throwIndexOverflow() {
    throw ArithmeticException("Index overflow has happened.")
}

/**
 * An ArraySlice is copied straight from its backing array between start (inclusive) and end
 * (exclusive); any other collection is unboxed element by element.
 */
fun toIntArray(collection: Collection<*>): IntArray {
    if (collection is ArraySlice) {
        return Arrays.copyOfRange(collection.array, collection.start, collection.end)
    }

    val boxed: Array<Any?> = collection.toTypedArray()
    val length = boxed.size
    val result = IntArray(length)

    for (index in 0 until length) {
        // A null element throws NullPointerException and a non-Number throws ClassCastException;
        // Long and Double values are narrowed by toInt.
        result[index] = (boxed[index]!! as Number).toInt()
    }

    return result
}

fun toLongArray(collection: Collection<*>): LongArray {
    if (collection is BoxedArrayList) {
        throw ClassCastException()
    }

    val boxed: Array<Any?> = collection.toTypedArray()
    val length: Int = boxed.size
    val result = LongArray(length)

    for (index in 0 until length) {
        result[index] = (boxed[index]!! as Number).toLong()
    }

    return result
}

/**
 * Finds the nearest caller frame that is an UndispatchedCompletion and stores the thread-context
 * state in it; returns null without walking when the continuation is not a BaseContinuation or the
 * context lacks MARKER_KEY.
 */
fun getUndispatchedCompletion(
    continuation: Continuation<*>,
    context: CoroutineContext,
    state: Any?
): UndispatchedCompletion? {
    val isFrame = continuation is BaseContinuation

    var completion: UndispatchedCompletion? = null

    if (isFrame && context[CoroutineKeys.MARKER_KEY] != null) {
        var frame: BaseContinuation? = continuation as BaseContinuation

        // walk up the caller frames until an undispatched completion is found
        while (true) {
            // The walk stops at a ResumeOnceContinuation or the top of the chain; the starting
            // frame itself is never tested, only its callers.
            if (!((frame is ResumeOnceContinuation)) && (frame != null)) {
                frame = frame.callerFrame()
                if (frame is UndispatchedCompletion) {
                    completion = frame

                    break
                }
            } else {
                break
            }
        }

        if (completion != null) {
            completion.saveThreadContext(context, state)
        }
    }

    return completion
}

// the array length is a power of two, so masking wraps the index
fun storeAtSlot(array: Array<Any?>, index: Long, value: Any?) {
    // Example: with 8 slots, index 10 lands in 10 and 7 = 2; the index is narrowed to Int before
    // masking.
    array[index.toInt() and (array.size - 1)] = value
}

/**
 * Validates the shared-flow parameters and sizes the buffer as replay plus extraBufferCapacity.
 */
fun createSharedFlow(
    replay: Int,
    extraBufferCapacity: Int,
    onBufferOverflow: OverflowStrategy
): ReplayFlow {
    if (replay < 0) {
        throw IllegalArgumentException(
            "replay cannot be negative, but was $replay".toString()
        )
    }

    if (extraBufferCapacity < 0) {
        throw IllegalArgumentException(
            "extraBufferCapacity cannot be negative, but was $extraBufferCapacity".toString()
        )
    }

    // A zero-capacity flow is accepted only with SUSPEND, since there is no buffer for another
    // overflow strategy to act on.
    if (((replay > 0) || (extraBufferCapacity > 0)) || (onBufferOverflow == OverflowStrategy.SUSPEND)) {
        val total: Int = extraBufferCapacity.plus(replay)
        // A sum that overflows wraps negative and is clamped to Int.MAX_VALUE, e.g. replay 1 with
        // extraBufferCapacity Int.MAX_VALUE.
        val bufferCapacity = if (total < 0) 2147483647 else total

        return ReplayFlow(replay, bufferCapacity, onBufferOverflow)
    }

    throw IllegalArgumentException(
        "replay or extraBufferCapacity must be positive with non-default onBufferOverflow strategy $onBufferOverflow".toString()
    )
}

/**
 * Both limits must be positive and minLines must not exceed maxLines; violations go to
 * PreconditionChecks.fail with the offending values in the message.
 */
fun checkLineLimits(minLines: Int, maxLines: Int) {
    if (minLines <= 0 || maxLines <= 0) {
        PreconditionChecks.fail("both minLines $minLines and maxLines $maxLines must be greater than zero")
    }

    if (minLines <= maxLines) {
        return
    }

    PreconditionChecks.fail("minLines $minLines must be less than or equal to maxLines $maxLines")
}

/**
 * Bit 1 of defaultsMask selects replay 0 instead of 1 and bit 2 selects extra capacity 0 instead
 * of 16; mask 0 gives replay 1 and a buffer of 17.
 */
fun createSharedFlowWithDefaults(defaultsMask: Int): ReplayFlow {
    val replay = if ((defaultsMask and 1) != 0) 0 else 1

    val extraBufferCapacity = if ((defaultsMask and 2) != 0) 0 else 16

    // Because the strategy is DROP_OLDEST, mask 3, which zeroes both, is rejected by
    // createSharedFlow with IllegalArgumentException.
    val onBufferOverflow = OverflowStrategy.DROP_OLDEST

    return createSharedFlow(replay, extraBufferCapacity, onBufferOverflow)
}

/**
 * Valid indices run from 0 to totalSize minus one, but only the loaded window of count items
 * starting at offset holds data.
 */
fun getElementAt(source: ElementSource, index: Int): Any? {
    if (index >= 0) {
        val list = source as ChunkedList

        if (index < list.totalSize()) {
            // Example: offset 20, count 10, totalSize 100: index 25 maps to local 5, index 50
            // returns null and index 100 throws.
            val localIndex = index - list.offset

            // positions outside the loaded range have no element yet
            return if ((localIndex >= 0) && (localIndex < list.count))
                list.itemAt(localIndex)
            else
                null
        }
    }

    throw IndexOutOfBoundsException("Index: $index, Size: ${(source as ChunkedList).totalSize()}")
}

/**
 * Returns zero unless layoutManager.w() and the item count are nonzero and both views exist.
 */
fun countItemsBetween(
    state: ItemCountState,
    helper: LayoutHelper,
    firstView: View?,
    lastView: View?,
    layoutManager: k,
    useSize: Boolean
): Int {
    if (layoutManager.w() != 0 && state.getItemCount() != 0 && firstView != null && lastView != null) {
        if (!useSize) {
            // Without sizes, the result is the inclusive distance between the values k.N gives for
            // the two views, e.g. 3 and 7 give 5.
            return (abs(
                k.N(firstView)
                        - k.N(lastView)
            )
                    + 1)
        } else {
            // With sizes, the pixel span from the first view's decorated start to the last view's
            // decorated end, capped at the helper's total space.
            val end = helper.getDecoratedEnd(lastView)
            val start = helper.getDecoratedStart(firstView)
            val extent = (end - start)

            return Math.min(helper.getTotalSpace(), extent)
        }
    }

    return 0
}

/**
 * Same preconditions as countItemsBetween; measures how far the visible range lies from the start,
 * or from the end when fromEnd is set.
 */
fun computeScrollOffset(
    state: ItemCountState,
    helper: LayoutHelper,
    firstView: View?,
    lastView: View?,
    layoutManager: k,
    useSize: Boolean,
    fromEnd: Boolean
): Int {
    if (layoutManager.w() == 0 || state.getItemCount() == 0 || firstView == null || lastView == null) {
        return 0
    }

    val min = Math.min(k.N(firstView), k.N(lastView))
    val max = Math.max(k.N(firstView), k.N(lastView))

    val itemsBefore: Int

    if (fromEnd) {
        // Example: 100 items with k.N values 10 and 14 give 85 from the end, or 10 from the start.
        itemsBefore = Math.max(0, state.getItemCount() - max - 1)
    } else {
        itemsBefore = Math.max(0, min)
    }

    // In size mode the item count is scaled by the average pixels per visible item and shifted by
    // how far the first view starts before the padded start: a span of 250 over 5 items is 50
    // each, so 10 items give 500, plus 20 when the first view begins 20 pixels early.
    return if (!useSize)
        itemsBefore
    else
        Math.round(itemsBefore * (abs(helper.getDecoratedEnd(lastView) - helper.getDecoratedStart(firstView)).toFloat() / (abs(
            k.N(firstView)
                    - k.N(lastView)
        ) + 1)) + (helper.getStartAfterPadding() - helper.getDecoratedStart(firstView)))
}

/**
 * Without sizes the extent is the total item count; with sizes it is the average pixel span per
 * visible item times the item count, truncated, e.g. 50 per item and 100 items give 5000.
 */
fun computeScrollExtent(
    state: ItemCountState,
    helper: LayoutHelper,
    firstView: View?,
    lastView: View?,
    layoutManager: k,
    useSize: Boolean
): Int {
    if (layoutManager.w() != 0 && state.getItemCount() != 0) {
        if (firstView != null && lastView != null) {
            if (!useSize) {
                return state.getItemCount()
            } else {
                val end = helper.getDecoratedEnd(lastView)
                val start = helper.getDecoratedStart(firstView)

                return (((end - start).toFloat() / (abs(k.N(firstView) - k.N(lastView)) + 1)) * state.getItemCount()).toInt()
            }
        }
    }

    return 0
}

/**
 * 0x3FFFFFFF is 1073741823, the upper bound clampToMax uses.
 */
val MAX_VALUE = 0x3FFFFFFF

/**
 * Throws when max exceeds MAX_VALUE; otherwise the result is value raised to at least max and
 * capped at MAX_VALUE, e.g. value 5 with max 10 gives 10.
 */
fun clampToMax(value: Int, max: Int): Int {
    if (max > MAX_VALUE) {
        throw IllegalArgumentException(
            LenientFormatter.format(
                "min (%s) must be less than or equal to max (%s)",
                max,
                MAX_VALUE
            )
        )
    }

    return Math.min(Math.max(value, max), MAX_VALUE)
}


/**
 * Produces a bitmap for a drawable and wraps it together with the pool that may later take it
 * back.
 */
fun drawableToBitmap(
    bitmapPool: CastMediaHandler,
    drawable: Drawable,
    requestedWidth: Int,
    requestedHeight: Int,
): BitmapHolder? {
    var requestedWidth = requestedWidth
    var requestedHeight = requestedHeight
    var recyclable = false

    val current: Drawable = drawable.getCurrent()
    val bitmap: Bitmap?

    if (current is BitmapDrawable) {
        // A BitmapDrawable's own bitmap is reused without drawing, and recyclable stays false.
        bitmap = current.bitmap
    } else if (current !is Animatable) {
        // Int.MIN_VALUE for width or height asks for the original size, which needs a positive
        // intrinsic dimension; without one, a warning is logged and the holder gets a null bitmap.
        if ((requestedWidth == Int.MIN_VALUE) && (current.getIntrinsicWidth() <= 0)) {
            if (Log.isLoggable("DrawableToBitmap", Log.WARN)) {
                Log.w(
                    "DrawableToBitmap",
                    "Unable to draw " + current + " to Bitmap with Target.SIZE_ORIGINAL because the Drawable has no intrinsic width"
                )
            }

            bitmap = null
        } else if ((requestedHeight != Int.MIN_VALUE) || (current.getIntrinsicHeight() > 0)) {
            // Positive intrinsic dimensions win over the requested ones, so the bitmap matches the
            // drawable's own size when it has one.
            if (current.getIntrinsicWidth() > 0) {
                requestedWidth = current.getIntrinsicWidth()
            }
            if (current.getIntrinsicHeight() > 0) {
                requestedHeight = current.getIntrinsicHeight()
            }

            // The shared DRAW_LOCK is held from obtaining the bitmap until drawing ends and is
            // released in finally even if drawing throws.
            val lock: Lock = DrawableLocks.DRAW_LOCK

            lock.lock()

            bitmap = bitmapPool.obtainBitmap(
                requestedWidth,
                requestedHeight, Bitmap.Config.ARGB_8888
            )

            try {
                val canvas = Canvas(bitmap!!)

                // The new bounds stay on the drawable after this call returns.
                current.setBounds(0, 0, requestedWidth, requestedHeight)
                current.draw(canvas)

                canvas.setBitmap(null as Bitmap?)
            } finally {
                lock.unlock()
            }
        } else {
            if (Log.isLoggable("DrawableToBitmap", Log.WARN)) {
                Log.w(
                    "DrawableToBitmap",
                    "Unable to draw " + current + " to Bitmap with Target.SIZE_ORIGINAL because the Drawable has no intrinsic height"
                )
            }

            bitmap = null
        }

        // Set for every drawable that is neither a BitmapDrawable nor Animatable, including the
        // cases where bitmap stayed null.
        recyclable = true
    } else {
        // Animatable drawables are not rendered; the holder gets a null bitmap.
        bitmap = null
    }

    // bitmaps owned by the drawable must not go back into the pool
    return BitmapHolder.obtain(if (recyclable) bitmapPool else DEFAULT_SLOT_23, bitmap)
}

/**
 * True when the strings are equal, or when current is one balanced pair of parentheses around
 * other, with inner whitespace trimmed; e.g. "( abc )" matches "abc" and "((x))" matches "(x)".
 */
fun matchesParenthesized(current: String, other: String?): Boolean {
    if (current == other) {
        return true
    }

    if (current.length != 0) {
        var depth = 0

        // the value has to be wrapped in a single outer pair of parentheses
        current.forEachIndexed { index, charAt ->
            if ((index == 0) && (charAt != '(')) {
                return false
            }

            // Depth returning to zero before the last character means the outer pair closes early,
            // as in "(a)(b)", which fails at index 2.
            if (charAt == '(') {
                depth++
            } else if (charAt == ')') {
                depth--
                if ((depth == 0) && (index != current.length - 1)) {
                    return false
                }
            }
        }

        // An unclosed value such as "(a" ends with depth 1 and fails here.
        if (depth == 0) {
            return current.substring(1, current.length - 1).trim() == other
        }

        return false
    }

    // An empty current matches only an equal other, which the first check already handled.
    return false
}

/**
 * Splits every non-local entity that has several files into one deep copy per file, each keeping
 * only its own FileInfo; local and single-file entities are passed through as the same instances.
 */
fun expandMultiFileEntries(list: List<NasVideoEntity>): ArrayList<NasVideoEntity> {
    val result: ArrayList<NasVideoEntity> = ArrayList()

    for (entity in list) {
        if (entity !is LocalVideoEntity) {
            if (entity.fileInfos.size <= 1) {
                result.add(entity)
            } else {
                // one copy of the entity per file
                var i = 0
                val fileInfos = entity.fileInfos
                val size = fileInfos.size

                while (i < size) {
                    val fileInfo: FileInfo = fileInfos[i]
                    i++

                    val copy: NasVideoEntity = if (entity is EpisodeVideoEntity) {
                        val json = Gson().toJson(entity)
                        Gson().b(json, JsonTypeToken(EpisodeVideoEntity::class.java)) as EpisodeVideoEntity
                    } else {
                        val json = Gson().toJson(entity)
                        Gson().b(json, JsonTypeToken(NasVideoEntity::class.java)) as NasVideoEntity
                    }

                    // Example: an entity with three FileInfos yields three copies whose
                    // one-element lists hold the first, second and third FileInfo in turn.
                    copy.fileInfos = arrayListOf(fileInfo)

                    result.add(copy)
                }
            }
        } else {
            result.add(entity)
        }
    }
    return result
}

/**
 * Tests each context with a fold over ToIntFunction2(4); when both folds give false the contexts
 * are simply added, otherwise each side is rebuilt by folding from the empty context before
 * adding.
 */
fun combineContexts(originalContext: CoroutineContext, appendContext: CoroutineContext, isNew: Boolean): CoroutineContext {
    val leftFlag: Boolean = originalContext.fold(false, ToIntFunction2(4))
    val rightFlag: Boolean = appendContext.fold(false, ToIntFunction2(4))

    if (!leftFlag && !rightFlag) {
        return originalContext + appendContext
    }

    val copyElements = ToIntFunction2(5)
    val empty = EmptyContextHolder.EMPTY

    val left: CoroutineContext = originalContext.fold<CoroutineContext>(empty, copyElements)

    // The right side is refolded only when its own flag is set; the left side is always refolded
    // on this path.
    val right: CoroutineContext =
        if (rightFlag)
            appendContext.fold<CoroutineContext>(empty, ToIntFunction2(6))
        else
            appendContext

    return left + right
}

/**
 * Joins the elements one per line between leading and trailing newlines, indents them through
 * StringHelper.indentLines and closes with "},"; e.g. [a, b] gives "\na,\nb\n" before indenting,
 * while an empty collection gives " }".
 */
fun formatCollection(collection: Collection<*>): String {
    if (!collection.isEmpty()) {
        return StringHelper.indentLines(
            collection.joinToString(",\n", "\n", "\n")
        ) + "},"
    }

    return " }"
}

/**
 * With capacity 0 or -3 and SUSPEND the source is returned unchanged; any other combination is
 * wrapped in a FusedFlow that carries the capacity, strategy and context.
 */
fun createChannelFlow(
    source: ChannelFlowSource,
    context: CoroutineContext,
    capacity: Int,
    onBufferOverflow: OverflowStrategy
): DataFlow {
    return if (((capacity == 0) || (capacity == -3)) && (onBufferOverflow == OverflowStrategy.SUSPEND))
        source
    else
        FusedFlow(capacity, onBufferOverflow, context, source)
}

/**
 * Base for entity writers: subclasses supply the SQL through createQuery and the parameter binding
 * through bind, while the base prepares, steps and closes the statements.
 */
abstract class EntityStatementAdapter {

    /**
     * A null entity returns 0 without preparing a statement; otherwise a fresh statement is
     * prepared per call and closed by use even if bind or step throws, and the changed-row count
     * is read after it closes.
     */
    open fun handle(connection: DbConnection, entity: Any?): Int {
        if (entity == null) {
            return 0
        }

        connection.prepare(createQuery()).use { statement ->
            bind(statement, entity)
            statement.step()
        }

        return SqlHelpers.changedRows(connection)
    }

    /**
     * One statement serves the whole batch: reset after each step lets the next entity rebind, and
     * null entities are skipped without touching it.
     */
    open fun handleMultiple(connection: DbConnection, entities: Iterable<*>) {
        connection.prepare(createQuery()).use { statement ->
            for (entity in entities) {
                if (entity != null) {
                    bind(statement, entity)
                    statement.step()
                    statement.reset()
                    SqlHelpers.changedRows(connection)
                }
            }
        }
    }

    abstract fun transfer(source: SourceNode, target: TargetNode)

    abstract fun bindValues(sink: ValueSink, value: Any?)

    abstract fun bind(statement: DbStatement, entity: Any?)

    abstract fun createQuery(): String

    /**
     * The buffer data must be non-null, start at position 0 and have a backing array at offset 0;
     * these checks run before the flag test, so even a flagged buffer must meet them.
     */
    open fun decode(buffer: MetadataBuffer): Metadata? {
        val data: ByteBuffer = buffer.data!!

        ArgumentChecks.checkArgument(data.position() == 0 && data.hasArray() && data.arrayOffset() == 0)

        // buffers flagged with Int.MIN_VALUE produce no metadata
        if (buffer.hasFlag(Int.MIN_VALUE)) {
            return null
        }

        return decodeData(buffer, data)
    }

    /**
     * Called only after those checks pass and the flag is absent, so implementations can read from
     * position 0 of the backing array.
     */
    abstract fun decodeData(buffer: MetadataBuffer, data: ByteBuffer): Metadata?
}
