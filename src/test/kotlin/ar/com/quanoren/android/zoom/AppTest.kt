package ar.com.quanoren.android.zoom

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import ar.com.quanoren.android.zoom.network.services.ZoomServices
import ar.com.quanoren.android.zoom.utils.SharedPreferencesUtils
import ar.com.quanoren.android.zoom.utils.UserSession

import com.google.gson.Gson
import com.google.gson.JsonObject

import java.io.File
import java.time.Duration
import java.net.HttpURLConnection
import java.net.URL

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.AfterClass
import org.junit.Before
import org.junit.BeforeClass
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast

import server.ApiServer

/**
 * Runs the app under Robolectric through its real application and manifest, against the API
 * stand-in that each test class starts on 127.0.0.1 (data file: system property zoom.data).
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {

    companion object {
        private var sServer: ApiServer? = null

        val server get() = sServer!!

        @JvmStatic
        @BeforeClass
        fun startServer() {
            sServer = ApiServer(File(System.getProperty("zoom.data", "stubs/server/data.json")))
            System.setProperty(ZoomServices.API_ENDPOINT_PROPERTY, sServer!!.start())
        }

        @JvmStatic
        @AfterClass
        fun stopServer() {
            sServer?.stop()
        }

        /** Runs [block] with the API stand-in stopped, as when the network is down, then starts it again. */
        fun offline(block: () -> Unit) {
            server.stop()
            try {
                block()
            } finally {
                System.setProperty(ZoomServices.API_ENDPOINT_PROPERTY, server.start())
            }
        }

        /** Runs the main looper until [done] holds, for at most ten seconds. */
        fun await(done: () -> Boolean) {
            val until = System.currentTimeMillis() + 10000
            while (true) {
                // Lets the clock move on too, so that frames are laid out and drawn.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
                if (done() || System.currentTimeMillis() > until) return
                Thread.sleep(20)
            }
        }

        /** Runs the main looper for a while, so that answers under way arrive. */
        fun settle(millis: Long = 500) {
            val until = System.currentTimeMillis() + millis
            await { System.currentTimeMillis() > until }
        }

        /** The next activity that the app asked to start, which must be of [type]. */
        fun nextIntent(type: Class<out Activity>): Intent {
            val intent: Intent? = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            assertEquals(type.name, intent?.component?.className)
            return intent!!
        }

        /** Starts that activity, as the system would. */
        fun <T : Activity> next(type: Class<T>): T =
            Robolectric.buildActivity(type, nextIntent(type)).setup().get()

        /** Calls the API stand-in directly: the status code and the body. */
        fun call(method: String, path: String, token: String? = null, body: String? = null): Pair<Int, String> {
            val api = System.getProperty(ZoomServices.API_ENDPOINT_PROPERTY)
            val connection = URL(api + path).openConnection() as HttpURLConnection
            connection.requestMethod = method
            token?.let { connection.setRequestProperty("Authorization", it) }
            body?.let {
                connection.doOutput = true
                connection.outputStream.use { out -> out.write(it.toByteArray()) }
            }
            val stream = if (connection.responseCode < 400) connection.inputStream else connection.errorStream
            return connection.responseCode to (stream?.reader()?.readText() ?: "")
        }

        /** Signs a new user up on the server and opens a session for it, as login does. */
        fun signIn(email: String = "u${System.nanoTime()}@zoom.test", password: String = "secreto1"): JsonObject {
            call("POST", "users", body = """{"user":{"email":"$email","password":"$password"}}""")
            val login = Gson().fromJson(call("POST", "sessions",
                body = """{"session":{"email":"$email","password":"$password"}}""").second, JsonObject::class.java)
            val user = login["user"].asJsonObject
            UserSession.open(login["access_token"].asString, login["renew_id"].asString,
                user["push_notifications_enabled"].asBoolean, user["push_notifications_time"].asString)
            return login
        }

        /** Whether the field is marked with the error background. */
        fun marked(activity: Activity, id: Int) =
            shadowOf(activity.findViewById<View>(id).background).createdFromResId == R.drawable.zoom_input_error

        /** The latest toast, once one has been shown. */
        fun toast(): String {
            await { ShadowToast.getTextOfLatestToast() != null }
            return ShadowToast.getTextOfLatestToast()
        }

        /** Every text that the view shows, in layout order. */
        fun texts(view: View): List<String> = when {
            view.visibility != View.VISIBLE -> emptyList()
            view is TextView -> listOf((if (view.text.isEmpty()) view.hint ?: "" else view.text).toString())
            view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
            else -> emptyList()
        }
    }

    /** The device's media player takes any URL as a minute of audio. */
    @Before
    fun media() {
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(60000, 0) }
    }

    /** Statics outlive a test under Robolectric: close the session and forget what was stored. */
    @After
    fun forget() {
        UserSession.close()
        listOf(BaseConfiguration.DEVICE_TOKEN, BaseConfiguration.SETTINGS_FONT_SIZE_SP, "email",
            BaseConfiguration.NewsFeed.ARTICLE_SEEN).forEach { SharedPreferencesUtils.clearKey(it) }
    }
}
