/*
 * Shows at most one error dialog at a time and sends login-related codes to session revival
 * instead of a dialog. A ReentrantLock works as a gate. A call that cannot take it is dropped, and
 * the lock is released either at once for codes that need no dialog or when the dialog is
 * dismissed.
 */
package com.velveza.aivideo.utilities.error

import android.app.Activity

import com.velveza.aivideo.R
import com.velveza.libraryasustorlogin.utilities.DialogTool
import com.velveza.libraryasustorlogin.utilities.login.LoginStatusHandler

import java.util.concurrent.locks.ReentrantLock

object ErrorHandleHelper {
    private const val ERROR_CODE_5000 = 5000

    private val mLock by lazy { ReentrantLock() }

    fun handleGeneralError(
        activity: Activity,
        code: Int,
        message: String,
        userChecked: (() -> Unit)? = null
    ) {
        // isHeldByCurrentThread is needed because a ReentrantLock lets its owner lock it again, so
        // a second call on the same thread would otherwise slip through. Unlocking from the
        // dismiss listener only works when the calling thread owns the lock, so calls are expected
        // on the main thread.
        if (mLock.isHeldByCurrentThread || !mLock.tryLock()) return
        var dialogMessage = message
        when (code) {
            // These codes trigger sid revival with no dialog and free the gate at once.
            ERROR_CODE_5000,
            8888,
            9999,
            9013,
            9000 -> {
                LoginStatusHandler.getInstance()
                    .reviveSid(activity)
                mLock.unlock()
                return
            }
            // Code 9014 is ignored silently.
            9014 -> {
                mLock.unlock()
                return
            }
            9001,
            9002 -> {
                // The server text is replaced with the generic message; every other code shows its
                // own message.
                dialogMessage = activity.getString(R.string.error_common_message)
            }
        }
        // The code is the dialog title, and userChecked runs on confirm. Dismissal reopens the
        // gate for the next error.
        DialogTool.showCheckDialog(
            activity,
            code.toString(),
            dialogMessage
        ) { _, _ ->
            userChecked?.invoke()
        }.setOnDismissListener { mLock.unlock() }
    }
}
