/*
 * Stateless helpers shared through one companion instance: dp-to-pixel conversion, grid column
 * counts, elapsed-time text, a key=value&key=value body string and language display names. Two
 * methods copy video entities through a Gson JSON round trip. One turns a NAS entry into a local
 * entity stamped with the current time and a download path built from its first file. The other
 * splits multi-file entries into one copy per file. No method reads or writes a field, so calls
 * can come in any order.
 */
package com.velveza.aivideo.utilities

import android.content.Context
import android.text.format.DateUtils
import android.util.TypedValue
import com.velveza.aivideo.entities.EpisodeVideoEntity
import com.velveza.aivideo.entities.LocalVideoEntity
import com.velveza.aivideo.entities.NasVideoEntity
import com.velveza.aivideo.entities.data.FileInfo
import com.velveza.aivideo.entities.data.Language
import com.google.gson.Gson

class UtilTool {
    companion object {
        /**
         * Single shared instance; the class has no fields, so sharing it carries no state between
         * callers.
         */
        val instance = UtilTool()
    }

    /**
     * Converts dp to pixels with the current screen density, e.g. 16 dp at density 2.0 gives 32.0.
     */
    fun getDimensionSize(context: Context, dpValue: Float): Float {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
            dpValue, context.resources.displayMetrics)
    }

    /**
     * Serializes the NAS entity to JSON and reads it back as clazz, so fields with matching JSON
     * names carry over into the new local entity. An empty fileInfos list throws here, because the
     * download path comes from the first file's path.
     */
    fun <T : LocalVideoEntity> properParsedEntity(context: Context, nasVideoEntity: NasVideoEntity, clazz: Class<T>): T {
        val parsedString = Gson().toJson(nasVideoEntity)
        val parsedEntity = Gson().fromJson(parsedString, clazz) as LocalVideoEntity
        val foundPath = nasVideoEntity.fileInfos[0].path
        parsedEntity.run {
            createTime = System.currentTimeMillis()
            // Must run after createTime is assigned, so both times hold the same moment.
            lastModifyTime = createTime
            physicalPath = UtilPathFinder.getInstance().getAiVideosDownloadPath(context, foundPath)
        }
        // Gson built the object as clazz, so the cast back to T holds.
        return parsedEntity as T
    }

    fun getGridSpanCount(context: Context, widthDP: Int): Int {
        val displayMetrics = context.resources.displayMetrics
        // Screen width in dp divided by the column width, plus 0.3 before truncation so a count
        // just under a whole number rounds up; e.g. 1080 px at density 3.0 is 360 dp, 360 / 130 =
        // 2.77, plus 0.3 is 3.07, giving 3. A widthDP of 0 divides to Infinity, which converts to
        // Int.MAX_VALUE and is then capped.
        val width: Int = (displayMetrics.widthPixels / (displayMetrics.density) / widthDP + 0.3).toInt()
        // Caps at three columns; there is no lower bound, so a column wider than about 1.43 times
        // the screen width in dp yields 0.
        return if (width > 3){
            3
        }else{
            width
        }
    }

    fun formatDuration(duration: Long): String {
        // Input is milliseconds; DateUtils takes whole seconds and prints MM:SS or H:MM:SS, e.g.
        // 125000 ms gives 02:05 and 3725000 ms gives 1:02:05.
        return DateUtils.formatElapsedTime(duration / 1000)
    }

    /**
     * Joins entries as key=value pairs separated by & in the map's iteration order, using each
     * key's and value's string form unchanged; an empty map gives an empty string.
     */
    fun <K, V>buildPostBody(map: Map<K, V>): String{
        val stringBuilder = StringBuilder()
        map.forEach {
            val encodeKey = "${it.key}"
            val encodeValue = "${it.value}"
            val paramString = String.format("%s=%s", encodeKey, encodeValue)
            // The & goes before every pair but the first, which is detected by the builder still
            // being empty.
            if (stringBuilder.toString().isEmpty()){
                stringBuilder.append(paramString)
            }else{
                stringBuilder.append("&").append(paramString)
            }
        }
        return stringBuilder.toString()
    }

    /**
     * Keeps list order; each non-local entry with several fileInfos becomes one copy per file, and
     * everything else is added as the same object.
     */
    fun expandDownloadList(list: List<NasVideoEntity>): ArrayList<NasVideoEntity>{
        val expandedList = arrayListOf<NasVideoEntity>()
        for(nasVideo in list){
            // Local entities are kept whole, even when they hold several files.
            if (nasVideo is LocalVideoEntity) {
                expandedList.add(nasVideo)
                continue
            }
            if (nasVideo.fileInfos.size > 1) {
                for (file in nasVideo.fileInfos) {
                    var converted: NasVideoEntity
                    // Episodes are read back as EpisodeVideoEntity so their extra fields survive
                    // the copy; any other subclass becomes a plain NasVideoEntity.
                    if (nasVideo is EpisodeVideoEntity) {
                        converted = Gson().fromJson(Gson().toJson(nasVideo), EpisodeVideoEntity::class.java)
                    } else {
                        converted = Gson().fromJson(Gson().toJson(nasVideo), NasVideoEntity::class.java)
                    }
                    // Each copy gets its own new one-element list, so copies do not share the
                    // source's file list.
                    converted.fileInfos = arrayListOf(file)
                    expandedList.add(converted)
                }
            } else {
                expandedList.add(nasVideo)
            }
        }
        return expandedList
    }

    fun getParsedLanguage(language: Language): String {
        // Lowercases the code so matching ignores case; an unlisted code is returned as passed in,
        // original case included, e.g. "XX-yy" returns "XX-yy".
        return when (language.code.lowercase()) {
            "en-us" -> "English"
            "zh-tw" -> "繁體中文"
            "zh-cn" -> "简体中文"
            "ja-jp" -> "日本語"
            "af" -> "Afrikaans"
            "ar-ae" -> "Arabic (U.A.E.)"
            "ar-bh" -> "Arabic (Bahrain)"
            "ar-dz" -> "Arabic (Algeria)"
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
            "ar-ye" -> "Arabic (Yemen)"
            "be" -> "Belarusian"
            "bg" -> "Bulgarian"
            "ca" -> "Catalan"
            "cs" -> "Czech"
            "da" -> "Dansk"
            "de-at" -> "German (Austria)"
            "de-ch" -> "German (Switzerland)"
            "de-de" -> "Deutsch"
            "de-li" -> "German (Liechtenstein)"
            "de-lu" -> "German (Luxembourg)"
            "de" -> "German (Standard)"
            "el" -> "Greek"
            "en-au" -> "English (Australia)"
            "en-bz" -> "English (Belize)"
            "en-ca" -> "English (Canada)"
            "en-gb" -> "English (United Kingdom)"
            "en-ie" -> "English (Ireland)"
            "en-jm" -> "English (Jamaica)"
            "en-nz" -> "English (New Zealand)"
            "en-tt" -> "English (Trinidad)"
            "en-za" -> "English (South Africa)"
            "en" -> "English"
            "es-ar" -> "Spanish (Argentina)"
            "es-bo" -> "Spanish (Bolivia)"
            "es-cl" -> "Spanish (Chile)"
            "es-co" -> "Spanish (Colombia)"
            "es-cr" -> "Spanish (Costa Rica)"
            "es-do" -> "Spanish (Dominican Republic)"
            "es-ec" -> "Spanish (Ecuador)"
            "es-gt" -> "Spanish (Guatemala)"
            "es-hn" -> "Spanish (Honduras)"
            "es-mx" -> "Spanish (Mexico)"
            "es-ni" -> "Spanish (Nicaragua)"
            "es-pa" -> "Spanish (Panama)"
            "es-pe" -> "Spanish (Peru)"
            "es-pr" -> "Spanish (Puerto Rico)"
            "es-py" -> "Spanish (Paraguay)"
            "es-sv" -> "Spanish (El Salvador)"
            "es-uy" -> "Spanish (Uruguay)"
            "es-ve" -> "Spanish (Venezuela)"
            "es" -> "Español"
            "et" -> "Estonian"
            "eu" -> "Basque"
            "fa" -> "Farsi"
            "fi" -> "Finnish"
            "fo" -> "Faeroese"
            "fr-be" -> "French (Belgium)"
            "fr-ca" -> "French (Canada)"
            "fr-ch" -> "French (Switzerland)"
            "fr-fr" -> "Français"
            "fr-lu" -> "French (Luxembourg)"
            "fr" -> "French (Standard)"
            "ga" -> "Irish"
            "gd" -> "Gaelic (Scotland)"
            "he" -> "Hebrew"
            "hi" -> "Hindi"
            "hr" -> "Croatian"
            "hu" -> "Hungarian"
            "id" -> "Indonesian"
            "is" -> "Icelandic"
            "it-ch" -> "Italian (Switzerland)"
            "it-it" -> "Italiano"
            "it" -> "Italian (Standard)"
            "ja" -> "Japanese"
            "ji" -> "Yiddish"
            "ko-kr" -> "한국어"
            "ko" -> "Korean"
            "lt" -> "Lithuanian"
            "lv" -> "Latvian"
            "mk" -> "Macedonian (FYROM)"
            "ms" -> "Malaysian"
            "mt" -> "Maltese"
            "nl-be" -> "Dutch (Belgium)"
            "nl-nl" -> "Nederlands"
            "nl" -> "Dutch (Standard)"
            "no" -> "Norsk"
            "pl" -> "Polski"
            "pt-br" -> "Portuguese (Brazil)"
            "pt" -> "Portuguese (Portugal)"
            "rm" -> "Rhaeto-Romanic"
            "ro-mo" -> "Romanian (Republic of Moldova)"
            "ro" -> "Romanian"
            "ru-mo" -> "Russian (Republic of Moldova)"
            "ru-ru" -> "Русский"
            "ru" -> "Russian"
            "sb" -> "Sorbian"
            "sk" -> "Slovak"
            "sl" -> "Slovenian"
            "sq" -> "Albanian"
            "sr" -> "Serbian (Cyrillic)"
            "sv-fi" -> "Swedish (Finland)"
            "sv" -> "Svenska"
            "sx" -> "Sutu"
            "sz" -> "Sami (Lappish)"
            "th" -> "Thai"
            "tn" -> "Tswana"
            "tr" -> "Türkçe"
            "ts" -> "Tsonga"
            "uk" -> "Ukrainian"
            "ur" -> "Urdu"
            "ve" -> "Venda"
            "vi" -> "Vietnamese"
            "xh" -> "Xhosa"
            "zh-hk" -> "Chinese (Hong Kong SAR)"
            "zh-sg" -> "Chinese (Singapore)"
            "zu" -> "Zulu"
            else -> language.code
        }
    }
}
