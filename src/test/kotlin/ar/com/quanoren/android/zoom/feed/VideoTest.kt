/*
 * Checks the videos tab, the video screen and its share text, and that leaving the feed before its
 * answers arrive throws nothing. The first test runs from a row of the list to VideoActivity,
 * where it reads the date, the title and the player fragment's texts, and then the chooser. The
 * second builds and destroys the feed at once, then lets the pending responses arrive.
 */
package ar.com.quanoren.android.zoom.feed

import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.widget.TextView

import ar.com.quanoren.android.zoom.AppTest
import ar.com.quanoren.android.zoom.R
import ar.com.quanoren.android.zoom.ui.activities.FeedActivity
import ar.com.quanoren.android.zoom.ui.activities.VideoActivity

import java.time.OffsetDateTime
import java.time.ZoneId

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class VideoTest : AppTest() {

    @Test
    fun listsTheVideosAndOpensOneToShare() {
        signIn()
        val feed = Robolectric.buildActivity(FeedActivity::class.java).setup().get()
        val list = feed.findViewById<RecyclerView>(R.id.video_feed_recycler_view)
        // Both the item count and a bound holder at position 1 are needed, since the list can be
        // filled before its rows are laid out.
        await { list.adapter!!.itemCount == 3 && list.findViewHolderForAdapterPosition(1) != null }
        val item = list.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals("Así funciona la nueva red de fibra", item.findViewById<TextView>(R.id.video_item_title).text)

        item.performClick()
        val activity = next(VideoActivity::class.java)
        // The publish time is moved into the system zone before its day is taken, because the day
        // shown can differ from the offset's day.
        val published = OffsetDateTime.parse("2026-12-16T18:00:00-03:00").atZoneSameInstant(ZoneId.systemDefault())
        assertEquals("${published.dayOfMonth} de diciembre", activity.findViewById<TextView>(R.id.video_date).text)
        assertEquals("Así funciona la nueva red de fibra", activity.findViewById<TextView>(R.id.video_title).text)
        // The player fragment shows its content later, so the test waits until some text in it
        // holds the video id.
        await { texts(activity.findViewById(R.id.youtube_fragment)).any { it.contains("zoomvid0002") } }
        assertTrue(texts(activity.findViewById(R.id.youtube_fragment)).any { it.contains("zoomvid0002") })

        activity.findViewById<Toolbar>(R.id.fragment_tabs_toolbar).menu.performIdentifierAction(R.id.video_detail_share, 0)
        val chooser = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        // The shared text is the title, a blank line, then the watch URL built from the video id.
        assertEquals("Así funciona la nueva red de fibra\n\nhttps://www.youtube.com/watch?v=zoomvid0002",
            chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun leavingBeforeTheFeedsArriveIsQuiet() {
        signIn()
        // The screen is destroyed while both feed requests are still in flight.
        Robolectric.buildActivity(FeedActivity::class.java).setup().pause().stop().destroy()
        // The answers of both feeds reach the destroyed screen.
        settle(1500)
    }
}
