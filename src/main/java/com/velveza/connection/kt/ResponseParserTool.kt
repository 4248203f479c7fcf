/*
 * Turns Retrofit responses with OkHttp bodies into ConnectionResult values, mapping every failure
 * except cancellation to a Fail with a numeric code instead of throwing. The three parse overloads
 * chain together: the first turns a throwing error callback into the second, the second pulls
 * error_code and error_msg into a parser for the third, and the third reads the body or error body
 * as JSON and branches on its success flag. parseNonStandardResponse skips the flag and hands any
 * JSON to its callback, while parseStream passes non-JSON bodies on as a raw stream. The three
 * methods that read the body share the same exception-to-code table.
 */
package com.velveza.connection.kt

import com.velveza.connection.BaseErrorCode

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

/**
 * Stateless singleton; each method reads the response body once, so the same Response should not
 * be passed to two of them.
 */
object ResponseParserTool {

    /**
     * 通用解析Response<ResponseBody>
     * @param response Response<ResponseBody>
     * @param success Function1<JSONObject, T> 將Json解析, 並回傳T
     */
    suspend fun <T> parse(
        response: Response<ResponseBody>,
        success: suspend (JSONObject) -> T
    ): ConnectionResult<T> {
        // The thrown VelvezaConnectionException is caught by the third overload and returned as
        // Fail with the same code, so this overload returns Fail rather than throwing.
        return parse(
            response = response,
            error = { errorCode: Int, _: String ->
                throw VelvezaConnectionException(
                    errorCode,
                    BaseErrorCode.getErrorMessage(errorCode)
                )
            },
            success = success
        )
    }

    /**
     * 通用解析Response<ResponseBody>
     * @param response Response<ResponseBody>
     * @param success Function1<JSONObject, T> 將Json解析, 並回傳T
     */
    suspend fun <T> parse(
        response: Response<ResponseBody>,
        error: suspend (Int, String) -> ConnectionResult<T>,
        success: suspend (JSONObject) -> T
    ): ConnectionResult<T> {
        return parse(
            response = response,
            parser = { json: JSONObject ->
                val errorCode = json.optInt("error_code", 9999)
                val errorMessage =
                    json.optString("error_msg", BaseErrorCode.getErrorMessage(errorCode))
                error(errorCode, errorMessage)
            },
            success = success
        )
    }

    /**
     * 通用解析Response<ResponseBody>
     * @param response Response<ResponseBody>
     * @param error Function1<JSONObject, T> 存取errorJson
     * @param success Function1<JSONObject, T> 存取successJson
     */
    suspend fun <T> parse(
        response: Response<ResponseBody>,
        parser: suspend (JSONObject) -> ConnectionResult<T>,
        success: suspend (JSONObject) -> T
    ): ConnectionResult<T> {
        try {
            // A 502 is mapped to code 9018 only when some body exists; a response with neither a
            // body nor an error body becomes Fail 9000 through the NullPointerException catch.
            if (response.body() != null || response.errorBody() != null) {
                if (response.code() == 502) {
                    throw VelvezaConnectionException(
                        9018,
                        "Bad gateway"
                    )
                }
            } else {
                throw NullPointerException()
            }

            val resultJson: JSONObject? = when {
                // The body is preferred over the error body, so non-2xx responses, which carry
                // only an error body, are parsed the same way and judged by their success flag.
                // string() reads the whole body; text that is not a JSON object throws
                // JSONException and ends as Fail 9001.
                response.body() != null -> JSONObject(response.body()!!.string())
                response.errorBody() != null -> JSONObject(response.errorBody()!!.string())
                else -> null
            }

            if (resultJson == null) throw JSONException("response Json error!")

            // A missing or non-boolean success key counts as failure and sends the JSON to parser;
            // org.json also accepts the string "true".
            val isSuccess: Boolean = resultJson.optBoolean("success", false)
            return if (isSuccess) {
                // Exceptions from the success callback fall into the catches below, e.g. a
                // JSONException from a missing field gives Fail 9001 and any other Exception gives
                // 9013.
                val data = success(resultJson)
                ConnectionResult.Success(data)
            } else {
                // The parser's result is returned as is, without being wrapped or checked.
                parser(resultJson)
            }
        } catch (e: Error) {
            // Error resolves to kotlin.Error, i.e. java.lang.Error such as OutOfMemoryError, which
            // is mapped to 8888.
            return ConnectionResult.Fail(8888, e.message)
        } catch (e: NullPointerException) {
            // Target は到達していません
            return ConnectionResult.Fail(9000, e.message)
        } catch (e: SocketTimeoutException) {
            // サーバがタイムアウトです
            return ConnectionResult.Fail(9000, e.message)
        } catch (e: UnknownHostException) {
            // 接続できませんでした
            return ConnectionResult.Fail(9000, e.message)
        } catch (e: ConnectException) {
            // 接続できませんでした
            return ConnectionResult.Fail(9000, e.message)
        } catch (e: JSONException) {
            // Only this method prints the JSON parse stack trace; the other two methods map the
            // same exception silently.
            e.printStackTrace()
            return ConnectionResult.Fail(9001, e.message)
        } catch (e: IOException) {
            // I/O(input/output)例外が発生しました
            return ConnectionResult.Fail(9002, e.message)
        } catch (e: CancellationException) {
            // 取消
            throw e
        } catch (e: VelvezaConnectionException) {
            // Keeps the code chosen by the thrower, such as 9018 for a bad gateway or the server's
            // error_code passed on by the first overload.
            return ConnectionResult.Fail(e.mErrorCode, e.message)
        } catch (e: Exception) {
            // The timeout, host and connect exceptions subclass IOException, so they must stay
            // above its catch to map to 9000 instead of 9002. CancellationException is rethrown.
            return ConnectionResult.Fail(9013, e.message)
        }
    }

