package com.velveza.library.asustorfileaccess.kt.utilites.connection

import java.io.IOException
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.Response
import okio.Buffer
import okio.BufferedSink
import okio.ForwardingSink
import okio.buffer
import okio.Sink

/**
 * ProgressInterceptor
 * Purpose: Report the write progress of request bodies.
 */
class ProgressInterceptor(private val listener: ProgressListener) : Interceptor {
    /**
     * ProgressListener
     * Purpose: Listener when progress changed.
     */
    interface ProgressListener {
        /**
         * onProgress
         * Purpose: Inform progress percentage, Bytes been written and total Bytes.
         */
        fun onProgress(progress: Int, written: Long, contentLength: Long)
    }

    /**
     * intercept
     * Purpose: Wrap the request body to count written Bytes.
     */
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        // A request without a body, such as a GET, passes through unchanged and never reports
        // progress.
        if (originalRequest.body == null) {
            return chain.proceed(originalRequest)
        }
        val progressRequest = originalRequest.newBuilder()
                .method(originalRequest.method, CountingRequestBody(originalRequest.body!!, listener))
                .build()
        return chain.proceed(progressRequest)
    }

    /**
     * WrittenCallback
     * Purpose: Callback when Bytes have been written.
     */
    private interface WrittenCallback {
        /**
         * onWritten
         * Purpose: Inform Bytes been written.
         */
        @Throws(IOException::class)
        fun onWritten(bytesWritten: Long)
    }

    /**
     * CountingRequestBody
     * Purpose: Counting body when body have been written.
     */
    private class CountingRequestBody(private val delegate: RequestBody, val listener: ProgressListener)
        : RequestBody(), WrittenCallback {

        /**
         * -1 means nothing has been reported yet, so the first write triggers a callback even when
         * it rounds to 0%.
         */
        private var currentProgress = -1

        /**
         * contentType
         * Purpose: Get body contentType.
         */
        override fun contentType(): MediaType? {
            return delegate.contentType()
        }

        /**
         * contentLength
         * Purpose: Get body contentLength.
         */
        @Throws(IOException::class)
        override fun contentLength(): Long {
            return delegate.contentLength()
        }

        override fun isOneShot(): Boolean {
            return delegate.isOneShot()
        }

        /**
         * writeTo
         * Purpose: Write body to BufferedSink.
         */
        @Throws(IOException::class)
        override fun writeTo(sink: BufferedSink) {
            // A new CountingSink is made on each writeTo, so the byte count restarts from zero if
            // the body is written again.
            val countingSink = CountingSink(sink, this)
            val bufferedSink = countingSink.buffer()
            delegate.writeTo(bufferedSink)
            // The buffered sink holds bytes until flushed; without this flush the last chunk would
            // neither reach the sink nor be counted.
            bufferedSink.flush()
        }

        /**
         * onWritten
         * Purpose: Compare newest progress with old progress.
         */
        @Throws(IOException::class)
        override fun onWritten(bytesWritten: Long) {
            // Example: 512 of 2048 bytes gives 25. The value is truncated, so the listener fires
            // once per whole-percent step, not once per write.
            val total = contentLength()
            if (total <= 0) {
                return
            }
            val newProgress = (100 * bytesWritten.toDouble() / total).toInt()
            if (newProgress != currentProgress) {
                currentProgress = newProgress
                listener.onProgress(newProgress, bytesWritten, total)
            }
        }

        /**
         * CountingSink
         * Purpose: Sink have written Bytes.
         */
        private inner class CountingSink(delegate: Sink, val writtenCallback: WrittenCallback) : ForwardingSink(delegate) {
            private var bytesWritten: Long = 0

            /**
             * write
             * Purpose: Write bytes.
             */
            @Throws(IOException::class)
            override fun write(source: Buffer, byteCount: Long) {
                // The count grows only after the delegate write returns, so a write that throws is
                // never counted.
                super.write(source, byteCount)
                bytesWritten += byteCount
                writtenCallback.onWritten(bytesWritten)
            }
        }
    }
}
