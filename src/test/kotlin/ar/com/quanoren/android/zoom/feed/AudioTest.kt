package ar.com.quanoren.android.zoom.feed

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView

import ar.com.quanoren.android.zoom.AppTest
import ar.com.quanoren.android.zoom.R

import java.io.File
import java.time.Duration

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class AudioTest : AppTest() {

    @Test
    fun playPauseAndSeek() {
        signIn()
        val activity = NewsFeedTest.feed()
        val play = activity.findViewById<ImageView>(R.id.news_feed_audio_play)
        val time = activity.findViewById<TextView>(R.id.news_feed_audio_time)
        val seekBar = activity.findViewById<SeekBar>(R.id.news_feed_audio_seekbar)
        await { play.visibility == View.VISIBLE }
        assertEquals("1:00", time.text)

        play.performClick()
        assertEquals(R.drawable.ic_audio_pause, shadowOf(play.drawable).createdFromResId)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        assertEquals("0:54", time.text)
        assertTrue(seekBar.progress in 8..10)

        play.performClick()
        assertEquals(R.drawable.ic_audio_play, shadowOf(play.drawable).createdFromResId)
        seekBar.progress = 50
        val listener = SeekBar::class.java.getDeclaredField("mOnSeekBarChangeListener").apply { isAccessible = true }
        (listener.get(seekBar) as SeekBar.OnSeekBarChangeListener).onStopTrackingTouch(seekBar)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertEquals("0:30", time.text)
    }

    @Test
    fun shareAsksForStorageThenOffersTheDownloadedFile() {
        signIn()
        val activity = NewsFeedTest.feed()
        val application = shadowOf(RuntimeEnvironment.getApplication())
        activity.findViewById<View>(R.id.news_feed_audio_share).performClick()
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), request.requestedPermissions.toList())
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", application.nextStartedActivity.action)
        settle()
        assertNull(application.peekNextStartedActivity())

        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            intArrayOf(PackageManager.PERMISSION_GRANTED))
        await { application.peekNextStartedActivity() != null }
        val chooser = application.nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val shared = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("audio/mp3", shared.type)
        val file = File(shared.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!.path!!)
        assertEquals(4044, file.length())
    }
}
