/*
 * Checks where RouteActivity sends the user: to login when no session is open, and to the feed
 * once one is. The session that AppTest closes after each test keeps the two cases apart.
 */
package ar.com.quanoren.android.zoom

import ar.com.quanoren.android.zoom.ui.activities.FeedActivity
import ar.com.quanoren.android.zoom.ui.activities.LoginActivity
import ar.com.quanoren.android.zoom.ui.activities.RouteActivity
import ar.com.quanoren.android.zoom.utils.UserSession

import org.junit.Test
import org.robolectric.Robolectric

class RouteTest : AppTest() {

    @Test
    fun withoutSessionOpensLogin() {
        Robolectric.buildActivity(RouteActivity::class.java).setup()
        nextIntent(LoginActivity::class.java)
    }

    @Test
    fun withStoredSessionOpensFeed() {
        UserSession.open("token", "renew", false, "10:00")
        Robolectric.buildActivity(RouteActivity::class.java).setup()
        nextIntent(FeedActivity::class.java)
    }
}
