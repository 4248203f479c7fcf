/*
 * A suspending JSON callback that accepts a result and does nothing with it.
 */
package com.velveza.library.asustorfileaccess.kt

import org.json.JSONObject

/**
 * Being private, it is usable only within this file.
 */
private class BackupManagerStartUploadResult : suspend (JSONObject) -> Unit {
    override suspend fun invoke(jsonObject: JSONObject) {
        // Upload results are ignored.
    }
}
