/*
 * Checks the notification settings screen. Changes to the switch and the time are sent to the
 * server and then kept in the session settings. An expired session that tries to change them is
 * logged out. The user helper reads the server's current copy of the user, so each change is
 * checked on both sides.
 */
package ar.com.quanoren.android.zoom.settings

import android.view.View
import android.widget.Switch
import android.widget.TextView
import android.widget.TimePicker

import ar.com.quanoren.android.zoom.AppTest
import ar.com.quanoren.android.zoom.R
import ar.com.quanoren.android.zoom.ui.activities.LoginActivity
import ar.com.quanoren.android.zoom.ui.activities.NotificationsActivity
import ar.com.quanoren.android.zoom.utils.UserSession

import com.google.gson.Gson
import com.google.gson.JsonObject

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.Robolectric

class NotificationsTest : AppTest() {

    /**
     * call returns a pair whose second part is the response body, which is parsed here as a JSON
     * object.
     */
    private fun user(token: String) = Gson().fromJson(call("GET", "users", token).second, JsonObject::class.java)

    @Test
    fun switchAndTimeAreSentThenStored() {
        val token = signIn()["access_token"].asString
        val activity = Robolectric.buildActivity(NotificationsActivity::class.java).setup().get()
        val switch = activity.findViewById<Switch>(R.id.notifications_switch_button)
        val time = activity.findViewById<TextView>(R.id.notifications_time)
        // The defaults are notifications on, at 08:00.
        assertEquals(true, switch.isChecked)
        assertEquals("08:00", time.text)

        time.performClick()
        // The time picker appears only after the tap, so the test waits until it exists.
        await { activity.findViewById<TimePicker>(R.id.time_picker) != null }
        activity.findViewById<TimePicker>(R.id.time_picker).apply { hour = 21; minute = 5 }
        activity.findViewById<View>(R.id.time_ok).performClick()
        // The label changes at once, while the session is updated only after the server has
        // answered.
        assertEquals("21:05", time.text)
        await { UserSession.current!!.settings.notifications.time == "21:05" }
        assertEquals("21:05", user(token)["push_notifications_time"].asString)

        switch.performClick()
        // Turning notifications off hides the time row, but it keeps its space in the layout.
        assertEquals(View.INVISIBLE, activity.findViewById<View>(R.id.notifications_time_framelayout).visibility)
        await { !UserSession.current!!.settings.notifications.enabled }
        assertFalse(user(token)["push_notifications_enabled"].asBoolean)
    }

    @Test
    fun expiredSessionLogsOut() {
        // The session is opened with the credentials used for an expired one. The first change
        // sent to the server must close it and lead to login.
        UserSession.open("vencido", "vencido", true, "08:00")
        val activity = Robolectric.buildActivity(NotificationsActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.notifications_switch_button).performClick()
        await { UserSession.current == null }
        nextIntent(LoginActivity::class.java)
    }
}
