/*
 * Offers one-letter logging functions v, d, i, w and e, each passing a matching level code, the
 * tag and the message to showLog. Because showLog has an empty body, no call made through this
 * object produces output, including the calls from the auto-scan code.
 */
package com.velveza.libraryasustorautoscan.log

import java.util.ArrayList

internal object LogTool {
    private const val TYPE_VERBOSE = "v"
    private const val TYPE_DEBUG = "d"
    private const val TYPE_INFO = "i"
    private const val TYPE_WARNING = "w"
    private const val TYPE_ERROR = "e"

    // mIgnoreList 會一直沒值，因此沒用
    private var mIgnoreList: ArrayList<String>? = null

    fun v(tag: String?, message: String?) {
        showLog(TYPE_VERBOSE, tag, message)
    }

    fun d(tag: String?, message: String?) {
        showLog(TYPE_DEBUG, tag, message)
    }

    fun i(tag: String?, message: String?) {
        showLog(TYPE_INFO, tag, message)
    }

    fun w(tag: String?, message: String?) {
        showLog(TYPE_WARNING, tag, message)
    }

    fun e(tag: String?, message: String?) {
        showLog(TYPE_ERROR, tag, message)
    }

    fun showLog(type: String?, tag: String?, message: String?) {
        // 不輸出任何 log
    }
}
