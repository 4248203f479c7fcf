package unnamed

import com.velveza.connection.kt.VelvezaConnectionException
import org.json.JSONObject

/**
 * Reads the stream id from a response and asks the repository for the matching video stream.
 */
class VideoStreamCoroutine(
    private val repository: AivideoRemoteApi,
    private val path: String
) {

    suspend operator fun invoke(json: JSONObject): StreamResult {
        // A response without a "msg" object fails with code 9000 before the repository is called.
        val msg = json.optJSONObject("msg") ?: throw VelvezaConnectionException(9000, "null msg")
        // A missing or non-numeric stream_id is sent as 0.
        val streamId = msg.optLong("stream_id", 0)
        return when (val result = repository.getMediaInfo(path, streamId)) {
            is CastEventAction -> {
                StreamResult((result.data as StreamResult).value)
            }
            is ErrorResult -> {
                // 9002 means the server could not set up the stream
                if (result.code == 9002) {
                    // Callers see 9357 for this case; every other error code and message is passed
                    // through unchanged.
                    throw VelvezaConnectionException(9357, "error create video stream")
                }
                throw VelvezaConnectionException(result.code, result.message)
            }
        }
    }

}
