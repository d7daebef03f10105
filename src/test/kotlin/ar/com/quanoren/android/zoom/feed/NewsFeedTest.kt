/*
 * Checks the news list of the feed screen and the rules for opening articles. The companion holds
 * helpers that other test classes also use. One builds the feed with its articles loaded, one taps
 * a row by position, one pulls to refresh, and one reads article ids from an intent. The tests
 * cover the order of the list and the breaking card, pull to refresh online and offline, logout on
 * an expired session, and the limits on what an unsubscribed user may open compared with a
 * subscribed one.
 */
package ar.com.quanoren.android.zoom.feed

import android.app.Activity
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

import ar.com.quanoren.android.zoom.AppTest
import ar.com.quanoren.android.zoom.R
import ar.com.quanoren.android.zoom.model.NewsModel
import ar.com.quanoren.android.zoom.ui.activities.ExpiredTrialActivity
import ar.com.quanoren.android.zoom.ui.activities.FeedActivity
import ar.com.quanoren.android.zoom.ui.activities.LoginActivity
import ar.com.quanoren.android.zoom.ui.activities.NewsActivity
import ar.com.quanoren.android.zoom.ui.fragments.newsFeed.NewsFeedSwipeFragment
import ar.com.quanoren.android.zoom.utils.UserSession

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.Robolectric

class NewsFeedTest : AppTest() {

    companion object {
        /** The feed screen once its articles have arrived. */
        fun feed(): Activity {
            val activity = Robolectric.buildActivity(FeedActivity::class.java).setup().get()
            // Callers need rows to tap, so the activity is returned only once the adapter has
            // items.
            await { activity.findViewById<RecyclerView>(R.id.news_feed_recycler_view).adapter!!.itemCount > 0 }
            return activity
        }

        fun tap(activity: Activity, position: Int) {
            val list = activity.findViewById<RecyclerView>(R.id.news_feed_recycler_view)
            // RecyclerView binds rows only when they come on screen, so the row is scrolled into
            // view and then awaited before it is clicked.
            list.scrollToPosition(position)
            await { list.findViewHolderForAdapterPosition(position) != null }
            list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        }

        /** Pulls the list down, as the user does. */
        fun pull(refresh: SwipeRefreshLayout) {
            // Setting isRefreshing only shows the spinner and never calls the listener. The
            // private listener is therefore fetched and called, as a real swipe would call it.
            refresh.isRefreshing = true
            val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
            (listener.get(refresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        }

        @Suppress("UNCHECKED_CAST")
        fun articles(intent: android.content.Intent) =
            (intent.getSerializableExtra(NewsFeedSwipeFragment.ARTICLES_TAG) as ArrayList<NewsModel>).map { it.id }
    }

    @Test
    fun listsTheArticlesHighlightedFirstWithBreakingNews() {
        signIn()
        val activity = feed()
        val list = activity.findViewById<RecyclerView>(R.id.news_feed_recycler_view)
        assertEquals(4, list.adapter!!.itemCount)
        val first = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("El Banco Central mantiene la tasa de interés", first.findViewById<TextView>(R.id.news_item_title).text)
        assertEquals("Economía", first.findViewById<TextView>(R.id.news_item_type).text)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.news_feed_latest).visibility)
        assertEquals("Corte de luz afecta a varios barrios de la ciudad",
            activity.findViewById<TextView>(R.id.news_feed_latest_title).text)
        // The hour is formatted with two digits from the breaking time in the local zone, so the
        // check does not depend on the machine's zone. The minute is always "05".
        assertEquals(activity.getString(R.string.news_feed_breaking_time, "%02d".format(org.joda.time.DateTime(
            "2026-12-17T09:05:00-03:00").hourOfDay), "05"), activity.findViewById<TextView>(R.id.news_feed_latest_time).text)

        activity.findViewById<View>(R.id.news_feed_latest).performClick()
        val intent = nextIntent(NewsActivity::class.java)
        // The breaking article, id 201, comes first, followed by the four list articles in order.
        // The detail starts on index 0.
        assertEquals(listOf(201, 101, 102, 103, 104), articles(intent))
        assertEquals(0, intent.getIntExtra(NewsFeedSwipeFragment.CURRENT_ARTICLE_TAG, -1))
    }

    @Test
    fun pullToRefreshReloadsAndStopsOnFailure() {
        signIn()
        val activity = feed()
        val refresh = activity.findViewById<SwipeRefreshLayout>(R.id.news_feed_swiperefresh)
        pull(refresh)
        await { !refresh.isRefreshing }
        assertFalse(refresh.isRefreshing)

        offline {
            // Offline, both the news and the video spinners must stop, so a failure cannot leave
            // either one spinning.
            for (id in listOf(R.id.news_feed_swiperefresh, R.id.video_feed_swiperefresh)) {
                val layout = activity.findViewById<SwipeRefreshLayout>(id)
                pull(layout)
                await { !layout.isRefreshing }
                assertFalse(layout.isRefreshing)
            }
        }
    }

    @Test
    fun expiredSessionLogsOut() {
        // The session opens with the credentials this test uses for an expired session. Loading
        // the feed must clear the session and send the user to login.
        UserSession.open("vencido", "vencido", false, "10:00")
        val activity = Robolectric.buildActivity(FeedActivity::class.java).setup().get()
        await { UserSession.current == null }
        nextIntent(LoginActivity::class.java)
        assertEquals(true, activity.isFinishing)
    }

    @Test
    fun unsubscribedUserOpensOneArticleOnly() {
        signIn()
        val activity = feed()
        tap(activity, 1)
        val intent = nextIntent(NewsActivity::class.java)
        // Position 1 holds article 102. An unsubscribed user gets that single article, at index 0.
        assertEquals(listOf(102), articles(intent))
        assertEquals(0, intent.getIntExtra(NewsFeedSwipeFragment.CURRENT_ARTICLE_TAG, -1))
        tap(activity, 2)
        // Opening a second, different article leads to the trial screen instead.
        nextIntent(ExpiredTrialActivity::class.java)
        tap(activity, 1)
        // The article already opened can still be opened again.
        nextIntent(NewsActivity::class.java)
    }

    @Test
    fun subscribedUserOpensAnyArticleAfterBreakingNews() {
        val token = signIn()["access_token"].asString
        // The subscription is recorded through the API before the feed loads, so the feed sees a
        // subscribed user.
        assertEquals(200, call("PUT", "subscriptions/playstore", token, """{"product_id":"sub_yearly","purchase_token":"t"}""").first)
        val activity = feed()
        tap(activity, 2)
        val intent = nextIntent(NewsActivity::class.java)
        assertEquals(listOf(201, 101, 102, 103, 104), articles(intent))
        // Position 2 is article 103. With the breaking article placed first in the list, it sits
        // at index 3.
        assertEquals(3, intent.getIntExtra(NewsFeedSwipeFragment.CURRENT_ARTICLE_TAG, -1))
    }
}
