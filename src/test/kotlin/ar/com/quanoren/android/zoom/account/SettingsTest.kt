/*
 * Checks the settings screen: logout ends the session both locally and on the server, and each row
 * starts its own screen.
 */
package ar.com.quanoren.android.zoom.account

import android.view.View

import ar.com.quanoren.android.zoom.AppTest
import ar.com.quanoren.android.zoom.R
import ar.com.quanoren.android.zoom.ui.activities.ChangePasswordActivity
import ar.com.quanoren.android.zoom.ui.activities.FontSizeActivity
import ar.com.quanoren.android.zoom.ui.activities.LoginActivity
import ar.com.quanoren.android.zoom.ui.activities.NotificationsActivity
import ar.com.quanoren.android.zoom.ui.activities.SettingsActivity
import ar.com.quanoren.android.zoom.ui.activities.SubscriptionActivity
import ar.com.quanoren.android.zoom.ui.activities.TermsConditionsActivity
import ar.com.quanoren.android.zoom.utils.UserSession

import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric

class SettingsTest : AppTest() {

    @Test
    fun logoutEndsTheSessionOnBothSides() {
        // signIn opens the session directly, so the screen starts already logged in.
        val token = signIn()["access_token"].asString
        val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.logout_button).performClick()
        await { UserSession.current == null }
        nextIntent(LoginActivity::class.java)
        // The old token must now get a 401 from the server, which shows that logout reached the
        // server and did not only close the local session.
        assertEquals(401, call("GET", "users", token).first)
    }

    @Test
    fun rowsOpenTheirScreens() {
        signIn()
        val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        // The rows are clicked one after another on the same activity. nextIntent takes the oldest
        // start still queued, so each row must start exactly its own screen, in this order.
        mapOf(R.id.settings_account to SubscriptionActivity::class.java,
            R.id.settings_text_size to FontSizeActivity::class.java,
            R.id.settings_notifications to NotificationsActivity::class.java,
            R.id.settings_terms_and_conditions to TermsConditionsActivity::class.java,
            R.id.settings_change_password to ChangePasswordActivity::class.java).forEach { (row, screen) ->
            activity.findViewById<View>(row).performClick()
            nextIntent(screen)
        }
    }
}
