/*
 * Runs the on-boarding screen under Robolectric and walks its swipe pager from the intro page,
 * through the notifications choice, to the start button. It checks three things: back does not
 * leave the screen, the page position is still usable after the activity is recreated, and a
 * refused save keeps the user on the notifications page with notifications off. The tests rely on
 * the AppTest helpers for signing in, calling the server, waiting and reading toasts.
 */
package ar.com.quanoren.android.zoom.settings

import android.support.v4.view.ViewPager
import android.view.View

import ar.com.quanoren.android.zoom.AppTest
import ar.com.quanoren.android.zoom.R
import ar.com.quanoren.android.zoom.ui.activities.FeedActivity
import ar.com.quanoren.android.zoom.ui.activities.OnBoardingActivity
import ar.com.quanoren.android.zoom.utils.UserSession

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.Robolectric

class OnBoardingTest : AppTest() {

    @Test
    fun introductionNotificationsAndStart() {
        val token = signIn()["access_token"].asString
        val activity = Robolectric.buildActivity(OnBoardingActivity::class.java).setup().get()
        val pager = activity.findViewById<ViewPager>(R.id.on_boarding_swipe_pager)
        // Back on the first page must leave the activity running rather than finishing it.
        activity.onBackPressed()
        assertFalse(activity.isFinishing)

        activity.findViewById<View>(R.id.next_button).performClick()
        assertEquals(1, pager.currentItem)
        activity.findViewById<View>(R.id.notifications_no_activate_button).performClick()
        // Unlike the plain next button, moving on from the notifications page is not immediate, so
        // the test waits until the pager reaches page 2.
        await { pager.currentItem == 2 }
        assertFalse(UserSession.current!!.settings.notifications.enabled)
        // The server's user record, fetched with the same token, must also hold the refusal,
        // matched as raw JSON text.
        assertEquals(true, call("GET", "users", token).second.contains("\"push_notifications_enabled\":false"))

        activity.findViewById<View>(R.id.start_button).performClick()
        nextIntent(FeedActivity::class.java)
    }

    @Test
    fun pagesComeBackWhenTheScreenIsRecreated() {
        signIn()
        // recreate() rebuilds the activity before any click, so the pager and buttons being
        // checked belong to the new instance.
        val activity = Robolectric.buildActivity(OnBoardingActivity::class.java).setup().recreate().get()
        activity.findViewById<View>(R.id.next_button).performClick()
        assertEquals(1, activity.findViewById<ViewPager>(R.id.on_boarding_swipe_pager).currentItem)
    }

    @Test
    fun notificationsChoiceWaitsForTheServer() {
        // Opens the session directly instead of through signIn(); the assertions below expect the
        // server to refuse the notifications save for this session.
        UserSession.open("vencido", "vencido", false, "08:00")
        val activity = Robolectric.buildActivity(OnBoardingActivity::class.java).setup().get()
        val pager = activity.findViewById<ViewPager>(R.id.on_boarding_swipe_pager)
        activity.findViewById<View>(R.id.next_button).performClick()
        activity.findViewById<View>(R.id.notifications_activate_button).performClick()
        assertEquals(activity.getString(R.string.error_message_generic), toast())
        // After the failed save the pager stays on the notifications page, and the local setting
        // stays off.
        assertEquals(1, pager.currentItem)
        assertFalse(UserSession.current!!.settings.notifications.enabled)
    }
}
