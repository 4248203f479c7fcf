/*
 * Checks a seek reply and then fetches the stream event for the media. The reply needs a msg
 * object whose start equals the requested offset; otherwise code 9000 or 9352 is thrown, and an
 * error from getStreamEvent is rethrown with its own code.
 */
package unnamed

import com.velveza.aivideo.entities.data.MediaInfo
import com.velveza.connection.kt.VelvezaConnectionException
import org.json.JSONObject

suspend fun seekStreamRequest(
    response: JSONObject,
    startOffset: Long,
    api: AivideoRemoteApi,
    mediaInfo: MediaInfo,
): SuccessValue {
    val msg = response.optJSONObject("msg") ?: throw VelvezaConnectionException(9000, "null msg")
    // optLong yields 0 when start is absent, so a missing field passes only for a seek to offset
    // 0.
    if (msg.optLong("start") != startOffset) {
        throw VelvezaConnectionException(9352, "failed to seek stream")
    }
    val result = api.getStreamEvent(0L, mediaInfo.streamId, mediaInfo)
    return when (result) {
        is LoginResultSuccess<*> -> {
            val value = (result as LoginResultSuccess<SuccessValue>).data
            val inner = value as SuccessValue
            SuccessValue(inner.value)
        }
        is ErrorResponse -> throw VelvezaConnectionException(result.code, result.message)
    }
}
