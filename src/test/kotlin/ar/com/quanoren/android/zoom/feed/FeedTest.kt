/*
 * Checks the frame of the feed screen: the dated toolbar, the two tabs with their pager, the
 * settings menu entry, the pages after a recreate, and the tab chosen by a video push extra. Each
 * test signs in, builds FeedActivity through Robolectric and reads its views by id.
 */
package ar.com.quanoren.android.zoom.feed

import android.content.Intent
import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.widget.TextView

import ar.com.quanoren.android.zoom.AppTest
import ar.com.quanoren.android.zoom.R
import ar.com.quanoren.android.zoom.ZoomApplication
import ar.com.quanoren.android.zoom.ui.activities.FeedActivity
import ar.com.quanoren.android.zoom.ui.activities.SettingsActivity
import ar.com.quanoren.android.zoom.ui.fragments.feed.FeedFragment

import com.kekstudio.dachshundtablayout.DachshundTabLayout

import java.util.Calendar

import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric

class FeedTest : AppTest() {

    @Test
    fun showsTheDateTabsAndSettings() {
        signIn()
        val activity = Robolectric.buildActivity(FeedActivity::class.java).setup().get()
        val today = Calendar.getInstance()
        // The index is Calendar.MONTH, which counts from zero, so January maps to enero.
        val months = listOf("enero", "febrero", "marzo", "abril", "mayo", "junio", "julio", "agosto",
            "septiembre", "octubre", "noviembre", "diciembre")
        // The date string is built from today's calendar, so the assertion holds whatever day the
        // test runs on.
        assertEquals(ZoomApplication.instance.getString(R.string.date_full_format, today.get(Calendar.DAY_OF_MONTH),
            months[today.get(Calendar.MONTH)], today.get(Calendar.YEAR)),
            activity.findViewById<TextView>(R.id.toolbar_date).text.toString())
        val tabs = activity.findViewById<DachshundTabLayout>(R.id.fragment_tabs_tablayout)
        assertEquals(listOf("Noticias", "Videos"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        assertEquals(0, activity.findViewById<ViewPager>(R.id.fragment_feed_pager).currentItem)

        // Selecting the second tab must move the pager to page 1.
        tabs.getTabAt(1)!!.select()
        assertEquals(1, activity.findViewById<ViewPager>(R.id.fragment_feed_pager).currentItem)

        // The menu action is run by id, just as a tap on the settings item would run it.
        activity.findViewById<Toolbar>(R.id.fragment_tabs_toolbar).menu.performIdentifierAction(R.id.settings, 0)
        nextIntent(SettingsActivity::class.java)
    }

    @Test
    fun pagesComeBackWhenTheScreenIsRecreated() {
        signIn()
        // After recreate the pages must load their lists again: 4 news items and 3 videos.
        val activity = Robolectric.buildActivity(FeedActivity::class.java).setup().recreate().get()
        await { activity.findViewById<RecyclerView>(R.id.video_feed_recycler_view)?.adapter?.itemCount == 3 }
        assertEquals(4, activity.findViewById<RecyclerView>(R.id.news_feed_recycler_view)?.adapter?.itemCount)
        assertEquals(3, activity.findViewById<RecyclerView>(R.id.video_feed_recycler_view)?.adapter?.itemCount)
    }

    @Test
    fun videoPushOpensTheVideosTab() {
        signIn()
        // A NOTIFICATION_TYPE of 2 is the value the push tests attach to video notifications. It
        // makes the pager start on the videos tab, at index 1.
        val intent = Intent(ZoomApplication.instance, FeedActivity::class.java).putExtra(FeedFragment.NOTIFICATION_TYPE, 2)
        val activity = Robolectric.buildActivity(FeedActivity::class.java, intent).setup().get()
        assertEquals(1, activity.findViewById<ViewPager>(R.id.fragment_feed_pager).currentItem)
    }
}
