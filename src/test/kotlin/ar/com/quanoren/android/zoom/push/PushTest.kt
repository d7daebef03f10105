/*
 * Checks the push services. An incoming message is turned into a notification whose tap opens the
 * screen for its type. A message with no data posts nothing. A refreshed device token is stored,
 * sent to the server and can then be deleted. Every notification is read under id 0, so each new
 * message replaces the one before it.
 */
package ar.com.quanoren.android.zoom.push

import android.app.NotificationManager
import android.content.Context

import ar.com.quanoren.android.zoom.AppTest
import ar.com.quanoren.android.zoom.BaseConfiguration
import ar.com.quanoren.android.zoom.ZoomApplication
import ar.com.quanoren.android.zoom.network.services.DeviceTokenServices
import ar.com.quanoren.android.zoom.network.services.ZoomFirebaseInstanceIDService
import ar.com.quanoren.android.zoom.ui.activities.FeedActivity
import ar.com.quanoren.android.zoom.ui.activities.RouteActivity
import ar.com.quanoren.android.zoom.ui.fragments.feed.FeedFragment
import ar.com.quanoren.android.zoom.utils.SharedPreferencesUtils
import ar.com.torlavan.android.zoom.network.services.ZoomFirebaseMessagingServices

import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.messaging.RemoteMessage

import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class PushTest : AppTest() {

    @Test
    fun notificationOpensTheScreenOfItsType() {
        val service = Robolectric.buildService(ZoomFirebaseMessagingServices::class.java).create().get()
        val manager = RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Breaking news and video open the feed, and any other type opens the routing screen.
        listOf("breaking_news" to FeedActivity::class.java, "video" to FeedActivity::class.java,
            "otro" to RouteActivity::class.java).forEach { (type, screen) ->
            service.onMessageReceived(RemoteMessage("zoom", mapOf("notification_type" to type, "message" to "Aviso $type")))
            val notification = shadowOf(manager).getNotification(0)
            // The message field of the data becomes the notification's content text.
            assertEquals("Aviso $type", shadowOf(notification).contentText)
            // A tap sends the one-shot intent.
            notification.contentIntent.send()
            // Each tap must lead to the screen listed for that type.
            val intent = nextIntent(screen)
            // Video pushes carry 2 and the others carry 0, which is also the default here, so a
            // missing extra would also pass for those.
            assertEquals(if (type == "video") 2 else 0, intent.getIntExtra(FeedFragment.NOTIFICATION_TYPE, 0))
        }
        // A video push that replaces an untapped breaking news push opens the videos tab.
        service.onMessageReceived(RemoteMessage("zoom", mapOf("notification_type" to "breaking_news", "message" to "Urgente")))
        // The second message replaces the first under id 0, so only the video intent is left to
        // tap.
        service.onMessageReceived(RemoteMessage("zoom", mapOf("notification_type" to "video", "message" to "Video")))
        shadowOf(manager).getNotification(0).contentIntent.send()
        assertEquals(2, nextIntent(FeedActivity::class.java).getIntExtra(FeedFragment.NOTIFICATION_TYPE, 0))
    }

    @Test
    fun messageWithoutDataPostsNothing() {
        val service = Robolectric.buildService(ar.com.quanoren.android.zoom.services.ZoomFirebaseMessagingServices::class.java).create().get()
        service.onMessageReceived(RemoteMessage("zoom", emptyMap()))
        val manager = RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // An empty data map must leave the notification manager with no notifications at all.
        assertEquals(0, shadowOf(manager).size())
    }

    @Test
    fun refreshedTokenIsStoredSentAndDeleted() {
        val token = signIn()["access_token"].asString
        Robolectric.buildService(ZoomFirebaseInstanceIDService::class.java).create().get().onTokenRefresh()
        val deviceToken = FirebaseInstanceId.getInstance().token
        // The token is saved in shared preferences under DEVICE_TOKEN.
        assertEquals(deviceToken, SharedPreferencesUtils.getString(BaseConfiguration.DEVICE_TOKEN, ""))
        // The upload to the server runs asynchronously, so the test waits until the server holds
        // the token for this user.
        await { server.deviceToken(token) == deviceToken }
        assertEquals(deviceToken, server.deviceToken(token))
        // Deleting the token through the service answers 204.
        assertEquals(204, ZoomApplication.services.getService(DeviceTokenServices::class.java).deleteToken(deviceToken!!).execute().code())
    }
}