    /**
     * 專給格式不符合ADM格式解析
     * @param response Response<ResponseBody>
     * @param done Function1<JSONObject, T> 將Json解析, 並回傳T
     */
    suspend fun <T> parseNonStandardResponse(
        response: Response<ResponseBody>,
        done: suspend (JSONObject) -> T
    ): ConnectionResult<T> {
        // Unlike the third parse overload, there is no 502 check and no success flag check, so any
        // JSON object, including one read from an error body, is handed to done and wrapped as
        // Success.
        try {
            if (response.body() != null || response.errorBody() != null) {

            } else {
                throw NullPointerException()
            }

            val resultJson: JSONObject? = when {
                response.body() != null -> JSONObject(response.body()!!.string())
                response.errorBody() != null -> JSONObject(response.errorBody()!!.string())
                else -> null
            }
            if (resultJson == null) throw JSONException("response Json error!")

            // Whatever done returns becomes Success, so done must throw to produce a Fail; a
            // VelvezaConnectionException keeps its code, and a JSONException gives 9001.
            val data = done(resultJson)
            return ConnectionResult.Success(data)
        } catch (e: Error) {
            return ConnectionResult.Fail(8888, e.message)
        } catch (e: NullPointerException) {
            // Target は到達していません
            return ConnectionResult.Fail(9000, e.message)
        } catch (e: SocketTimeoutException) {
            // サーバがタイムアウトです
            return ConnectionResult.Fail(9000, e.message)
        } catch (e: UnknownHostException) {
            // 接続できませんでした
            return ConnectionResult.Fail(9000, e.message)
        } catch (e: ConnectException) {
            // 接続できませんでした
            return ConnectionResult.Fail(9000, e.message)
        } catch (e: JSONException) {
            return ConnectionResult.Fail(9001, e.message)
        } catch (e: IOException) {
            // I/O(input/output)例外が発生しました
            return ConnectionResult.Fail(9002, e.message)
        } catch (e: CancellationException) {
            // 取消
            throw e
        } catch (e: VelvezaConnectionException) {
            return ConnectionResult.Fail(e.mErrorCode, e.message)
        } catch (e: Exception) {
            return ConnectionResult.Fail(9013, e.message)
        }
    }

    /**
     * Reads the body as a stream, e.g. for a download, but treats a JSON or plain-text body as a
     * server error.
     */
    suspend fun <T> parseStream(
        response: Response<ResponseBody>,
        error: suspend (Int, String) -> ConnectionResult<T>,
        success: suspend (InputStream) -> ConnectionResult<T>
    ): ConnectionResult<T> {
        try {
            if (response.body() != null || response.errorBody() != null) {

            } else {
                throw NullPointerException()
            }

            // The body is preferred over the error body, so an error body that is neither JSON nor
            // plain text is also handed to success as a stream.
            val responseBody = response.body() ?: response.errorBody() ?: throw IOException(
                "response body is error!"
            )

            // Subtypes are compared case-insensitively, and a body with no Content-Type goes to
            // success. A plain-text body that is not a JSON object throws JSONException and
            // returns Fail 9001.
            return if (responseBody.contentType()?.subtype?.equals("json", true) == true ||
                responseBody.contentType()?.subtype?.equals("plain", true) == true
            ) {
                // json 或 plain 內容視為錯誤訊息
                val json = JSONObject(responseBody.string())
                // Uses the same defaults as the second parse overload: a missing error_code gives
                // 9999, and a missing error_msg is looked up from the code.
                val errorCode = json.optInt("error_code", 9999)
                val errorMessage =
                    json.optString("error_msg", BaseErrorCode.getErrorMessage(errorCode))
                return error(errorCode, errorMessage)
            } else {
                // The open stream is not closed here, so success is responsible for reading and
                // closing it; an IOException it throws while reading maps to Fail 9002, and a
                // socket timeout maps to 9000.
                success(responseBody.byteStream())
            }
        } catch (e: Error) {
            return ConnectionResult.Fail(8888, e.message)
        } catch (e: NullPointerException) {
            // Target は到達していません
            return ConnectionResult.Fail(9000, e.message)
        } catch (e: SocketTimeoutException) {
            // サーバがタイムアウトです
            return ConnectionResult.Fail(9000, e.message)
        } catch (e: UnknownHostException) {
            // 接続できませんでした
            return ConnectionResult.Fail(9000, e.message)
        } catch (e: ConnectException) {
            // 接続できませんでした
            return ConnectionResult.Fail(9000, e.message)
        } catch (e: JSONException) {
            return ConnectionResult.Fail(9001, e.message)
        } catch (e: IOException) {
            // I/O(input/output)例外が発生しました
            return ConnectionResult.Fail(9002, e.message)
        } catch (e: CancellationException) {
            // 取消
            throw e
        } catch (e: VelvezaConnectionException) {
            return ConnectionResult.Fail(e.mErrorCode, e.message)
        } catch (e: Exception) {
            return ConnectionResult.Fail(9013, e.message)
        }
    }

}
