package ar.com.quanoren.android.zoom

import android.app.Activity
import android.view.View
import android.widget.EditText

import ar.com.quanoren.android.zoom.ui.activities.RouteActivity

import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * The start (the host's part, not a test): starts the API stand-in, points the app at it and
 * launches RouteActivity under Robolectric, following every screen the app opens. With
 * -Dzoom.login=email:password it signs in on the login screen. Prints each screen and its texts.
 */
class Start : AppTest() {

    @Test
    fun start() {
        var activity: Activity = Robolectric.buildActivity(RouteActivity::class.java).setup().get()
        var login = System.getProperty("zoom.login")?.split(":", limit = 2)
        while (true) {
            settle(1500)
            val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            if (intent != null) {
                @Suppress("UNCHECKED_CAST")
                val type = Class.forName(intent.component!!.className) as Class<Activity>
                activity = Robolectric.buildActivity(type, intent).setup().get()
                continue
            }
            println("Screen: " + activity.javaClass.simpleName)
            texts(activity.window.decorView).forEach { println("  " + it) }
            ShadowToast.getTextOfLatestToast()?.let { println("Toast: $it") }
            val email = activity.findViewById<EditText>(R.id.login_email)
            if (login == null || email == null) return
            email.setText(login[0])
            activity.findViewById<EditText>(R.id.login_password).setText(login[1])
            activity.findViewById<View>(R.id.login_button).performClick()
            login = null
        }
    }
}
