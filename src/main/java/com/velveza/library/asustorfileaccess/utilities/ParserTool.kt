/*
 * Turns a Retrofit download response into a ConnectionResult: a body of the expected length goes
 * to success as a stream, and any other body is parsed as a JSON error for error. Each exception
 * except cancellation becomes ConnectionResult.Fail with a code picked by exception type.
 */
package com.velveza.library.asustorfileaccess.utilities

import com.velveza.connection.BaseErrorCode
import com.velveza.connection.kt.VelvezaConnectionException
import com.velveza.connection.kt.ConnectionResult
import java.io.IOException
import java.io.InputStream
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import okhttp3.ResponseBody
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Response

internal object ParserTool {

    /**
     * error and success run inside the try, so anything they throw, except cancellation,
     * also becomes a ConnectionResult.Fail code.
     */
    suspend fun <T> parseDownloadStream(predictContentLength: Long, response: Response<ResponseBody>,
                                        error: suspend (errorCode: Int, errorMsg: String) -> ConnectionResult<T>,
                                        success: suspend (InputStream) -> ConnectionResult<T>
    ): ConnectionResult<T> {
        return try {
            // With both bodies absent, this NullPointerException is caught below as Fail code
            // 9000.
            if (response.body() == null && response.errorBody() == null) throw NullPointerException()
            val body = response.body() ?: response.errorBody() ?: throw IOException("response body is error!")
            // Any length other than the expected one, including OkHttp's -1 for an unknown length,
            // is read as error JSON, so expecting 1024 bytes but receiving 60 takes the error
            // branch.
            if (predictContentLength != body.contentLength()) {
                //Parser Response Error Text
                val json = JSONObject(body.string())
                // A missing error_code gives 9999, and the message then defaults to
                // BaseErrorCode's text for that code.
                val errorCode = json.optInt("error_code", 9999)
                val errorMessage = json.optString("error_msg", BaseErrorCode.getErrorMessage(errorCode))
                error(errorCode, errorMessage!!)
            } else {
                success(body.byteStream())
            }
        } catch (ex: Error) {
            ConnectionResult.Fail(8888, ex.message)
        } catch (ex: NullPointerException) {
            ConnectionResult.Fail(9000, ex.message)
        } catch (ex: SocketTimeoutException) {
            // These three exceptions extend IOException, so catching them before it yields code
            // 9000 instead of 9002.
            ConnectionResult.Fail(9000, ex.message)
        } catch (ex: UnknownHostException) {
            ConnectionResult.Fail(9000, ex.message)
        } catch (ex: ConnectException) {
            ConnectionResult.Fail(9000, ex.message)
        } catch (ex: JSONException) {
            ConnectionResult.Fail(9001, ex.message)
        } catch (ex: IOException) {
            ConnectionResult.Fail(9002, ex.message)
        } catch (ex: CancellationException) {
            // Cancellation is rethrown so the calling coroutine stops.
            throw ex
        } catch (ex: VelvezaConnectionException) {
            ConnectionResult.Fail(ex.mErrorCode, ex.message)
        } catch (ex: Exception) {
            ConnectionResult.Fail(9013, ex.message)
        }
    }
}
