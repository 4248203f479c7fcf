/*
 * Fills a MediaInfo from the "msg" object of a JSON reply: audio tracks, path and start time. When
 * the MediaInfo already has subtitles, they are fetched through remoteApi before returning. A
 * missing msg or a failed subtitle call is raised as a VelvezaConnectionException.
 */
package unnamed

import com.velveza.aivideo.entities.data.Audio
import com.velveza.aivideo.entities.data.MediaInfo
import com.velveza.connection.kt.VelvezaConnectionException
import org.json.JSONObject

suspend fun parseMediaJson(
    json: JSONObject,
    startId: Long,
    remoteApi: AivideoRemoteApi,
    mediaInfo: MediaInfo,
): SuccessValue<MediaInfo> {
    // 检查响应消息是否为空
    val msgObject = json.optJSONObject("msg") ?: throw VelvezaConnectionException(9000, "null msg")

    // 解析音频信息
    msgObject.optJSONArray("audio")?.let { audioArray ->
        val audioList = ArrayList<Audio>()
        // Each audio entry is parsed with Gson from its JSON text, in array order.
        for (i in 0 until audioArray.length()) {
            val audioJson = audioArray.optJSONObject(i)
            val audio = ViewModelUtils.fromJson(Audio::class.java, com.google.gson.a(), audioJson.toString()) as Audio
            audioList.add(audio)
        }
        // The existing audio list is replaced only when the reply has an "audio" array.
        mediaInfo.setAudio(audioList)
    }

    // 设置路径和开始时间
    val path = msgObject.optString("path")
    // Missing keys yield optString's and optLong's defaults rather than errors.
    val start = msgObject.optLong("start")
    mediaInfo.path = path
    mediaInfo.start = start

    // 如果需要，获取字幕信息
    return if (mediaInfo.subtitle.isEmpty()) {
        // 无需获取字幕
        SuccessValue(mediaInfo)
    } else {
        // A CastEventAction result is unwrapped as a SuccessValue<MediaInfo>; an ErrorResult's
        // code and message are rethrown.
        when (val subtitleResult = remoteApi.getSubtitles(startId, mediaInfo)) {
            is CastEventAction -> SuccessValue((subtitleResult.value as SuccessValue<MediaInfo>).value)
            is ErrorResult -> throw VelvezaConnectionException(
                subtitleResult.code,
                subtitleResult.message
            )
        }
    }
}
