/*
 * Turns incoming Firebase data messages into a system notification whose tap opens a screen chosen
 * by the message's notification_type. onMessageReceived reads "message" and "notification_type"
 * from the data map, wraps them in NotificationModel and passes both to sendNotification, which
 * picks the target Intent, wraps it in a PendingIntent and posts it. A message with an empty data
 * map posts nothing.
 */
package ar.com.torlavan.android.zoom.network.services

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import android.support.v4.app.NotificationCompat
import android.util.Log

import ar.com.quanoren.android.zoom.R
import ar.com.quanoren.android.zoom.model.NotificationModel
import ar.com.quanoren.android.zoom.ui.activities.FeedActivity
import ar.com.quanoren.android.zoom.ui.activities.RouteActivity
import ar.com.quanoren.android.zoom.ui.fragments.feed.FeedFragment

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class ZoomFirebaseMessagingServices : FirebaseMessagingService() {
    private val TAG = "ZoomFirebaseMsgService"

    override fun onMessageReceived(remoteMessage: RemoteMessage?) {
        Log.d(TAG, "From: " + remoteMessage!!.from)

        if (remoteMessage.data.isNotEmpty()) {
            val notificationType = remoteMessage.data["notification_type"]
            val messageBody = remoteMessage.data["message"]
            // If either key is missing from the data map, the !! throws a NullPointerException and
            // no notification is shown.
            val notification = NotificationModel(messageBody!!, notificationType!!)

            sendNotification(notification.message, notification.notificationType)
        }
    }

    private fun sendNotification(messageBody: String, pushType: String) {
        // "breaking_news" opens FeedActivity as is, "video" opens it with
        // FeedFragment.NOTIFICATION_TYPE set to 2, and any other value, such as "route", opens
        // RouteActivity.
        val intent = when (pushType) {
            "breaking_news" -> {
                Intent(this, FeedActivity::class.java)
            }
            "video" -> {
                Intent(this, FeedActivity::class.java).putExtra(FeedFragment.NOTIFICATION_TYPE, 2)
            }
            else -> Intent(this, RouteActivity::class.java)
        }
        // If the target activity is already in the task, the activities above it are closed so it
        // comes to the front instead of being stacked again.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

        // FLAG_ONE_SHOT lets this PendingIntent fire only once, so the tap opens the screen a
        // single time. FLAG_UPDATE_CURRENT puts this push's extras on an untapped one for the same
        // screen.
        val pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT)

        val defaultSoundUri: Uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        // Auto-cancel removes the notification once the user taps it.
        val notificationBuilder = NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.ic_audio_play)
                .setContentTitle("Zoom")
                .setContentText(messageBody)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent)

        // With a fixed ID of 0, each new push replaces the notification still showing rather than
        // adding a second one.
        val notificationId = 0
        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.notify(notificationId /* ID of notification */, notificationBuilder.build())
    }
}
