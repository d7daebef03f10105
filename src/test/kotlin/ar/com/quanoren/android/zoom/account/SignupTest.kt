/*
 * Fills the signup form and submits it against the test server. It checks the server's success
 * message, a taken email and the local field rules.
 */
package ar.com.quanoren.android.zoom.account

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView

import ar.com.quanoren.android.zoom.AppTest
import ar.com.quanoren.android.zoom.R
import ar.com.quanoren.android.zoom.ui.activities.SignupActivity

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric

class SignupTest : AppTest() {

    private fun signup(email: String, password: String, confirmation: String): Activity {
        val activity = Robolectric.buildActivity(SignupActivity::class.java).setup().get()
        activity.findViewById<EditText>(R.id.signup_email).setText(email)
        activity.findViewById<EditText>(R.id.signup_password).setText(password)
        activity.findViewById<EditText>(R.id.signup_confirm_password).setText(confirmation)
        // Submitting is a plain button click here, unlike the toolbar action on the password
        // screens.
        activity.findViewById<View>(R.id.signup_button).performClick()
        return activity
    }

    private fun message(activity: Activity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    @Test
    fun successShowsTheServersMessage() {
        signup("nueva@zoom.test", "secreto1", "secreto1")
        // The toast is the server's own text, not a string resource. The new account can then open
        // a session with a 200.
        assertEquals("Se creó la cuenta para nueva@zoom.test.", toast())
        assertEquals(200, call("POST", "sessions", body = """{"session":{"email":"nueva@zoom.test","password":"secreto1"}}""").first)
    }

    @Test
    fun takenEmailShowsUserExists() {
        val activity = signup("lector@zoom.test", "secreto1", "secreto1")
        assertEquals(activity.getString(R.string.error_message_user_already_exists), toast())
    }

    @Test
    fun fieldRulesMarkEachBadField() {
        // Three faults at once, each shown on its own field: an email without a domain, a password
        // with a space, and an empty confirmation.
        var activity = signup("nueva", "con espacio", "")
        assertEquals(activity.getString(R.string.error_message_invalid_format),
            message(activity, R.id.signup_email_error_message))
        assertEquals(activity.getString(R.string.error_message_password_contains_spaces),
            message(activity, R.id.signup_password_error_message))
        assertTrue(marked(activity, R.id.signup_confirm_password))

        // This password has 30 letters, over the 24 limit, while the email is valid and left
        // unmarked.
        activity = signup("otra@zoom.test", "muy-larga-para-ser-valida-aqui", "muy-larga-para-ser-valida-aqui")
        assertFalse(marked(activity, R.id.signup_email))
        assertEquals(activity.getString(R.string.error_message_password_out_of_range, 6, 24),
            message(activity, R.id.signup_password_error_message))

        // Passwords that differ only in case count as different, so both fields are marked and the
        // confirmation message is shown.
        activity = signup("otra@zoom.test", "secreto1", "Secreto1")
        assertTrue(marked(activity, R.id.signup_password) && marked(activity, R.id.signup_confirm_password))
        assertEquals(activity.getString(R.string.error_message_password_dont_match),
            message(activity, R.id.signup_confirm_password_error_message))
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.signup_confirm_password_error_message).visibility)
    }
}
