package com.velveza.libraryasustorlogin.utilities

import android.app.Activity
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog

/**
 * Dialogs the login library shows.
 */
object DialogTool {

    /**
     * A message with a negative and a positive button; a null or empty title shows none.
     */
    @JvmStatic
    fun showDialog(
        activity: Activity,
        title: String?,
        cancelable: Boolean,
        message: String,
        negativeText: String,
        positiveText: String,
        negativeListener: DialogInterface.OnClickListener,
        positiveListener: DialogInterface.OnClickListener
    ): AlertDialog {
        return AlertDialog.Builder(activity).apply {
            if (!title.isNullOrEmpty()) setTitle(title)
            setCancelable(cancelable)
            setMessage(message)
            setNegativeButton(negativeText, negativeListener)
            setPositiveButton(positiveText, positiveListener)
        }.show()
    }
}
