/*
 * Maps a failed convert request to Fail: code 450 becomes 9317 with fixed text, and other codes
 * pass through unchanged.
 */
package com.velveza.aivideo.model

import com.velveza.aivideo.model.data.MediaAction
import com.velveza.connection.kt.ConnectionResult

internal fun convertTaskFailure(code: Int, msg: String): ConnectionResult<MediaAction> =
    if (code == 450) {
        ConnectionResult.Fail(9317, "unable to add convert task.")
    } else {
        ConnectionResult.Fail(code, msg)
    }
