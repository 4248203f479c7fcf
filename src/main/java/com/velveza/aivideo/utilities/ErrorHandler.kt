/*
 * Turns numeric error codes into user-facing messages and shows at most one error dialog at a time
 * per screen. getMessage first asks the shared BaseErrorCode table and maps codes locally only
 * when that table has no text. handleError filters out ignorable codes and sends session-type
 * codes to LoginStatusHandler.reviveSid instead of a dialog. For every other code it shows a check
 * dialog while holding a lock that is released when the dialog is dismissed. All entry points
 * synchronize on the companion object, so the lock test and the recorded screen change together.
 */
package com.velveza.aivideo.utilities

import android.app.Activity
import android.content.Context
import com.velveza.aivideo.R
import com.velveza.connection.BaseErrorCode
import com.velveza.libraryasustorlogin.utilities.DialogTool
import com.velveza.libraryasustorlogin.utilities.login.LoginStatusHandler
import java.lang.ref.WeakReference
import java.util.concurrent.locks.ReentrantLock

class ErrorHandler : BaseErrorCode() {
    companion object {
        const val ERROR_CODE_450 = 450
        const val ERROR_CODE_450101 = 450101
        const val ERROR_CODE_450103 = 450103
        const val ERROR_CODE_450106 = 450106
        const val ERROR_CODE_450107 = 450107
        const val ERROR_CODE_450108 = 450108
        const val ERROR_CODE_500 = 500
        const val ERROR_CODE_500999 = 500999

        /**
         * This constant's value is 4501011, a separate number from 450101, so it gets its own
         * branch and message in getMessage.
         */
        const val ERROR_CODE_450101_1 = 4501011
        const val ERROR_CODE_450100 = 450100
        const val ERROR_CODE_9301 = 9301
        const val ERROR_CODE_9302 = 9302
        const val ERROR_CODE_9303 = 9303
        const val ERROR_CODE_9304 = 9304
        const val ERROR_CODE_9305 = 9305
        const val ERROR_CODE_9306 = 9306
        const val ERROR_CODE_9307 = 9307
        const val ERROR_CODE_9308 = 9308
        const val ERROR_CODE_9309 = 9309
        const val ERROR_CODE_9310 = 9310
        const val ERROR_CODE_9311 = 9311
        const val ERROR_CODE_9312 = 9312
        const val ERROR_CODE_9313 = 9313
        const val ERROR_CODE_9314 = 9314
        const val ERROR_CODE_9315 = 9315
        const val ERROR_CODE_9316 = 9316
        const val ERROR_CODE_9317 = 9317
        const val ERROR_CODE_9318 = 9318
        const val ERROR_CODE_9319 = 9319
        const val ERROR_CODE_9320 = 9320
        const val ERROR_CODE_9321 = 9321
        const val ERROR_CODE_9322 = 9322
        const val ERROR_CODE_9323 = 9323
        const val ERROR_CODE_9324 = 9324
        const val ERROR_CODE_9325 = 9325
        const val ERROR_CODE_9326 = 9326
        const val ERROR_CODE_9327 = 9327
        const val ERROR_CODE_9328 = 9328
        const val ERROR_CODE_9329 = 9329
        const val ERROR_CODE_9330 = 9330
        const val ERROR_CODE_9331 = 9331
        const val ERROR_CODE_9332 = 9332
        const val ERROR_CODE_9333 = 9333
        const val ERROR_CODE_9334 = 9334
        const val ERROR_CODE_9335 = 9335
        const val ERROR_CODE_9336 = 9336
        const val ERROR_CODE_9337 = 9337
        const val ERROR_CODE_9338 = 9338
        const val ERROR_CODE_9339 = 9339
        const val ERROR_CODE_9340 = 9340
        const val ERROR_CODE_9341 = 9341
        const val ERROR_CODE_9342 = 9342
        const val ERROR_CODE_9343 = 9343
        const val ERROR_CODE_9344 = 9344
        const val ERROR_CODE_9345 = 9345
        const val ERROR_CODE_9346 = 9346
        const val ERROR_CODE_9347 = 9347
        const val ERROR_CODE_9348 = 9348
        const val ERROR_CODE_9349 = 9349
        const val ERROR_CODE_9350 = 9350
        const val ERROR_CODE_9351 = 9351
        const val ERROR_CODE_9352 = 9352
        const val ERROR_CODE_9353 = 9353
        const val ERROR_CODE_9354 = 9354
        const val ERROR_CODE_9355 = 9355
        const val ERROR_CODE_9356 = 9356
        const val ERROR_CODE_9357 = 9357
        const val ERROR_CODE_9358 = 9358
        const val ERROR_CODE_9359 = 9359
        const val ERROR_CODE_9360 = 9360

        const val ERROR_CODE_9361 = 9361
        const val ERROR_CODE_9362 = 9362
        const val ERROR_CODE_9363 = 9363


        /**
         * The lock is held while an error dialog is on screen. It is reentrant, so a call from the
         * thread that already holds it succeeds at tryLock again and adds one hold, and each
         * dialog dismissal releases one hold. A call from any other thread fails tryLock while a
         * dialog is up, and that error is dropped.
         */
        private val mLock = ReentrantLock();
        // The screen whose error dialog holds the lock: only that screen's later errors wait for it.
        private var mDialogActivity: WeakReference<Activity>? = null

        /**
         * The shared BaseErrorCode table takes precedence, and the when runs only when that table
         * returns nothing. For example, with no table text, 9357 maps to the not-playable message.
         * Any code that no branch matches gets the network-check message, so 500999 is the only
         * branch that produces no text.
         */
        @Synchronized
        fun getMessage(context: Context, errorCode: Int): String {
            var message = BaseErrorCode.getErrorMessage(errorCode)

            if (message == ("")) {
                when (errorCode) {
                    ERROR_CODE_450 -> {
                        message = context.getString(R.string.error_session_timeout)
                    }
                    ERROR_CODE_500 -> {
                        message = context.getString(R.string.warning_system_not_ready)
                    }
                    ERROR_CODE_450103 -> {
                        message = context.getString(R.string.warning_system_not_ready)
                    }
                    9000 -> {
                        message = context.getString(R.string.error_please_check_network)
                    }
                    // Returning early skips the final return, and the empty result tells
                    // handleError to fall back to the caller's message.
                    ERROR_CODE_500999 -> {
                        return ""
                    }
                    ERROR_CODE_450106, ERROR_CODE_450100, ERROR_CODE_450101 -> {
                        message = context.getString(R.string.warning_system_not_ready)
                    }
                    ERROR_CODE_450107 -> {
                        message = context.getString(R.string.error_invalid_name_format_please_enter_again)
                    }
                    ERROR_CODE_450101_1 -> {
                        //shared link has expired
                        message = context.getString(R.string.error_sharelink_has_already_expired)
                    }

                    // 9355 through 9359 and 9363 are left out of this list, because each of them
                    // has a more specific message below.
                    ERROR_CODE_9301, ERROR_CODE_9302, ERROR_CODE_9303, ERROR_CODE_9304, ERROR_CODE_9305,
                    ERROR_CODE_9306, ERROR_CODE_9307, ERROR_CODE_9308, ERROR_CODE_9309, ERROR_CODE_9310,
                    ERROR_CODE_9311, ERROR_CODE_9312, ERROR_CODE_9313, ERROR_CODE_9314, ERROR_CODE_9315, ERROR_CODE_9316, ERROR_CODE_9317, ERROR_CODE_9318, ERROR_CODE_9319, ERROR_CODE_9320,
                    ERROR_CODE_9321, ERROR_CODE_9322, ERROR_CODE_9323, ERROR_CODE_9324, ERROR_CODE_9325, ERROR_CODE_9326, ERROR_CODE_9327, ERROR_CODE_9328, ERROR_CODE_9329, ERROR_CODE_9330,
                    ERROR_CODE_9331, ERROR_CODE_9332, ERROR_CODE_9333, ERROR_CODE_9334, ERROR_CODE_9335, ERROR_CODE_9336, ERROR_CODE_9337, ERROR_CODE_9338, ERROR_CODE_9339, ERROR_CODE_9340,
                    ERROR_CODE_9341, ERROR_CODE_9342, ERROR_CODE_9343, ERROR_CODE_9344, ERROR_CODE_9345, ERROR_CODE_9346, ERROR_CODE_9347, ERROR_CODE_9348, ERROR_CODE_9349, ERROR_CODE_9350,
                    ERROR_CODE_9351, ERROR_CODE_9352, ERROR_CODE_9353, ERROR_CODE_9354, ERROR_CODE_9360, ERROR_CODE_9361, ERROR_CODE_9362 -> {
                        //all of message is unknown error
                        message = context.getString(R.string.error_unknown_error)
                    }
                    //media not playable
                    ERROR_CODE_9357 -> {
                        message = context.getString(R.string.error_media_not_playable_or_not_support)
                    }

                    //ezrouter not enabled (ext port not open)
                    ERROR_CODE_9356, ERROR_CODE_9358 -> {
                        message = context.getString(R.string.error_please_enable_ez_router_and_open_port)
                    }
                    //connection to the media server is lost or expired
                    ERROR_CODE_9355 -> {
                        message = context.getString(R.string.error_cannot_connect_to_server_connection_lost_or_expired)
                    }
                    //playlist already exist
                    ERROR_CODE_9359 -> {
                        message = context.getString(R.string.error_playlist_name_exist)
                    }
                    //A duplicate library already exists.
                    ERROR_CODE_9363 -> {
                        message = context.getString(R.string.error_media_library_already_exist)
                    }
                    else -> {
                        //unable to connect, please check your network setting.
                        message = context.getString(R.string.error_please_check_network)
                    }
                }
            }
            return message
        }

        /**
         * Errors are ignored when there is no activity, when the code is 0 or -1, when this same
         * activity already shows an error dialog, or when the lock cannot be taken. Session codes
         * revive the session. Everything else shows a dialog that holds the lock until it is
         * dismissed.
         */
        @Synchronized
        fun handleError(activity: Activity?, errorCode: Int, errorMessage: String?)
        {
            // The same-activity test has to come before tryLock. Because the lock is reentrant,
            // tryLock alone would succeed on the same thread and stack a second dialog on that
            // screen.
            if (activity == null || errorCode == -1 || errorCode == 0 || mLock.isLocked && mDialogActivity?.get() === activity || !mLock.tryLock()) {
                return
            }
            // These codes exist only here, and they are handled the same way as ERROR_CODE_450.
            val ERROR_CODE_5000 = 5000
            val ERROR_CODE_8888 = 8888
            val ERROR_CODE_9999 = 9999
            // These codes show no dialog and ask LoginStatusHandler to renew the session, so the
            // lock is released immediately because nothing is holding it open.
            if (errorCode == ERROR_CODE_450 ||
                errorCode == ERROR_CODE_5000 ||
                errorCode == ERROR_CODE_8888 ||
                errorCode == ERROR_CODE_9999) {

                LoginStatusHandler.getInstance().reviveSid(activity)
                mLock.unlock()
            } else {
                // The caller's errorMessage is used only when getMessage returns empty, which the
                // local table does only for 500999.
                var message = getMessage(activity, errorCode)
                if (message.isEmpty()) {
                    errorMessage?.let {
                        message = it
                    }
                }
                // The screen is recorded before the dialog appears, so any repeat error from that
                // screen is rejected by the guard until the dialog is dismissed. The WeakReference
                // lets a finished activity be collected.
                mDialogActivity = WeakReference(activity)
                // Until this dialog is dismissed, the lock stays held, and every error from this
                // screen, plus any from other threads, is dropped.
                DialogTool.showCheckDialog(activity, errorCode.toString(), message).setOnDismissListener { mLock.unlock() }
            }
        }
        /**
         * This overload supplies the shared BaseErrorCode text as the fallback message.
         */
        @Synchronized
        fun handleError(activity: Activity?, errorCode: Int) {
            handleError(
                activity,
                errorCode,
                BaseErrorCode.getErrorMessage(errorCode)
            )
        }
    }
}
