/*
 * Drives the change-password screen against the test server, covering success, a wrong current
 * password, an expired session and the local field rules. Each case fills all three fields and
 * confirms through the toolbar menu. It then reads toasts, error texts and field backgrounds.
 */
package ar.com.quanoren.android.zoom.account

import android.app.Activity
import android.support.v7.widget.Toolbar
import android.widget.EditText
import android.widget.TextView

import ar.com.quanoren.android.zoom.AppTest
import ar.com.quanoren.android.zoom.R
import ar.com.quanoren.android.zoom.ui.activities.ChangePasswordActivity
import ar.com.quanoren.android.zoom.ui.activities.LoginActivity
import ar.com.quanoren.android.zoom.utils.SharedPreferencesUtils
import ar.com.quanoren.android.zoom.utils.UserSession

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric

class ChangePasswordTest : AppTest() {

    private fun change(password: String, newPassword: String, confirmation: String): Activity {
        val activity = Robolectric.buildActivity(ChangePasswordActivity::class.java).setup().get()
        activity.findViewById<EditText>(R.id.change_password_password).setText(password)
        activity.findViewById<EditText>(R.id.change_password_new_password).setText(newPassword)
        activity.findViewById<EditText>(R.id.change_password_confirm_new_password).setText(confirmation)
        // Confirming runs the toolbar menu action, not a button click. Any request it starts is
        // answered later, so callers wait through toast() or await before checking its effects.
        activity.findViewById<Toolbar>(R.id.fragment_toolbar).menu.performIdentifierAction(R.id.confirm_toolbar_button, 0)
        return activity
    }

    private fun message(activity: Activity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    @Test
    fun successStoresTheNewTokenAndCloses() {
        val login = signIn()
        val activity = change("secreto1", "secreto2", "secreto2")
        assertEquals(activity.getString(R.string.change_password_success), toast())
        val session = UserSession.current!!
        // After the toast, the session must hold a new token and a new renew id. The renew id must
        // also be stored under renew_id_sp, and the server must accept the new token with a 200.
        assertNotEquals(login["access_token"].asString, session.accessToken)
        assertNotEquals(login["renew_id"].asString, session.renewId)
        assertEquals(session.renewId, SharedPreferencesUtils.getString("renew_id_sp", ""))
        assertEquals(200, call("GET", "users", session.accessToken).first)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun wrongCurrentPasswordIsMarked() {
        signIn()
        val activity = change("otraclave", "secreto2", "secreto2")
        assertEquals(activity.getString(R.string.error_message_wrong_password), toast())
        assertTrue(marked(activity, R.id.change_password_password))
    }

    @Test
    fun expiredSessionLogsOut() {
        // The server never issued this token, so it refuses the request. The screen is expected to
        // close the session and route to login.
        UserSession.open("vencido", "vencido", false, "10:00")
        change("secreto1", "secreto2", "secreto2")
        await { UserSession.current == null }
        nextIntent(LoginActivity::class.java)
    }

    @Test
    fun validationsMarkEachBadField() {
        signIn()
        // Each call builds a fresh activity, so earlier errors do not carry over. Here a space in
        // the current password and a differing confirmation are both reported at once.
        var activity = change("con espacio", "secreto1", "secreto2")
        assertEquals(activity.getString(R.string.error_message_password_contains_spaces),
            message(activity, R.id.change_password_password_error_message))
        assertEquals(activity.getString(R.string.error_message_password_dont_match),
            message(activity, R.id.change_password_confirm_new_password_error_message))

        // A new password equal to the current one gets its own message, and the empty confirmation
        // is marked.
        activity = change("secreto1", "secreto1", "")
        assertEquals(activity.getString(R.string.error_message_new_password_match_password),
            message(activity, R.id.change_password_new_password_error_message))
        assertTrue(marked(activity, R.id.change_password_confirm_new_password))

        // Five letters and 31 letters both fall outside the 6 to 24 range, so both fields show the
        // same out-of-range text.
        activity = change("corta", "larga-pero-con-mas-de-24-letras", "larga-pero-con-mas-de-24-letras")
        assertEquals(activity.getString(R.string.error_message_password_out_of_range, 6, 24),
            message(activity, R.id.change_password_password_error_message))
        assertEquals(activity.getString(R.string.error_message_password_out_of_range, 6, 24),
            message(activity, R.id.change_password_new_password_error_message))
    }
}
