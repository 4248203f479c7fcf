package unnamed

import com.velveza.aivideo.entities.config.EventData
import com.velveza.aivideo.entities.data.MediaInfo
import com.velveza.connection.kt.VelvezaConnectionException
import org.json.JSONObject

class StreamEventHandler(
    private val defaultLastNo: Long,
    private val streamId: Long,
    private val repository: AivideoRemoteApi,
    private val mediaInfo: MediaInfo
) {
    /**
     * Handles one poll response. A missing "msg" or "events" throws VelvezaConnectionException
     * with code 9000.
     */
    suspend operator fun invoke(response: JSONObject): SuccessValue {
        val msg = response.optJSONObject("msg")
            ?: throw VelvezaConnectionException(9000, "null msg")
        // Without last_no the next poll starts after defaultLastNo.
        val lastNo = msg.optLong("last_no", defaultLastNo)
        val events = msg.optJSONArray("events")
            ?: throw VelvezaConnectionException(9000, "null event")

        // Every event is parsed, even after a match has been found
        var streamStarted = false
        for (idx in 0 until events.length()) {
            val eventData = JsonParsers.fromJson(EventData::class.java, com.google.gson.a(), events.get(idx).toString())
            // The stream ID check: matches stream_id in event data
            if (eventData.service == "stream"
                && eventData.data.stream_id == streamId
                && eventData.data.event_id == 7L
            ) {
                streamStarted = true
            }
        }

        val streamResult = if (streamStarted) {
            repository.getFilm(streamId, mediaInfo)
        } else {
            // Polling resumes at the event after lastNo; lastNo 41 requests 42.
            repository.getStreamEvent(lastNo + 1, streamId, mediaInfo)
        }

        // An ErrorResult's code and message are rethrown as VelvezaConnectionException.
        return when (streamResult) {
            is CastEventAction -> SuccessValue((streamResult.value as SuccessValue).value)
            is ErrorResult -> throw VelvezaConnectionException(streamResult.code, streamResult.message)
            else -> throw NoWhenBranchMatchedException()
        }
    }
}
