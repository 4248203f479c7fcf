package com.velveza.library.asustorfileaccess.kt

import java.io.InputStream

/**
 * Close the input stream of download.
 */
internal suspend fun closeStream(inputStream: InputStream) {
    // close can throw IOException, and nothing here catches it.
    inputStream.close()
}
