/*
 * Maps a failed smart folder request to Fail: code 450 becomes 9316 with fixed text, and other
 * codes pass through unchanged.
 */
package com.velveza.aivideo.model

import com.velveza.aivideo.model.data.MediaAction
import com.velveza.connection.kt.ConnectionResult

internal fun smartFolderFailure(code: Int, msg: String): ConnectionResult<MediaAction> =
    if (code == 450) {
        ConnectionResult.Fail(9316, "unable to add smart folder.")
    } else {
        ConnectionResult.Fail(code, msg)
    }
