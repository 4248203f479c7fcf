/*
 * Builds and posts low-importance notifications that open NotificationActivity when tapped.
 * createNotificationChannel only creates the channel object; the caller must register it before a
 * notification posted on that id can show on devices that use channels. sendNotification builds a
 * notification and posts it under the given id, replacing any notification already posted with
 * that id.
 */
package com.velveza.aivideo.utilities.notification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent

import androidx.core.app.NotificationCompat

import com.velveza.aivideo.R
import com.velveza.aivideo.ui.NotificationActivity

object AiVideoNotificationManager {
    fun createNotificationChannel(id: String, title: String): NotificationChannel {
        // Low importance shows the notification without a sound.
        val importance = NotificationManager.IMPORTANCE_LOW
        return NotificationChannel(id, title, importance)
    }

    fun buildNotification(context: Context, channelId: String, title: String?, message: String?): Notification {
        val builder = NotificationCompat.Builder(context, channelId)
        // BigTextStyle shows the full message when expanded, and auto-cancel removes the
        // notification once it is tapped.
        builder.setContentTitle(title)
            .setContentText(message)
            .setSmallIcon(R.drawable.ic_notification)
            .setAutoCancel(true)
            .setStyle(NotificationCompat.BigTextStyle().bigText(message))
        // onclick
        val intent = Intent(context, NotificationActivity::class.java)
        // The launcher action and category make the tap open the app like its launcher entry.
        // CLEAR_TOP closes activities stacked above an existing NotificationActivity.
        intent.action = Intent.ACTION_MAIN
        intent.addCategory(Intent.CATEGORY_LAUNCHER)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED)
        builder.setContentIntent(
            PendingIntent.getActivity(
                context,
                (System.currentTimeMillis() / 1000).toInt(),
                intent,
                PendingIntent.FLAG_IMMUTABLE
            )
        )
        return builder.build()
    }

    fun sendNotification(context: Context, channelId: String, notificationId: Int, title: String?, message: String?) {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val downloadNotification = buildNotification(context, channelId, title, message)
        manager.notify(
            notificationId,
            downloadNotification
        )
    }
}
