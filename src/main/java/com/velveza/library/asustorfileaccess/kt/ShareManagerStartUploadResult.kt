package com.velveza.library.asustorfileaccess.kt

import org.json.JSONObject

/**
 * The response JSON is accepted but never read, so calling this has no effect.
 */
internal suspend fun shareManagerStartUploadResult(responseJson: JSONObject) {
    // The upload response is not processed.
}
