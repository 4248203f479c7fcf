/*
 * Turns stored settings into display text and measures the screen: a notification rule code and a
 * lock delay in milliseconds each map to a localized string, and screen height is read from the
 * window manager in a way that depends on the API level.
 */
package com.velveza.libraryasustorpasscodelock.utilities

import android.content.Context
import android.os.Build
import android.util.DisplayMetrics
import android.view.WindowManager

import com.velveza.libraryasustorpasscodelock.R

internal object UtilTool {

    /**
     * Maps rule codes 0, 1 and 2 to their message strings; any other code gives an empty string.
     */
    fun getMessageFromNotificationRule(context: Context, rule: Int): String {
        return when (rule) {
            0 -> context.getString(R.string.lib_passcode_lock_sheet_notification_rule_message_none)
            1 ->  context.getString(R.string.lib_passcode_lock_sheet_notification_rule_message_hide)
            2 -> context.getString(R.string.lib_passcode_lock_sheet_notification_rule_message_replace)
            else -> ""
        }
    }

    // latency is in milliseconds
    fun getMessageFromLatency(context: Context, latency: Long): String {
        // Only exact millisecond values match: 120000 gives the minutes label filled with "2",
        // while 45000 matches no branch and falls back to the immediately label, the same as 0.
        return when (latency) {
            0L -> context.getString(R.string.lib_passcode_lock_label_immediately)
            30000L -> context.getString(R.string.lib_passcode_lock_label_after_seconds, "30")
            60000L -> context.getString(R.string.lib_passcode_lock_label_after_one_minute)
            120000L -> context.getString(R.string.lib_passcode_lock_label_after_minutes, "2")
            300000L -> context.getString(R.string.lib_passcode_lock_label_after_minutes, "5")
            600000L -> context.getString(R.string.lib_passcode_lock_label_after_minutes, "10")
            1800000L -> context.getString(R.string.lib_passcode_lock_label_after_minutes, "30")
            else -> context.getString(R.string.lib_passcode_lock_label_immediately)
        }
    }

    fun getScreenHeight(context: Context): Int {
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val screenHeight: Int
        // From API level R on, the height is the bounds of the current window metrics; older
        // levels read the default display's metrics in pixels instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val windowMetrics = windowManager.currentWindowMetrics
            screenHeight = windowMetrics.bounds.height()
        } else {
            val displayMetrics = DisplayMetrics()
            @Suppress("DEPRECATION")
            windowManager.defaultDisplay.getMetrics(displayMetrics)
            screenHeight = displayMetrics.heightPixels
        }
        return screenHeight
    }
}
