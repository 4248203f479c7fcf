/*
 * Ignores the JSON it receives and returns whatever api.waitForEvent gives back for eventId,
 * passing 0L.
 */
package unnamed

import org.json.JSONObject

class JsonFetchCoroutine(
    val api: AivideoRemoteApi,
    val eventId: String
) : suspend (JSONObject) -> Any? {

    override suspend fun invoke(json: JSONObject): Any? {
        return api.waitForEvent(eventId, 0L)
    }

}
