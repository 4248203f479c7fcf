/*
 * Turns a Retrofit response into success or failure by reading its body as JSON, or its error body
 * when no body is present, and checking whether the "ret" field is 200. parser reports the outcome
 * through the feedback or through the parseResponse hooks of JsonObjectParserStrategy. syncParser
 * makes the same decision but returns it as a ParseResult value. Both map a read failure to 9002,
 * a response with neither body to 9000 and malformed JSON to 9001.
 */
package com.velveza.aivideo.cgi

import com.velveza.connection.VelvezaCallback
import com.velveza.connection.BaseErrorCode
import com.velveza.connection.strategy.JsonObjectParserStrategy
import java.io.IOException
import okhttp3.ResponseBody
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Response

class AiVideoParserStrategy(
    feedback: VelvezaCallback.BaseFeedback,
    var parseResponse: JsonObjectParserStrategy.ParseResponse?
) : JsonObjectParserStrategy(feedback, parseResponse) {
    /**
     * Outcome of syncParser. A success keeps the default code 9000 and an empty message, so read
     * errorCode and errorMessage only after checking isSuccess.
     */
    data class ParseResult(
        var isSuccess: Boolean = false,
        var jsonObject: JSONObject? = null,
        var errorCode: Int = 9000,
        var errorMessage: String = "",
    )

    /**
     * Parses the response and returns the outcome instead of reporting it to the feedback.
     */
    fun syncParser(response: Response<ResponseBody>): ParseResult {
        try {
            if (response.body() == null && response.errorBody() == null) {
                throw NullPointerException()
            } else {
                // The body takes precedence over the error body. string() reads the whole stream,
                // so each response is parsed only once here.
                val jsonObject = if (response.body() != null) {
                    JSONObject(response.body()!!.string())
                } else {
                    JSONObject(response.errorBody()!!.string())
                }

                // A missing "ret" counts as 500, so any reply whose ret is not exactly 200 takes
                // the failure branch.
                if (jsonObject.optInt("ret", 500) == 200) {
                    return ParseResult(
                        true,
                        jsonObject,
                    )
                } else {
                    // Here a missing "ret" yields 9999, not the 500 used in the test above. For
                    // example, {"ret":403} with no "msg" gives code 403 and BaseErrorCode's text
                    // for 403.
                    val errorCode = jsonObject.optInt(
                        "ret",
                        9999
                    )
                    val errorMessage =
                        jsonObject.optString(
                            "msg",
                            BaseErrorCode.getErrorMessage(errorCode)
                        )

                    return ParseResult(
                        false,
                        jsonObject,
                        errorCode,
                        errorMessage
                    )

                }
            }
        } catch (e: IOException) {
            return ParseResult(
                false,
                null,
                9002,
                e.message ?: ""
            )
        } catch (e: NullPointerException) {
            return ParseResult(
                false,
                null,
                9000,
                e.message ?: ""
            )
        } catch (e: JSONException) {
            return ParseResult(
                false,
                null,
                9001,
                e.message!!
            )
        }
    }

    override fun parser(response: Response<ResponseBody>) {
        try {
            val rspJson: JSONObject?

            if (response.body() == null && response.errorBody() == null) {
                throw NullPointerException()
            } else if (response.body() != null) {
                rspJson =
                    JSONObject(response.body()!!.string())
            } else {
                rspJson =
                    JSONObject(response.errorBody()!!.string())
            }

            // Same rule as syncParser: only ret == 200 reaches onSuccessHandle, and every other
            // reply, including one without "ret", goes to onFailedHandle.
            if (rspJson.optInt(
                    "ret",
                    500
                ) == 200
            ) {
                onSuccessHandle(rspJson)
            } else {
                onFailedHandle(rspJson)
            }
        } catch (e: IOException) {
            mFeedback.onFailed(9002, e.message)
        } catch (e: NullPointerException) {
            mFeedback.onFailed(9000, e.message)
        } catch (e: JSONException) {
            mFeedback.onFailed(9001, e.message)
        }
    }

    @Throws(JSONException::class)
    override fun onFailedHandle(jsonObject: JSONObject?) {
        // Defers to a JsonParseResponse hook when one was supplied. Otherwise it reports "ret"
        // (9999 if absent) and "msg" (BaseErrorCode's text if absent) to the feedback.
        if (parseResponse is JsonObjectParserStrategy.JsonParseResponse) {
            (parseResponse as JsonObjectParserStrategy.JsonParseResponse).onFailedHandle(jsonObject)
        } else {
            val errorCode = jsonObject!!.optInt("ret", 9999)
            val errorMessage =
                jsonObject.optString("msg", BaseErrorCode.getErrorMessage(errorCode))

            mFeedback.onFailed(errorCode, errorMessage)
        }
    }
}
