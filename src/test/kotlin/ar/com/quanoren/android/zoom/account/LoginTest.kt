/*
 * Exercises the login screen against the test server. A known reader signs in, a wrong password is
 * refused, and the local email and password rules mark each bad field.
 */
package ar.com.quanoren.android.zoom.account

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView

import ar.com.quanoren.android.zoom.AppTest
import ar.com.quanoren.android.zoom.R
import ar.com.quanoren.android.zoom.ui.activities.FeedActivity
import ar.com.quanoren.android.zoom.ui.activities.LoginActivity
import ar.com.quanoren.android.zoom.utils.SharedPreferencesUtils
import ar.com.quanoren.android.zoom.utils.UserSession

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric

class LoginTest : AppTest() {

    private fun login(email: String, password: String): Activity {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        activity.findViewById<EditText>(R.id.login_email).setText(email)
        activity.findViewById<EditText>(R.id.login_password).setText(password)
        activity.findViewById<View>(R.id.login_button).performClick()
        return activity
    }

    /**
     * An error text counts only while it is visible, so a hidden message reads as null even if it
     * still holds earlier text.
     */
    private fun message(activity: Activity, id: Int) = activity.findViewById<TextView>(id).let {
        if (it.visibility == View.VISIBLE) it.text.toString() else null
    }

    @Test
    fun successOpensTheSessionAndTheFeed() {
        val activity = login("lector@zoom.test", "secreto1")
        // The session opens only once the server answers. The test then checks that the token was
        // stored under access_token_sp and that the session holds this reader's notification
        // settings from the data file.
        await { UserSession.current != null }
        val session = UserSession.current!!
        assertTrue(session.accessToken.isNotEmpty() && session.renewId.isNotEmpty())
        assertEquals(session.accessToken, SharedPreferencesUtils.getString("access_token_sp", ""))
        assertTrue(session.settings.notifications.enabled)
        assertEquals("08:30", session.settings.notifications.time)
        nextIntent(FeedActivity::class.java)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun wrongPasswordMarksBothFields() {
        // Wrong credentials mark both fields, not just the password.
        val activity = login("lector@zoom.test", "otraclave")
        assertEquals(activity.getString(R.string.error_message_no_such_user), toast())
        assertTrue(marked(activity, R.id.login_email) && marked(activity, R.id.login_password))
        assertNull(UserSession.current)
    }

    @Test
    fun fieldRulesMarkEachBadField() {
        // A blank email is only marked, with no text, while the space in the password gets its own
        // message.
        var activity = login(" ", "con espacio")
        assertTrue(marked(activity, R.id.login_email))
        assertNull(message(activity, R.id.login_email_error_message))
        assertEquals(activity.getString(R.string.error_message_password_contains_spaces),
            message(activity, R.id.login_password_error_message))

        activity = login("lector", "corta")
        assertEquals(activity.getString(R.string.error_message_invalid_format),
            message(activity, R.id.login_email_error_message))
        assertEquals(activity.getString(R.string.error_message_password_out_of_range, 6, 24),
            message(activity, R.id.login_password_error_message))

        // A valid email with an empty password marks only the password, without text. After the
        // looper has run for a while, no session has opened, so no login went through.
        activity = login("lector@zoom.test", "")
        assertFalse(marked(activity, R.id.login_email))
        assertTrue(marked(activity, R.id.login_password))
        assertNull(message(activity, R.id.login_password_error_message))
        settle()
        assertNull(UserSession.current)
    }
}
