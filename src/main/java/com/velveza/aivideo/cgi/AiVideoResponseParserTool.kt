/*
 * Converts a Retrofit response into a ConnectionResult by reading the body, or else the error
 * body, as JSON and treating "ret" == 200 as success. The three parse overloads form a chain. The
 * first supplies an error handler that throws VelvezaConnectionException. The second extracts a
 * code and message from a failed JSON object and passes them to its handler. The third reads the
 * response and maps exceptions to Fail with 9000, 9001, 9002 or the exception's own code.
 */
package com.velveza.aivideo.cgi

import com.velveza.connection.BaseErrorCode
import com.velveza.connection.kt.VelvezaConnectionException
import com.velveza.connection.kt.ConnectionResult
import java.io.IOException
import okhttp3.ResponseBody
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Response

internal object AiVideoResponseParserTool {


    suspend fun <T> parse(
        response: Response<ResponseBody>,
        success: suspend (jsonObject: JSONObject) -> T
    ): ConnectionResult<T> {
        // The third overload catches this exception, so a failed reply becomes Fail(errorCode,
        // BaseErrorCode's text) instead of escaping. Any message sent by the server is dropped.
        return parse(response,
            error = { errorCode, _ ->
                throw VelvezaConnectionException(
                    errorCode,
                    BaseErrorCode.getErrorMessage(errorCode)
                )
            },
            success = success
        )
    }

    /**
     * Velveza Connection the Parser tool.
     *
     * @param response Response body
     * @param error Response error handle, default is throw VelvezaConnectionException
     * @param success Response success  handle
     */
    suspend fun <T> parse(
        response: Response<ResponseBody>,
        error: suspend (errorCode: Int, errorMessage: String) -> ConnectionResult<T>,
        success: suspend (jsonObject: JSONObject) -> T
    ): ConnectionResult<T> {
        // The message comes from "error_msg", unlike the "msg" key read by AiVideoParserStrategy.
        // A missing "ret" gives code 9999.
        return parse(response,
            error = { jsonObject ->
                val errorCode =
                    jsonObject.optInt("ret", 9999)
                val errorMessage =
                    jsonObject.optString(
                        "error_msg",
                        BaseErrorCode.getErrorMessage(errorCode)
                    )

                error(errorCode, errorMessage)
            },
            success = success
        )
    }

    /**
     * Velveza Connection the Parser tool.
     *
     * @param response Response body
     * @param error Response error handle, default is throw VelvezaConnectionException
     * @param success Response success  handle
     */
    suspend fun <T> parse(
        response: Response<ResponseBody>,
        error: suspend (jsonObject: JSONObject) -> ConnectionResult<T>,
        success: suspend (jsonObject: JSONObject) -> T
    ): ConnectionResult<T> {
        return try {
            val jsonObject = when {
                response.body() != null -> {
                    JSONObject(response.body()!!.string())
                }

                response.errorBody() != null -> {
                    JSONObject(response.errorBody()!!.string())
                }

                else -> {
                    throw NullPointerException()
                }
            } ?: throw JSONException("response Json error!")

            // A missing "ret" reads as 500 and therefore goes to error. Because the handlers run
            // inside the try, a caught exception type thrown by success or error also ends as
            // Fail.
            val ret = jsonObject.optInt("ret", 500)
            if (ret == 200)
                ConnectionResult.Success(success(jsonObject))
            else
                error(jsonObject)
        } catch (e: NullPointerException) {
            ConnectionResult.Fail(9000, e.message)
        } catch (e: JSONException) {
            ConnectionResult.Fail(9001, e.message)
        } catch (e: IOException) {
            ConnectionResult.Fail(9002, e.message)
        } catch (e: VelvezaConnectionException) {
            ConnectionResult.Fail(e.mErrorCode, e.message)
        }
    }
}
