/*
 * AlertDialogs are built and shown for an Activity, and each function returns the dialog so the
 * caller can dismiss it later. The confirmation and custom-text variants of showDialog delegate to
 * the eight-argument form with cancelable set to true. The check, progress and custom-view dialogs
 * build their own. @JvmStatic lets Java callers use DialogTool.showDialog without going through
 * INSTANCE.
 */
package com.velveza.libraryasustorlogin.utilities

import android.app.Activity
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.velveza.libraryasustorlogin.R
import com.velveza.libraryasustorlogin.databinding.DialogProgressBinding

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
        // Builder.show creates the dialog, displays it and returns it.
        return AlertDialog.Builder(activity).apply {
            if (!title.isNullOrEmpty()) setTitle(title)
            setCancelable(cancelable)
            setMessage(message)
            setNegativeButton(negativeText, negativeListener)
            setPositiveButton(positiveText, positiveListener)
        }.show()
    }

    /**
     * A confirmation: Cancel closes it, OK runs the listener.
     */
    @JvmStatic
    fun showDialog(
        activity: Activity,
        title: String?,
        message: String,
        positiveListener: DialogInterface.OnClickListener
    ): AlertDialog {
        // The negative listener does nothing because an AlertDialog button click already dismisses
        // the dialog, so Cancel only closes it.
        return showDialog(
            activity, title, true, message,
            activity.getString(R.string.cancel), activity.getString(R.string.ok),
            { _, _ -> }, positiveListener
        )
    }

    /**
     * This is the full form with cancelable fixed to true, for callers that supply their own
     * button texts and negative action.
     */
    @JvmStatic
    fun showDialog(
        activity: Activity,
        title: String?,
        message: String,
        negativeText: String,
        positiveText: String,
        negativeListener: DialogInterface.OnClickListener,
        positiveListener: DialogInterface.OnClickListener
    ): AlertDialog {
        return showDialog(activity, title, true, message, negativeText, positiveText, negativeListener, positiveListener)
    }

    /**
     * A message with a single OK button; the listener, if any, runs when it is pressed.
     */
    @JvmStatic
    @JvmOverloads
    fun showCheckDialog(
        activity: Activity,
        title: String?,
        message: String,
        listener: DialogInterface.OnClickListener? = null
    ): AlertDialog {
        return AlertDialog.Builder(activity).apply {
            if (!title.isNullOrEmpty()) setTitle(title)
            setMessage(message)
            // When the listener is null, OK still dismisses the dialog, because AlertDialog closes
            // on any button click.
            setPositiveButton(activity.getString(R.string.ok), listener)
        }.show()
    }

    /**
     * A spinner with a message; the caller dismisses it.
     */
    @JvmStatic
    fun showProgressDialog(activity: Activity, message: String): AlertDialog {
        val binding = DialogProgressBinding.inflate(LayoutInflater.from(activity))
        binding.dialogProgressMessage.text = message
        // The dialog has no title or buttons and stays cancelable by default, so back or a touch
        // outside can close it as well as the caller.
        return AlertDialog.Builder(activity).setView(binding.root).show()
    }

    /**
     * The caller's view between a cancel and a continue button.
     */
    @JvmStatic
    fun showCustomDialog(
        activity: Activity,
        title: String?,
        view: View,
        cancelButtonText: String,
        cancelButtonClickListener: DialogInterface.OnClickListener,
        continueButtonText: String,
        continueButtonClickListener: DialogInterface.OnClickListener
    ): AlertDialog {
        return AlertDialog.Builder(activity).apply {
            if (!title.isNullOrEmpty()) setTitle(title)
            // The view must not already have a parent, because Android refuses to add a view that
            // belongs to another layout.
            setView(view)
            setNegativeButton(cancelButtonText, cancelButtonClickListener)
            setPositiveButton(continueButtonText, continueButtonClickListener)
        }.show()
    }
}
