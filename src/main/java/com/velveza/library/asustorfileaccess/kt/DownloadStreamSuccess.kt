package com.velveza.library.asustorfileaccess.kt

import com.velveza.connection.kt.ConnectionResult
import java.io.InputStream

/**
 * Success case: The result of downloading the stream.
 */
internal suspend fun downloadStreamSuccess(stream: InputStream): ConnectionResult<InputStream> {
    // Wraps the stream as it is. The caller still owns it and must close it.
    return ConnectionResult.Success(stream)
}
