/*
 * Checks a smart folder response: a non-empty msg.src_id returns a MediaAction for the action, a
 * missing msg throws 9000, and an empty or absent src_id throws 9316.
 */
package com.velveza.aivideo.model

import com.velveza.aivideo.model.data.MediaAction
import com.velveza.connection.kt.VelvezaConnectionException

import org.json.JSONObject

internal fun smartFolderMedia(obj: JSONObject, action: String): MediaAction {
    val msg = obj.optJSONObject("msg") ?: throw VelvezaConnectionException(9000, "null msg")
    val srcId = msg.optString("src_id")
    if (srcId.isNotEmpty()) {
        return MediaAction(action)
    }
    throw VelvezaConnectionException(9316, "unable to add smart folder")
}
