/*
 * Turns incoming Firebase Cloud Messaging messages into system notifications that open
 * RouteActivity. onMessageReceived logs the message, then calls sendNotification once for a
 * notification payload and once more for a non-empty data payload. sendNotification builds a
 * one-shot pending intent, creates channel "101" on Android O and later, and posts under a fixed
 * ID, so each post replaces the previous one.
 */
package ar.com.quanoren.android.zoom.services

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build
import android.support.v4.app.NotificationCompat
import android.util.Log

import ar.com.quanoren.android.zoom.R
import ar.com.quanoren.android.zoom.ui.activities.RouteActivity

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class ZoomFirebaseMessagingServices : FirebaseMessagingService() {

    private val TAG = "ZoomFirebaseMsgService"

    /**
     * The non-null assertion throws if the platform passes a null message.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage?) {
        Log.d(TAG, "From: " + remoteMessage!!.from)
        Log.d(TAG, "MessageType: " + remoteMessage.messageType)
        Log.d(TAG, "Data: " + remoteMessage.data)

        // Check if message contains a notification payload.
        if (remoteMessage.notification != null) {
            // Calling toString on a null title or body yields the text "null" rather than an empty
            // string.
            val title = remoteMessage.notification?.title.toString()
            val body = remoteMessage.notification?.body.toString()
            Log.d(TAG, "Message notification payload: $title $body")

            sendNotification(body, title)
        }

        // A message carrying both payloads posts twice. Because both posts use ID 0, the data one
        // replaces the notification one. A message without data has an empty map.
        if (remoteMessage.data.isNotEmpty()) {
            Log.d(TAG, "Message data payload: " + remoteMessage.data)
            // A missing "message" or "notification_type" key likewise becomes "null"; the type is
            // only used to choose the intent in sendNotification.
            sendNotification(remoteMessage.data["message"].toString(), remoteMessage.data["notification_type"].toString())
        }
    }

    private fun sendNotification(messageBody: String, pushType: String) {

        val intent = when(pushType) {
            "video", "breaking_news" -> Intent(this, RouteActivity::class.java)
            else -> Intent(this, RouteActivity::class.java)
        }

        // With CLEAR_TOP, if RouteActivity is already in the task, the activities above it are
        // closed instead of a new copy being stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        val pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent, PendingIntent.FLAG_ONE_SHOT)

        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val notificationBuilder = NotificationCompat.Builder(this, "101")
                        .setSmallIcon(R.mipmap.app_icon)
                        .setContentTitle("Zoom")
                        .setContentText(messageBody)
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent)

        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Channels exist only from Android O; this ID must match the "101" given to the builder,
        // and recreating an existing channel changes nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val importance = NotificationManager.IMPORTANCE_HIGH
            val mChannel = NotificationChannel("101", "channel human title", importance)
            notificationManager.createNotificationChannel(mChannel)
        }

        notificationManager.notify(0 /* ID of notification */, notificationBuilder.build())
    }
}
