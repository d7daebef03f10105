/*
 * Checks the news feed's audio bar, its sharing of the clip and its release of the media player,
 * all against a signed-in session. The first two tests drive the player. The play button switches
 * its drawable, and the main looper is advanced so the countdown and seek bar move. The fragment's
 * private player field is read through reflection to check that a refresh or leaving the screen
 * ends each player. The last two tests cover sharing: the storage permission is asked first, and a
 * failed download restores the share button.
 */
package ar.com.quanoren.android.zoom.feed

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.media.MediaPlayer
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView

import ar.com.quanoren.android.zoom.AppTest
import ar.com.quanoren.android.zoom.R
import ar.com.quanoren.android.zoom.ui.activities.FeedActivity
import ar.com.quanoren.android.zoom.ui.fragments.newsFeed.NewsFeedFragment

import java.io.File
import java.time.Duration

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer

class AudioTest : AppTest() {

    @Test
    fun playPauseAndSeek() {
        signIn()
        val activity = NewsFeedTest.feed()
        val play = activity.findViewById<ImageView>(R.id.news_feed_audio_play)
        val time = activity.findViewById<TextView>(R.id.news_feed_audio_time)
        val seekBar = activity.findViewById<SeekBar>(R.id.news_feed_audio_seekbar)
        // The play button shows only once the feed has loaded its audio, so the clicks below would
        // do nothing before this.
        await { play.visibility == View.VISIBLE }
        // The label counts down the time that is left, so it starts at the full length of the
        // clip.
        assertEquals("1:00", time.text)

        play.performClick()
        assertEquals(R.drawable.ic_audio_pause, shadowOf(play.drawable).createdFromResId)
        // Idling the main looper for six seconds lets the player's progress updates run. The label
        // drops from 1:00 to 0:54, and the bar stands near a tenth of its range, six seconds out
        // of sixty.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        assertEquals("0:54", time.text)
        assertTrue(seekBar.progress in 8..10)

        play.performClick()
        assertEquals(R.drawable.ic_audio_play, shadowOf(play.drawable).createdFromResId)
        // Setting progress from code does not call onStopTrackingTouch, so the private listener is
        // fetched and called directly, as if a finger had let go of the thumb.
        seekBar.progress = 50
        val listener = SeekBar::class.java.getDeclaredField("mOnSeekBarChangeListener").apply { isAccessible = true }
        (listener.get(seekBar) as SeekBar.OnSeekBarChangeListener).onStopTrackingTouch(seekBar)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        // Half of the bar is half of sixty seconds, which leaves 0:30 on the countdown.
        assertEquals("0:30", time.text)
    }

    @Test
    fun refreshAndLeavingReleaseThePlayer() {
        signIn()
        val controller = Robolectric.buildActivity(FeedActivity::class.java).setup()
        val activity = controller.get()
        val play = activity.findViewById<ImageView>(R.id.news_feed_audio_play)
        await { play.visibility == View.VISIBLE }
        // The fragment's own manager and the child managers of its fragments are searched
        // together, so the feed fragment is found wherever it is hosted. single() fails unless
        // exactly one is there.
        val fragment = activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments + it }
            .filterIsInstance<NewsFeedFragment>().single()
        val field = NewsFeedFragment::class.java.getDeclaredField("mMediaPlayer").apply { isAccessible = true }
        val first = field.get(fragment) as MediaPlayer
        play.performClick()

        NewsFeedTest.pull(activity.findViewById(R.id.news_feed_swiperefresh))
        // The refresh builds a new player, so the test goes on only once the field points at a
        // different object.
        await { field.get(fragment) !== first }
        // END is the shadow state after release(), so the first player was freed by the refresh.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).state)
        val second = field.get(fragment) as MediaPlayer
        // Going through the whole lifecycle down to destroy must also release the player the
        // refresh created.
        controller.pause().stop().destroy()
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(second).state)
    }

    @Test
    fun shareAsksForStorageThenOffersTheDownloadedFile() {
        signIn()
        val activity = NewsFeedTest.feed()
        val application = shadowOf(RuntimeEnvironment.getApplication())
        activity.findViewById<View>(R.id.news_feed_audio_share).performClick()
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), request.requestedPermissions.toList())
        // The permission dialog appears as a started activity with this action, and reading it
        // takes it off the queue.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", application.nextStartedActivity.action)
        settle()
        // Nothing more may start until the permission is granted, so no chooser comes up ahead of
        // the answer.
        assertNull(application.peekNextStartedActivity())

        // The grant is delivered by hand, the way the system would return it to the activity.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            intArrayOf(PackageManager.PERMISSION_GRANTED))
        await { application.peekNextStartedActivity() != null }
        val chooser = application.nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val shared = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("audio/mp3", shared.type)
        val file = File(shared.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!.path!!)
        // The shared stream is a file on disk, and its length must match the size of the
        // downloaded clip.
        assertEquals(4044, file.length())
    }

    @Test
    fun failedDownloadBringsTheShareButtonBack() {
        signIn()
        // With storage already granted, the tap downloads straight away, without a dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val activity = NewsFeedTest.feed()
        val share = activity.findViewById<View>(R.id.news_feed_audio_share)
        offline {
            share.performClick()
            // While the download runs, the button gives way to the loading view. The test goes on
            // only once it has come back.
            await { share.visibility == View.VISIBLE }
            assertEquals(View.VISIBLE, share.visibility)
            assertEquals(View.GONE, activity.findViewById<View>(R.id.news_feed_audio_share_loading).visibility)
            assertEquals(activity.getString(R.string.error_message_generic), toast())
        }
    }
}
