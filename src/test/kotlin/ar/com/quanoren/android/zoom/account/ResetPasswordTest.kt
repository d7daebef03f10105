/*
 * Fills the reset-password email and confirms through the toolbar action. It then checks the toast
 * for a known and an unknown address, and how blank or malformed input is shown.
 */
package ar.com.quanoren.android.zoom.account

import android.app.Activity
import android.support.v7.widget.Toolbar
import android.view.View
import android.widget.EditText
import android.widget.TextView

import ar.com.quanoren.android.zoom.AppTest
import ar.com.quanoren.android.zoom.R
import ar.com.quanoren.android.zoom.ui.activities.ResetPasswordActivity

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric

class ResetPasswordTest : AppTest() {

    private fun reset(email: String): Activity {
        val activity = Robolectric.buildActivity(ResetPasswordActivity::class.java).setup().get()
        activity.findViewById<EditText>(R.id.reset_password_email).setText(email)
        // Confirming runs the toolbar menu item, as on the change-password screen.
        activity.findViewById<Toolbar>(R.id.fragment_toolbar).menu.performIdentifierAction(R.id.confirm_toolbar_button, 0)
        return activity
    }

    @Test
    fun knownEmailToastsTheReset() {
        val activity = reset("lector@zoom.test")
        assertEquals(activity.getString(R.string.reset_password_success), toast())
    }

    @Test
    fun unknownEmailMarksTheField() {
        // The server does not know this address, so the field is marked as well as the toast being
        // shown.
        val activity = reset("nadie@zoom.test")
        assertEquals(activity.getString(R.string.error_message_no_such_email), toast())
        assertTrue(marked(activity, R.id.reset_password_email))
    }

    @Test
    fun blankAndInvalidEmailsAreMarked() {
        // An empty email is marked, but its message stays INVISIBLE, which keeps its layout space.
        // A malformed one gets the invalid-format text.
        var activity = reset("")
        assertTrue(marked(activity, R.id.reset_password_email))
        assertEquals(View.INVISIBLE, activity.findViewById<View>(R.id.reset_password_email_error_message).visibility)
        activity = reset("lector@")
        assertEquals(activity.getString(R.string.error_message_invalid_format),
            activity.findViewById<TextView>(R.id.reset_password_email_error_message).text.toString())
    }
}
