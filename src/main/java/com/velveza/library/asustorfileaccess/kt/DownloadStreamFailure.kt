package com.velveza.library.asustorfileaccess.kt

import com.velveza.connection.kt.ConnectionResult
import java.io.InputStream

/**
 * Failure case: The result of downloading the stream.
 */
internal suspend fun downloadStreamFailure(code: Int, message: String): ConnectionResult<InputStream> {
    // Passes the code and message through unchanged.
    return ConnectionResult.Fail(code, message)
}
