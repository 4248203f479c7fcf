/*
 * Turns a JSON reply into a MediaInfo for a video stream. The "msg" object is required, or code
 * 9000 is thrown; it is parsed with Gson, or code 9350 is thrown if parsing yields null. The
 * result is tagged with srcPath and streamId. The stream id -1 returns right away; any other id is
 * sent through repository.getStreamEvent, whose ApiSuccess data is returned and whose ApiError
 * becomes a VelvezaConnectionException with the error's code and message.
 */
package unnamed

import com.velveza.aivideo.entities.data.MediaInfo
import com.velveza.connection.kt.VelvezaConnectionException
import org.json.JSONObject

class VideoStreamFetchCoroutine(
    val streamId: Long,
    val repository: AivideoRemoteApi,
    val srcPath: String
) : suspend (JSONObject) -> Result<MediaInfo> {

    override suspend fun invoke(json: JSONObject): Result<MediaInfo> {
        val msg = json.optJSONObject("msg")
            ?: throw VelvezaConnectionException(9000, "null msg")

        val info = ComposerRestart.parseJson(
            MediaInfo::class.java, com.google.gson.a(), msg.toString()
        ) as MediaInfo? ?: throw VelvezaConnectionException(9350, "unable to get video stream")

        info.srcPath = srcPath
        info.streamId = streamId
        // For example, streamId -1 returns the parsed info without calling getStreamEvent, while
        // streamId 7 waits for its result.
        if (streamId == -1L) return Result.success(info)

        return when (val result = repository.getStreamEvent(0L, streamId, info)) {
            is ApiSuccess -> result.data
            is ApiError -> throw VelvezaConnectionException(result.code, result.message)
        }
    }

}
