/*
 * A one-shot OkHttp request body that streams either a file stream or an in-memory byte stream to
 * the sink, and reports the size given by the caller as its length. Each secondary constructor
 * sets exactly one of the two streams and leaves the other null. writeTo copies the file stream
 * when it is set and otherwise the byte stream, then closes both whether or not the copy
 * succeeded.
 */
package com.velveza.library.asustorfileaccess.kt.utilites.connection

import java.io.ByteArrayInputStream
import java.io.FileInputStream
import okhttp3.MediaType
import okhttp3.RequestBody
import okio.BufferedSink
import okio.source

class UploadRequestBody private constructor() : RequestBody() {
    // Content type
    private var mContentType: MediaType? = null

    // Input stream of the file that will be posted.
    private var mInputStream: FileInputStream? = null
    private var mByteArrayInputStream: ByteArrayInputStream? = null

    // The file size.
    private var mFileSize: Long = 0


    constructor(contentType: MediaType?, inputStream: FileInputStream?, size: Long) : this() {
        mContentType = contentType
        mInputStream = inputStream
        mFileSize = size

    }

    constructor(contentType: MediaType?, inputStream: ByteArrayInputStream, size: Long) : this() {
        mContentType = contentType
        mByteArrayInputStream = inputStream
        mFileSize = size

    }

    override fun contentType(): MediaType? {
        return mContentType
    }

    /**
     * Returns the size passed to the constructor; it is never compared with the bytes actually
     * streamed.
     */
    override fun contentLength(): Long {
        return mFileSize
    }

    /**
     * The streams are read to the end and closed by the first writeTo, so a second write would
     * have nothing to send.
     */
    override fun isOneShot(): Boolean {
        return true
    }

    override fun writeTo(sink: BufferedSink) {
        try {
            if (mInputStream != null) {
                mInputStream?.let { it.source() }?.use {
                    sink.writeAll(it)
                }
            } else {
                mByteArrayInputStream?.let { it.source() }?.use {
                    sink.writeAll(it)
                }
            }
        } finally {
            // Try to close streams, if still open.
            try {
                // Close errors are swallowed so that they never replace an exception thrown by the
                // copy above.
                mInputStream?.close()
            } catch (exception: Exception) {
            }
            try {
                mByteArrayInputStream?.close()
            } catch (exception: Exception) {
            }
        }
    }
}
