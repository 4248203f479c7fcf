package unnamed

import org.json.JSONObject

/**
 * Ignores the received JSON object and sends a new request for [path],
 * returning its result.
 */
internal suspend fun requestJson(
    client: ApiClient,
    path: String,
    @Suppress("UNUSED_PARAMETER") json: JSONObject
): Any? {
    // The received JSON is not used; 0L is passed as the second argument.
    return client.request(path, 0L)
}
